/*
 * Tests the settings screen and the interests screen it opens, starting from the main screen
 * against the stub backend. setUp launches the main screen. openSettings and openInterests tap the
 * opening buttons and build each activity from the intent started for a result, and results are
 * fed back by hand with receiveResult. Stored preferences are read through SharedPrefsSettings,
 * with the category order and on/off maps decoded from JSON by Gson. The tests cover night and
 * data-save mode, reordering and switching categories, card colours, the rule that keeps
 * categories on, the what's-new dialog, and the remaining buttons and reset.
 */
package de.belvetix.spieletipps.presentation.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.preferences.SharedPrefsSettings;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.belvetix.spieletipps.AppStart;
import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.presentation.common.view.custom.touch.ItemActionListener;
import de.belvetix.spieletipps.presentation.common.view.custom.touch.ItemTouchCallback;
import de.belvetix.spieletipps.presentation.interests.InterestsActivity;
import de.belvetix.spieletipps.presentation.main.MainActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SettingsScreenTest {
    @Rule
    public final AppStart.Backend backend = new AppStart.Backend();
    private MainActivity main;
    /**
     * Kept from openSettings because receiveResult on the main screen needs the intent that
     * started settings.
     */
    private Intent settingsIntent;

    @Before
    public void setUp() throws Exception {
        main = AppStart.launch();
    }

    /**
     * Runs the main looper's queued tasks, so clicks that post work take effect before the next
     * assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the settings screen from the main screen's toolbar.
     */
    private SettingsActivity openSettings() {
        main.findViewById(R.id.settingsButton).performClick();
        idle();
        // Settings is started for a result, so the intent is taken from the for-result record
        // rather than the plain started list.
        settingsIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
    }

    /**
     * Opens the interests screen from the settings screen.
     */
    private InterestsActivity openInterests(SettingsActivity settings) {
        settings.findViewById(R.id.interestsBtn).performClick();
        idle();
        Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(InterestsActivity.class.getName(), intent.getComponent().getClassName());
        InterestsActivity interests = Robolectric.buildActivity(InterestsActivity.class, intent).setup().get();
        // A second idle lets the new screen's list bind its rows before tests look up view
        // holders.
        idle();
        return interests;
    }

    private static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition finds only rows that are laid out, so the position must
        // be on screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private Map<Integer, Integer> order() {
        // The stored order is a JSON object keyed by category number with that category's position
        // as the value, as the reorder test reads it.
        return new Gson().fromJson(new SharedPrefsSettings(main).getCategoryOrderList(), new TypeToken<HashMap<Integer, Integer>>() {}.getType());
    }

    private Map<Integer, Boolean> statuses() {
        return new Gson().fromJson(new SharedPrefsSettings(main).getCategoryStatusList(), new TypeToken<HashMap<Integer, Boolean>>() {}.getType());
    }

    @Test
    public void nightAndDataSaveModeAreKeptAndHandedToTheMainScreen() throws Exception {
        SettingsActivity settings = openSettings();
        ((CompoundButton) settings.findViewById(R.id.nightModeSwitch)).setChecked(true);
        // night mode alone is handed back, and the main screen's rows come back dimmed
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // Feeds the settings result to the main screen as if settings had returned while still
        // open.
        shadowOf(main).receiveResult(settingsIntent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        ViewPager pager = main.findViewById(R.id.newsPager);
        // Waits until the first category page is rebuilt and shows an article image.
        AppStart.waitFor(() -> pager.findViewWithTag("category0").findViewById(R.id.articleImage) != null);
        // Night mode dims article images to 0.3 alpha, compared with no tolerance.
        assertEquals(0.3f, pager.findViewWithTag("category0").findViewById(R.id.articleImage).getAlpha(), 0f);
        ((CompoundButton) settings.findViewById(R.id.dataSaveSwitch)).setChecked(true);
        // Back finishes settings, which saves both switches and sets the final result.
        settings.onBackPressed();

        SharedPrefsSettings stored = new SharedPrefsSettings(main);
        assertTrue(stored.isDarkTheme());
        assertTrue(stored.isDataSaveMode());
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(main);
        // Each toggle is logged as an analytics event whose "Toggle" parameter names the new
        // state.
        assertTrue(analytics.getEvents().stream().anyMatch(e -> e.first.equals("DidToggleNightMode") && e.second.getString("Toggle").equals("Night")));
        assertTrue(analytics.getEvents().stream().anyMatch(e -> e.first.equals("DidToggleDataMode") && e.second.getString("Toggle").equals("On")));
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        // the main screen shows its rows without images from then on
        shadowOf(main).receiveResult(settingsIntent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        idle();
        // With data-save mode on, a row has no article image view at all.
        assertNull(pager.findViewWithTag("category0").findViewById(R.id.articleImage));
    }

    @Test
    public void reorderedAndSwitchedCategoriesAreKeptAndHandedBack() throws Exception {
        SettingsActivity settings = openSettings();
        InterestsActivity interests = openInterests(settings);
        RecyclerView list = interests.findViewById(R.id.categoryList);

        // drag the third card one down, then switch the fourth card off
        new ItemTouchCallback((ItemActionListener) list.getAdapter()).onMove(list, list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(3));
        // After the swap, position 3 holds category 2, so this tap switches category 2 off.
        tap(list, 3);
        interests.onBackPressed();

        // Category 2 now sits at position 3 and category 3 at position 2.
        assertEquals(3, (int) order().get(2));
        assertEquals(2, (int) order().get(3));
        assertEquals(false, statuses().get(2));
        // The interests result goes to settings before settings closes, so its own result can
        // carry both change flags.
        shadowOf(settings).receiveResult(interests.getIntent(), shadowOf(interests).getResultCode(), shadowOf(interests).getResultIntent());
        settings.onBackPressed();
        Intent result = shadowOf(settings).getResultIntent();
        assertTrue(result.getBooleanExtra("CATEGORY_STATUS_CHANGED", false));
        assertTrue(result.getBooleanExtra("CATEGORY_ORDER_CHANGE", false));
    }

    @Test
    public void eachSwitchedOnCardShowsItsOwnCategorysColour() throws Exception {
        RecyclerView list = openInterests(openSettings()).findViewById(R.id.categoryList);
        // One colour per card, in card order.
        int[] colours = main.getResources().getIntArray(R.array.interestsColors);

        for (int position = 0; position < colours.length; position++) {
            // Each card's background is tinted by MULTIPLY with the colour at its position;
            // PorterDuffColorFilter compares by colour and mode.
            assertEquals(new PorterDuffColorFilter(colours[position], PorterDuff.Mode.MULTIPLY), list.findViewHolderForAdapterPosition(position).itemView.getBackground().getColorFilter());
        }
        // a switched-off card's name reads on its grey in both themes, and the grey is no category's
        new SharedPrefsSettings(main).setCategoryStatusList("{\"0\":true,\"1\":true,\"2\":true,\"3\":true,\"4\":false,\"5\":true,\"6\":true}");
        // Both themes are checked, and each round reopens both screens after storing the theme so
        // the cards are built with it.
        for (boolean night : new boolean[] {false, true}) {
            new SharedPrefsSettings(main).setDarkTheme(night);
            RecyclerView.ViewHolder mobile = openInterests(openSettings()).<RecyclerView>findViewById(R.id.categoryList).findViewHolderForAdapterPosition(4);
            // A switched-off card's background is a bitmap, and its top-left pixel is taken as its
            // grey.
            int off = ((BitmapDrawable) mobile.itemView.getBackground()).getBitmap().getPixel(0, 0);
            // 4.5 to 1 is the WCAG AA minimum contrast for normal text.
            assertTrue(ColorUtils.calculateContrast(((TextView) mobile.itemView.findViewById(R.id.categoryName)).getCurrentTextColor(), off) >= 4.5);
            assertTrue(Arrays.stream(colours).noneMatch(colour -> colour == off));
        }
    }

    @Test
    public void atLeastOneCategoryBesideTheFeedStaysOn() throws Exception {
        InterestsActivity interests = openInterests(openSettings());
        RecyclerView list = interests.findViewById(R.id.categoryList);

        // Positions 1 to 5 are switched off; of the seven categories, position 0 and position 6
        // stay on.
        for (int position = 1; position < 6; position++) {
            tap(list, position);
        }
        assertEquals(2, statuses().values().stream().filter(on -> on).count());

        // switching off the last one switches every category on again
        tap(list, 6);
        assertEquals(7, statuses().values().stream().filter(on -> on).count());
    }

    @Test
    public void whatsNewShowsTheVersionAndRecordsThatItWasSeen() throws Exception {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.whatsNewBtn).performClick();
        idle();
        // The dialog is found by the tag it was shown under.
        DialogFragment whatsNew = (DialogFragment) settings.getFragmentManager().findFragmentByTag("whatsNew");
        assertEquals("Version 2.5.2", ((TextView) whatsNew.getView().findViewById(R.id.tvVersion)).getText().toString());

        whatsNew.getView().findViewById(R.id.btnDone).performClick();
        idle();

        // Closing the dialog stores 230 as the seen app version, while the dialog shows the name
        // 2.5.2.
        assertEquals(230, PreferenceManager.getDefaultSharedPreferences(settings).getInt("SPIELETIPPS_WHATS_NEW_APP_VERSION", 0));
    }

    @Test
    public void theOtherControlsOpenWhatTheySayAndResetRestoresTheDefaults() throws Exception {
        SettingsActivity settings = openSettings();
        assertEquals(settings.getString(R.string.settings), ((Toolbar) settings.findViewById(R.id.toolbar)).getTitle().toString());

        settings.findViewById(R.id.feedbackBtn).performClick();
        idle();
        // The started intent carries the mail intent under EXTRA_INTENT, as a chooser does.
        Intent mail = shadowOf(settings).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        settings.findViewById(R.id.rateBtn).performClick();
        idle();
        assertEquals("market://details?id=de.belvetix.spieletipps", shadowOf(settings).getNextStartedActivity().getDataString());
        // Opening the store page also stores the app version as rated.
        assertEquals(230, new SharedPrefsSettings(settings).getRatedAppVersion());
        // The two arrays run in parallel: each button should open the address of the string at the
        // same index.
        int[] pages = {R.id.termsBtn, R.id.privacyBtn, R.id.contactsBtn};
        int[] urls = {R.string.url_terms, R.string.url_privacy, R.string.url_contacts};
        for (int i = 0; i < pages.length; i++) {
            settings.findViewById(pages[i]).performClick();
            idle();
            assertEquals(settings.getString(urls[i]), shadowOf(settings).getNextStartedActivity().getDataString());
        }
        settings.findViewById(R.id.dataSaveInfoBtn).performClick();
        idle();
        DialogFragment info = (DialogFragment) settings.getFragmentManager().findFragmentByTag("dataSaveInfo");
        assertEquals(settings.getString(R.string.data_save_info_title), ((TextView) info.getView().findViewById(R.id.title)).getText().toString());

        // Non-default values are stored first, so reset has something to undo.
        new SharedPrefsSettings(settings).setDataSaveMode(true);
        new SharedPrefsSettings(settings).setCategoryStatusList("{\"0\":true,\"1\":false}");
        settings.findViewById(R.id.resetBtn).performClick();
        idle();
        assertEquals(false, new SharedPrefsSettings(settings).isDataSaveMode());
        // Reset switches all seven categories on again, and the result flags the status change for
        // the main screen.
        assertEquals(7, statuses().values().stream().filter(on -> on).count());
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("CATEGORY_STATUS_CHANGED", false));
    }
}
