/*
 * Reads the defaults of a fresh SharedPrefsSettings on Robolectric's application. The category
 * status and order lists are stored as JSON maps keyed by category ordinal, which the test decodes
 * with Gson before checking the scalar defaults.
 */
package app.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.presentation.category.Category;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SharedPrefsSettingsTest {

    @Test
    public void defaultsShowEveryCategoryInItsOwnOrder() {
        AppSettings settings = new SharedPrefsSettings(RuntimeEnvironment.getApplication());

        Map<Integer, Boolean> status = new Gson().fromJson(settings.getCategoryStatusList(), new TypeToken<Map<Integer, Boolean>>() {}.getType());
        Map<Integer, Integer> order = new Gson().fromJson(settings.getCategoryOrderList(), new TypeToken<Map<Integer, Integer>>() {}.getType());
        // Expects one entry per Category, all enabled. The order sample expects each category's
        // position to equal its ordinal, as checked for RETRO.
        assertEquals(Category.values().length, status.size());
        assertTrue(status.values().stream().allMatch(Boolean::booleanValue));
        assertEquals(Category.RETRO.ordinal(), (int) order.get(Category.RETRO.ordinal()));
        assertEquals(1, settings.getFontSize());
        assertFalse(settings.isDarkTheme());
        assertFalse(settings.isDataSaveMode());
    }
}
