/*
 * How ad sound is set: muted, unmuted, or following the user's own setting.
 */
package com.melsalix.adIntegration.ExternalConfiguration;

public enum AdsSoundSettingStates {
    MUTE,
    UNMUTE,
    RESPECT_USER_SOUND_SETTING
}
