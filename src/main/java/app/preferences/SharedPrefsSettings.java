/*
 * Keeps the AppSettings values in the app's default SharedPreferences, one string key per setting.
 * Each getter reads its key and falls back to a fixed default when the key was never written. Each
 * setter opens an editor, puts one value and calls commit(), which writes synchronously, so the
 * value is stored before the method returns.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.presentation.common.utils.AppUtils;

public class SharedPrefsSettings implements AppSettings {

    private final SharedPreferences prefs;
    private Context c;

    /**
     * Preferences are looked up through the application context of whatever context is passed, so
     * any component's context reaches the same store.
     */
    public SharedPrefsSettings(Context context) {
        c = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(c.getApplicationContext());
    }

    @Override
    public void setFontSize(int fontSize) {
        prefs.edit().putInt("SPIELETIPPS_FONT_SIZE", fontSize).commit();
    }

    @Override
    public boolean isDarkTheme() {
        return prefs.getBoolean("SPIELETIPPS_DARK_THEME", false);
    }

    @Override
    public void incrementAppCounter() {
        // Reads the stored count, which is 0 if it was never written, and stores that value plus
        // one, so the first call leaves 1.
        prefs.edit().putInt("SPIELETIPPS_APP_COUNTER", getAppCounter() + 1).commit();
    }

    @Override
    public boolean isDataSaveMode() {
        return prefs.getBoolean("SPIELETIPPS_DATA_SAVE_MODE", false);
    }

    @Override
    public String getCategoryStatusList() {
        // When the key is absent, the JSON from AppUtils.platformEnabledJson() is returned but not
        // written back.
        return prefs.getString("SPIELETIPPS_CATEGORY_STATUS_LIST",
                AppUtils.platformEnabledJson());
    }

    @Override
    public void setCategoryStatusList(String list) {
        prefs.edit().putString("SPIELETIPPS_CATEGORY_STATUS_LIST", list).commit();
    }

    @Override
    public int getFontSize() {
        return prefs.getInt("SPIELETIPPS_FONT_SIZE", 1);
    }

    @Override
    public void setWhatsNewAppVersion(int versionCode) {
        prefs.edit().putInt("SPIELETIPPS_WHATS_NEW_APP_VERSION", versionCode).commit();
    }

    @Override
    public void setDataSaveMode(boolean isDataSaveMode) {
        prefs.edit().putBoolean("SPIELETIPPS_DATA_SAVE_MODE", isDataSaveMode).commit();
    }

    @Override
    public void setDarkTheme(boolean isDark) {
        prefs.edit().putBoolean("SPIELETIPPS_DARK_THEME", isDark).commit();
    }

    @Override
    public String getCategoryOrderList() {
        // As with the status list, the AppUtils.platformOrderJson() default is returned only and
        // is never stored.
        return prefs.getString("SPIELETIPPS_CATEOGRY_ORDER_LIST", AppUtils.platformOrderJson());
    }


    @Override
    public void setCategoryOrderList(String list) {
        prefs.edit().putString("SPIELETIPPS_CATEOGRY_ORDER_LIST", list).commit();
    }

    @Override
    public void setRatedAppVersion(int versionCode) {
        prefs.edit().putInt("SPIELETIPPS_RATED_APP_VERSION", versionCode).commit();
    }

    @Override
    public int getRatedAppVersion() {
        return prefs.getInt("SPIELETIPPS_RATED_APP_VERSION", 0);
    }

    public int getAppCounter() {
        return prefs.getInt("SPIELETIPPS_APP_COUNTER", 0);
    }
}
