package com.melsalix.adIntegration.ExternalConfiguration;

/**
 * How ad unit ids are built: under the digital inventory structure the app name sits between the
 * network and the slot.
 */
public enum InventoryStructureSettings {
    STROEER_DIGITAL_INVENTORY,
    FLAT;

    /**
     * Names are matched case-insensitively; anything unknown is the flat structure.
     */
    public static InventoryStructureSettings parse(String value) {
        for (InventoryStructureSettings setting : values()) {
            if (setting.name().equalsIgnoreCase(value)) {
                return setting;
            }
        }
        return FLAT;
    }
}
