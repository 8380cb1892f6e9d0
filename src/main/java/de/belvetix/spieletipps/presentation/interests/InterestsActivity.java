/*
 * Shows a reorderable list of categories that the user can switch on and off, and reports on exit
 * whether anything changed. onCreate injects the presenter, settings, navigator and tracker,
 * inflates the layout and has the presenter call showCategories, which reads the stored order and
 * status maps from JSON settings into an InterestsAdapter. Drag and tap callbacks from the adapter
 * go to the presenter, which writes them back through saveCategoryOrder and saveCategoryStatuses,
 * while this activity records which kind of change happened. Leaving through the toolbar or back
 * button goes through presenter.dismiss(), and the two change flags become the result extras.
 */
package de.belvetix.spieletipps.presentation.interests;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.Tracker;
import de.belvetix.spieletipps.presentation.App;
import de.belvetix.spieletipps.presentation.Navigator;
import de.belvetix.spieletipps.presentation.common.view.custom.touch.CheckedStatesListener;
import de.belvetix.spieletipps.presentation.common.view.custom.touch.ItemTouchCallback;
import de.belvetix.spieletipps.presentation.common.view.custom.touch.ValuesListener;

import java.util.HashMap;

public class InterestsActivity extends AppCompatActivity implements InterestsView, ValuesListener, CheckedStatesListener {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.categoryList) RecyclerView categoryList;

    InterestsPresenter presenter;

    AppSettings appSettings;

    Navigator navigator;

    Tracker tracker;

    /**
     * These keys name the result-intent extras and also the entries in the saved instance state
     * bundle.
     */
    public static String EXTRA_CATEGORY_STATUS_CHANGED = "CATEGORY_STATUS_CHANGED";
    public static String EXTRA_CATEGORIES_REORDERED = "CATEGORIES_REORDERED";

    /**
     * Record whether the user dragged or toggled anything; they choose RESULT_OK or
     * RESULT_CANCELED and are kept across recreation by onSaveInstanceState.
     */
    private boolean orderChanged, statusChanged;

    private InterestsAdapter adapter;
    private ItemTouchHelper itemTouchHelper;

    public static Intent createIntent(Context c) {
        return new Intent(c, InterestsActivity.class);
    }

    /**
     * Needs the toolbar already filled by ButterKnife.bind; getSupportActionBar() returns the
     * toolbar only after setSupportActionBar has been called.
     */
    private void setupToolbar() {
        toolbar.setTitle(getString(R.string.interests_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setSubtitle(getString(R.string.interests_description_title));
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
    }

    /**
     * Up navigation goes through the presenter instead of finishing directly, so the tracking
     * event is sent before closeScreen() when a status changed.
     */
    private void onNavigationClicked(View v) {
        presenter.dismiss();
    }

    @Override
    public void showCategories() {
        // Both maps are parsed fresh from the JSON strings in AppSettings; the adapter edits these
        // same map instances and passes them back through the two listeners.
        adapter = new InterestsAdapter(new com.google.gson.Gson().fromJson(appSettings.getCategoryOrderList(), new TypeToken<HashMap<Integer, Integer>>(){}.getType()),
                new com.google.gson.Gson().fromJson(appSettings.getCategoryStatusList(), new TypeToken<HashMap<Integer, Boolean>>(){}.getType()),
                this, this, appSettings.isDarkTheme());
        categoryList.setHasFixedSize(true);
        categoryList.setAdapter(adapter);
        categoryList.setLayoutManager(new LinearLayoutManager(InterestsActivity.this));
        ItemTouchCallback callback = new ItemTouchCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(categoryList);
        // The adapter needs the helper to start a drag when its reorder handle is touched, so it
        // must be set before any touch reaches a handle.
        adapter.setItemTouchHelper(itemTouchHelper);
    }

    protected void injectDependencies() {
        App.getInstance(this).getComponent()
                .createInterestsPresenter(new InterestsModule(this))
                .inject(this);
    }

    @Override
    public void onValuesChanged(HashMap<Integer, Integer> values) {
        // Persists the new order through the presenter, then marks the order as changed for the
        // result.
        presenter.updateCategoryOrder(values);
        orderChanged = true;
    }

    @Override
    public void saveCategoryOrder(HashMap<Integer, Integer> order) {
        appSettings.setCategoryOrderList(new com.google.gson.Gson().toJson(order));
    }

    @Override
    public void closeScreen() {
        // Marks navigation as in progress; onResume sets it back to false when this screen returns
        // to the foreground.
        navigator.setNavigating(true);

        Intent data = new Intent();
        data.putExtra(EXTRA_CATEGORY_STATUS_CHANGED, statusChanged);
        data.putExtra(EXTRA_CATEGORIES_REORDERED, orderChanged);

        // Example: only a toggle happened, so statusChanged is true and orderChanged false, giving
        // RESULT_OK with extras true and false; with neither change the result is RESULT_CANCELED
        // with both extras false.
        setResult(!orderChanged && !statusChanged ? RESULT_CANCELED : RESULT_OK, data);
        finish();
    }

    @Override
    public void onCheckedStatesChanged(HashMap<Integer, Boolean> checkedStates) {
        presenter.updateCategoryStatuses(checkedStates);
        statusChanged = true;
    }

    @Override
    public void onBackPressed() {
        // dismiss() sends the tracking event if a status changed and then calls closeScreen(),
        // which sets the result and finishes; the same result is set again below before the
        // default back handling.
        presenter.dismiss();

        navigator.setNavigating(true);

        Intent data = new Intent();
        data.putExtra(EXTRA_CATEGORY_STATUS_CHANGED, statusChanged);
        data.putExtra(EXTRA_CATEGORIES_REORDERED, orderChanged);

        setResult(!orderChanged && !statusChanged ? RESULT_CANCELED : RESULT_OK, data);

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first, because appSettings, navigator and presenter are used below.
        injectDependencies();

        // Restores the flags after recreation so the final result still reports edits made before
        // the activity was recreated.
        if (savedInstanceState != null) {
            orderChanged = savedInstanceState.getBoolean(EXTRA_CATEGORIES_REORDERED, false);
            statusChanged = savedInstanceState.getBoolean(EXTRA_CATEGORY_STATUS_CHANGED, false);
        }

        // The theme has to be applied before setContentView so the inflated views use it.
        if (appSettings.isDarkTheme()) setTheme(R.style.SettingsTheme_Dark);
        setContentView(R.layout.activity_interests);
        ButterKnife.bind(this);
        setupToolbar();
        // This leads to showCategories(), which uses categoryList, so it must come after
        // ButterKnife.bind.
        presenter.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        navigator.setNavigating(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(EXTRA_CATEGORY_STATUS_CHANGED, statusChanged);
        outState.putBoolean(EXTRA_CATEGORIES_REORDERED, orderChanged);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void sendCategorySwitchEvent() {
        // Reached from the presenter's dismiss() only after at least one status change.
        tracker.trackCategorySwitch();
    }

    @Override
    public void saveCategoryStatuses(HashMap<Integer, Boolean> status) {
        // Stores the statuses as JSON in the form showCategories parses back.
        appSettings.setCategoryStatusList(new Gson().toJson(status));
    }
}
