/*
 * Builds a read-only lookup from Category ordinal to channel display name for six categories. FEED
 * has no entry, so a lookup with its ordinal returns null.
 */
package app.tracking;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import de.belvetix.spieletipps.presentation.category.Category;

public class ChannelNames {
    public static Map<Integer, String> channelNames;

    static {
        channelNames = new HashMap<>();
        channelNames.put(Category.PC_SPIELE.ordinal(), "PC Spiele");
        channelNames.put(Category.PLAYSTATION.ordinal(), "Playstation");
        channelNames.put(Category.XBOX_SPIELE.ordinal(), "Xbox Spiele");
        channelNames.put(Category.MOBILE.ordinal(), "Mobile");
        channelNames.put(Category.NINTENDO.ordinal(), "Nintendo");
        channelNames.put(Category.RETRO.ordinal(), "Retro");
        // Swaps the filled map for an unmodifiable view, so any later put on channelNames throws
        // UnsupportedOperationException.
        channelNames = Collections.unmodifiableMap(channelNames);
    }
}
