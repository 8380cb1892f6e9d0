/*
 * Contract for persisted user settings: font size, dark theme, data-save mode, category status and
 * order strings, rated and what's-new version codes, plus a counter that can only be incremented.
 */
package de.belvetix.spieletipps.domain.abstraction;

public interface AppSettings {

    void setFontSize(int fontSize);

    boolean isDarkTheme();

    void incrementAppCounter();

    boolean isDataSaveMode();

    String getCategoryStatusList();

    void setCategoryStatusList(String list);

    int getFontSize();

    void setWhatsNewAppVersion(int versionCode);

    void setDataSaveMode(boolean isDataSaveMode);

    void setDarkTheme(boolean isDark);

    String getCategoryOrderList();

    void setCategoryOrderList(String list);

    void setRatedAppVersion(int versionCode);

    int getRatedAppVersion();
}
