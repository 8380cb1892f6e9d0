/*
 * Injects itself, applies the dark theme before inflating its layout, and routes every button,
 * both switches and the back actions to the presenter, which calls back into the SettingsView
 * methods here. Changes the main screen must react to are collected as boolean extras on one
 * result Intent. That Intent is re-sent with RESULT_OK after each change, so the last result
 * carries every flag set so far. The switches mirror AppSettings, with their listeners detached
 * while the stored state is applied.
 */
package de.belvetix.spieletipps.presentation.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.article.ArticleCache;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.Tracker;
import de.belvetix.spieletipps.domain.abstraction.Logger;
import de.belvetix.spieletipps.presentation.App;
import de.belvetix.spieletipps.presentation.Navigator;
import de.belvetix.spieletipps.presentation.common.utils.AppUtils;
import de.belvetix.spieletipps.presentation.common.view.fragment.InfoFragment;
import de.belvetix.spieletipps.presentation.common.view.fragment.WhatsNewDialogFragment;
import de.belvetix.spieletipps.presentation.interests.InterestsActivity;

/**
 * Settings screen. Each SettingsView method does what the presenter action that calls it means
 * (see SettingsPresenterImpl for which calls which). Its result tells the main screen what changed,
 * under CATEGORY_STATUS_CHANGED, CATEGORY_ORDER_CHANGE and DATA_SAVE_MODE_STATUS_CHANGE.
 */
public class SettingsActivity extends AppCompatActivity implements SettingsView {

    public static final String EXTRA_CATEGORY_STATUS_CHANGED = "CATEGORY_STATUS_CHANGED";
    public static final String EXTRA_CATEGORY_ORDER_CHANGE = "CATEGORY_ORDER_CHANGE";
    public static final String EXTRA_DATA_SAVE_MODE_STATUS_CHANGE = "DATA_SAVE_MODE_STATUS_CHANGE";
    /**
     * Ties the answer from the interests screen to the request made in openInterests.
     */
    private static final int INTERESTS_REQUEST_CODE = 400;

    /**
     * These fields are package-visible so that SettingsActivityInjector can assign them; they stay
     * null until the injection in onCreate.
     */
    AppSettings settings;
    SettingsPresenter presenter;
    Navigator navigator;
    Logger logger;
    Tracker tracker;
    ArticleCache articleCache;

    private CompoundButton nightModeSwitch;
    private CompoundButton dataSaveSwitch;
    private ProgressBar loading;
    /**
     * One Intent serves the whole visit, so extras added by separate changes accumulate instead of
     * replacing each other.
     */
    private final Intent result = new Intent();

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first because the theme check, the switch setup and the tracker call
        // below all read injected fields.
        App.getInstance(this).getComponent().createSettingsPresenter(new SettingsModule(this)).injectSettingsActivity(this);
        // setTheme has to run before setContentView, or the inflated views keep the default style.
        if (settings.isDarkTheme()) {
            setTheme(R.style.SettingsTheme_Dark);
        }
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow and the back key both go to presenter.goBack, so leaving the
        // screen is decided in one place.
        toolbar.setNavigationOnClickListener(v -> presenter.goBack());

        loading = findViewById(R.id.loading);
        nightModeSwitch = findViewById(R.id.nightModeSwitch);
        dataSaveSwitch = findViewById(R.id.dataSaveSwitch);
        showSwitches();

        findViewById(R.id.interestsBtn).setOnClickListener(v -> presenter.openInterests());
        findViewById(R.id.whatsNewBtn).setOnClickListener(v -> presenter.openWhatsNew());
        findViewById(R.id.dataSaveInfoBtn).setOnClickListener(v -> presenter.showDataSaveInfo());
        findViewById(R.id.feedbackBtn).setOnClickListener(v -> presenter.openFeedback());
        findViewById(R.id.rateBtn).setOnClickListener(v -> presenter.rateApp());
        findViewById(R.id.termsBtn).setOnClickListener(v -> presenter.openTerms());
        findViewById(R.id.privacyBtn).setOnClickListener(v -> presenter.openPrivacyManager());
        findViewById(R.id.contactsBtn).setOnClickListener(v -> presenter.openContacts());
        findViewById(R.id.resetBtn).setOnClickListener(v -> presenter.resetSettings());
        tracker.trackEnterSettings();
    }

    /**
     * Listeners are removed before setChecked so that applying the stored state does not fire
     * changeNightMode or changeDataSaveMode as if the user had toggled; they are attached again
     * afterwards. restoreDefaults relies on this.
     */
    private void showSwitches() {
        nightModeSwitch.setOnCheckedChangeListener(null);
        dataSaveSwitch.setOnCheckedChangeListener(null);
        nightModeSwitch.setChecked(settings.isDarkTheme());
        dataSaveSwitch.setChecked(settings.isDataSaveMode());
        nightModeSwitch.setOnCheckedChangeListener((button, checked) -> presenter.changeNightMode(checked));
        dataSaveSwitch.setOnCheckedChangeListener((button, checked) -> presenter.changeDataSaveMode(checked));
    }

    /**
     * Adds the flag and re-sends the same Intent. A key once set stays true for the rest of the
     * visit, and repeating a key changes nothing.
     */
    private void changed(String key) {
        result.putExtra(key, true);
        setResult(RESULT_OK, result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The interests screen's answer is relayed under the names the main screen reads.
        if (requestCode == INTERESTS_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            if (data.getBooleanExtra(InterestsActivity.EXTRA_CATEGORY_STATUS_CHANGED, false)) {
                changed(EXTRA_CATEGORY_STATUS_CHANGED);
            }
            if (data.getBooleanExtra(InterestsActivity.EXTRA_CATEGORIES_REORDERED, false)) {
                changed(EXTRA_CATEGORY_ORDER_CHANGE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        presenter.goBack();
    }

    /**
     * The terms of use.
     */
    @Override
    public void openTermsPage() {
        navigator.openCustomTab(this, getString(R.string.url_terms));
    }

    @Override
    public void sendFeedback() {
        // Fills the feedback subject format with the SDK level, the release name, the device name
        // and two fixed values; their order must match the placeholders in R.string.feedbackTitle.
        String subject = String.format(getString(R.string.feedbackTitle), android.os.Build.VERSION.SDK_INT, android.os.Build.VERSION.RELEASE, AppUtils.deviceName(), "2.5.2", 230);
        navigator.sendEmail(this, "", getString(R.string.feedbackEmail), subject, "", 0);
    }

    @Override
    public void disableSwitches() {
        nightModeSwitch.setEnabled(false);
        dataSaveSwitch.setEnabled(false);
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    /**
     * Back to the defaults: light theme, no data saving, normal font, every category in its own
     * order.
     */
    @Override
    public void restoreDefaults() {
        // Writes every default first, and only then flags all three changes and refreshes the
        // switches, so both the main screen and the switches see the stored values. Font size 1
        // matches the fresh-install value that SharedPrefsSettingsTest expects.
        settings.setDarkTheme(false);
        settings.setDataSaveMode(false);
        settings.setFontSize(1);
        settings.setCategoryOrderList(AppUtils.platformOrderJson());
        settings.setCategoryStatusList(AppUtils.platformEnabledJson());
        changed(EXTRA_CATEGORY_STATUS_CHANGED);
        changed(EXTRA_CATEGORY_ORDER_CHANGE);
        changed(EXTRA_DATA_SAVE_MODE_STATUS_CHANGE);
        // showSwitches applies the reset values with the listeners detached, so the reset does not
        // loop back through the presenter as night-mode or data-save changes.
        showSwitches();
        // Undoes disableSwitches, and hideLoading then removes the indicator that showLoading made
        // visible.
        nightModeSwitch.setEnabled(true);
        dataSaveSwitch.setEnabled(true);
        hideLoading();
    }

    /**
     * The interests screen.
     */
    @Override
    public void openInterests() {
        navigator.openInterestsForResult(this, INTERESTS_REQUEST_CODE);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void closeScreen() {
        finish();
    }

    /**
     * Rating the app in the store.
     */
    @Override
    public void rateApp() {
        // Stores 230, the same number passed into the feedback subject, as the rated version
        // before the store opens.
        settings.setRatedAppVersion(230);
        navigator.openStore(this);
    }

    /**
     * Night mode, kept in the settings and handed back to the main screen.
     */
    @Override
    public void setNightMode(boolean isChecked) {
        // Adds no extra key; the re-sent result carries only the flags earlier changes set. This
        // screen keeps its theme, because the stored value is read in onCreate.
        settings.setDarkTheme(isChecked);
        setResult(RESULT_OK, result);
    }

    /**
     * Night mode, told to the tracker.
     */
    @Override
    public void sendNightModeEvent(boolean isChecked) {
        tracker.trackNightModeToggle(isChecked ? "Night" : "Light");
    }

    /**
     * Data-save mode, kept, tracked and handed back to the main screen.
     */
    @Override
    public void setDataSaveMode(boolean isChecked) {
        // The data-save flag is set even when the switch returns to its earlier value.
        settings.setDataSaveMode(isChecked);
        tracker.trackDataModeToggle(isChecked ? "On" : "Off");
        changed(EXTRA_DATA_SAVE_MODE_STATUS_CHANGE);
    }

    /**
     * What's new in this version.
     */
    @Override
    public void showWhatsNew() {
        WhatsNewDialogFragment.newInstance().show(getFragmentManager(), "whatsNew");
    }

    /**
     * The privacy statement.
     */
    @Override
    public void openPrivacyPage() {
        navigator.openCustomTab(this, getString(R.string.url_privacy));
    }

    /**
     * The contacts and imprint.
     */
    @Override
    public void openContactPage() {
        navigator.openCustomTab(this, getString(R.string.url_contacts));
    }

    /**
     * What data-save mode does.
     */
    @Override
    public void showDataSaveInfo() {
        // The title and text are set on the new fragment before show, both taken from string
        // resources.
        InfoFragment info = InfoFragment.newInstance();
        info.setContent(getString(R.string.data_save_info_title), getString(R.string.data_save_info_text));
        info.show(getFragmentManager(), "dataSaveInfo");
    }
}
