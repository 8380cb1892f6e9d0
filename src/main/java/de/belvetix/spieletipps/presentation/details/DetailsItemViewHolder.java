/*
 * Hosts one article page in a WebView inside a recycler item and carries out what
 * DetailsItemPresenter asks for. Construction binds the views, injects app services, styles the
 * toolbar and configures the WebView. loadContent then records the page URL, which the
 * WebViewClient compares against clicked links, so links to another path go to the presenter
 * instead of loading in place. A bundled script is injected after every finished page. WebView
 * state survives activity recreation through an activity callback that saves it and restores it on
 * the next load, and font changes flow through setFontSize to the registered FontSizeListener.
 */
package de.belvetix.spieletipps.presentation.details;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.Tracker;
import de.belvetix.spieletipps.domain.abstraction.Logger;
import de.belvetix.spieletipps.presentation.App;
import de.belvetix.spieletipps.presentation.Navigator;
import de.belvetix.spieletipps.presentation.category.TextSize;
import de.belvetix.spieletipps.presentation.presenterholder.PresenterViewHolder;
import de.belvetix.spieletipps.presentation.callbacks.FontSizeListener;
import de.belvetix.spieletipps.presentation.common.utils.AppUtils;
import de.belvetix.spieletipps.presentation.common.utils.ImageLoader;
import de.belvetix.spieletipps.presentation.common.view.custom.fullscreen.FullscreenVideoClient;

import app.article.ArticleCache;

import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class DetailsItemViewHolder extends PresenterViewHolder<DetailsItemPresenter> implements DetailsItemView {

    /**
     * Request header name sent with the app version on fresh loads.
     */
    private static String APP_VERSION_HEADER = "HTTP_X_SMB_APPVERSION";
    /**
     * Bundle key under which the WebView's own state is nested inside the activity's saved state.
     */
    private static String WEBVIEW_STATE_KEY = "WEBVIEW_STATE";

    @BindView(R.id.articleView)
    WebView articleView;
    @BindView(R.id.fontSizeBtn)
    ImageButton fontSizeBtn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnShare)
    ImageButton share;
    @BindView(R.id.videoView)
    FrameLayout videoView;
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    @Inject
    ImageLoader imageLoader;
    @Inject
    Navigator navigator;
    @Inject
    Logger logger;
    @Inject
    ArticleCache articleCache;
    @Inject
    AppSettings userSettings;
    @Inject
    Tracker tracker;

    private FullscreenVideoClient chromeClient;
    private Context context;
    private FontSizeListener fontSizeListener;
    /**
     * Wall-clock start in milliseconds, set when the presenter renders.
     */
    private long spentTimeStart = 0;
    /**
     * Page URL last loaded via loadContent. Clicked links are compared against its path, and it
     * stays empty until the first load.
     */
    private String currentUrl = "";
    /**
     * WebView state picked up on activity recreation; the next loadArticleUrl consumes and clears
     * it.
     */
    private Bundle savedState;

    public DetailsItemViewHolder(View itemView) {
        super(itemView);
        // Views must be bound and services injected before the setup calls below, which use
        // toolbar, articleView, rootLayout and videoView, and before any WebViewClient callback
        // reads logger.
        ButterKnife.bind(this, itemView);
        App.getInstance(null).getComponent().injectDetailsItemViewHolder(this);
        context = itemView.getContext();
        setupToolbar();
        setupWebView();
    }

    private void setupToolbar() {
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.icon_back));
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        applyToolbarColor();

        int statusbarHeight = AppUtils.getStatusBarHeight(context);
        // The toolbar is stretched under the status bar: top padding equals the bar height, and
        // the total height is 60dp plus that height. For example, if dpToPx(60) returns 180 and
        // the bar is 72px, the height is 252px.
        toolbar.setPadding(0, statusbarHeight, 0, 0);
        ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        layout.setMargins(0, 0, 0, 0);
        layout.height = AppUtils.dpToPx(60, context) + statusbarHeight;
        toolbar.setLayoutParams(layout);
    }


    private void setupWebView() {
        WebSettings settings = articleView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Checked once, at construction. When offline, this WebView prefers cached pages over the
        // network for the life of the holder.
        if (!AppUtils.isOnline(context)) {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        chromeClient = new FullscreenVideoClient(rootLayout, videoView, null, articleView);
        articleView.setWebChromeClient(chromeClient);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        articleView.setWebViewClient(new WebViewClient() {

            private final int first = 1;
            private final int second = 2;

            private void showInvalidUrlMessage() {
                Toast.makeText(context, R.string.url_invalid, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every completed page load, including same-path navigations that the
                // WebView handles itself, so the script is added to each page.
                injectScript();
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Only the path part is compared, so a link that differs only in query or
                    // fragment, such as an anchor on the same page, stays in this WebView and
                    // loads normally.
                    URI uri1 = new URI(currentUrl);
                    URI uri2 = new URI(url);
                    // a link to another path is handed to the presenter instead of loading it here
                    if (!uri1.getPath().equals(uri2.getPath())) {
                        logger.info("clickedUrl: " + url);
                        presenter.onLinkClicked(url);
                        // Returning true stops the WebView from loading the link; the presenter
                        // instead asks whether to open it in a browser.
                        return true;
                    }
                } catch (Exception e) {
                    // Any parse or comparison failure, for instance a malformed URL, shows a toast
                    // and falls through to the default handling below.
                    e.printStackTrace();
                    showInvalidUrlMessage();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    private void injectScript() {
        try {
            // The whole asset is read into a buffer sized by available() with one read call. It is
            // then Base64-encoded without line breaks so it fits inside the single-quoted
            // JavaScript string below.
            InputStream inputStream = context.getAssets().open("script.js");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);

            // The script is appended as a new element in the page head. A failure to read the
            // asset is only printed, leaving the page without the script.
            articleView.loadUrl("javascript:(function() {" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var script = document.createElement('script');" +
                    "script.type = 'text/javascript';" +
                    // the browser decodes the BASE64 string into the script
                    "script.innerHTML = window.atob('" + encoded + "');" +
                    "parent.appendChild(script);" +
                    "})()");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void onNavigationClick(View view) {
        presenter.onCloseClick();
    }

    private void onOpenInBrowserConfirmed(String url, DialogInterface dialog, int i) {
        navigator.openUrlInBrowser(url, context);
    }

    @OnClick(R.id.feedbackFab)
    void feedbackFabClick() {
        presenter.onFeedbackClick();
    }

    @OnClick(R.id.fontSizeBtn)
    void fontSizeButtonClick() {
        presenter.toggleFontSize();
    }

    @OnClick(R.id.btnShare)
    void shareBtnClick() {
        presenter.onShareClick();
    }

    @Override
    public void loadContent(String url) {
        // Stored before loading so the WebViewClient compares later clicks against this page.
        currentUrl = url;
        loadArticleUrl(url);
    }

    public void openArticle(int id, String url) {
        navigator.openDetails(context, id, url, "DidEnterFromSpieletippsLink");
    }

    /**
     * Only the positive button opens the URL through the navigator; cancelling just dismisses the
     * dialog.
     */
    @Override
    public void openArticleOnWeb(String url) {
        //dialog to communicate with the user when we leave the app
        new AlertDialog.Builder(context)
                .setMessage(R.string.dialog_open_in_browser_text)
                .setNegativeButton(R.string.dialog_cancel_button_text, null)
                .setPositiveButton(R.string.dialog_open_button_text, (dialog, i) -> onOpenInBrowserConfirmed(url, dialog, i))
                .show();
    }


    public void releaseWebview() {
        // A second call does nothing, because the field is cleared after destroy.
        if (articleView != null) {
            articleView.destroy();
            articleView = null;
        }
    }

    @Override
    public void sendDidChangeFontSize() {
        tracker.trackFontChange();
    }

    public void sendDidOpenInBrowserEvent() {
        tracker.trackOpenInBrowser();
    }

    @Override
    public void sendFeedback() {
        String email = context.getString(R.string.feedbackEmail);
        // The feedback address is a format string filled with the app version, device name and SDK
        // level. Every space is then removed, so a device name with spaces ends up as one unbroken
        // string.
        email = String.format(email, "2.5.2", AppUtils.deviceName(), Build.VERSION.SDK_INT);
        email = email.replaceAll(" ", "");
        // Arguments must match the order of placeholders in the feedbackTitle resource: SDK level,
        // release name, device name, app version, then a fixed number.
        String title = String.format(context.getString(R.string.feedbackTitle), Build.VERSION.SDK_INT, Build.VERSION.RELEASE, AppUtils.deviceName(), "2.5.2", 230);
        navigator.sendEmail(context, "", email, title, "", 0);
    }

    @Override
    public void sendShareEvent(String id) {
        tracker.trackShare(id);
    }

    public void sendTimeSpentEvent(int time, String id) {
        tracker.trackTimeSpentReading(time, id);
    }

    @Override
    public void setFontSize(int size, boolean update) {
        // The size is an index into TextSize.values(), and an out-of-range index throws. Each
        // value picks a button icon and a text-zoom percentage from integer resources.
        switch (TextSize.values()[size]) {
            case SMALL:
                fontSizeBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.font_size_minus));
                articleView.getSettings().setTextZoom(context.getResources().getInteger(R.integer.small_font_zoom));
                break;
            case MEDIUM:
                fontSizeBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.font_size));
                articleView.getSettings().setTextZoom(context.getResources().getInteger(R.integer.medium_font_zoom));
                break;
            case LARGE:
                fontSizeBtn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.font_size_plus));
                articleView.getSettings().setTextZoom(context.getResources().getInteger(R.integer.large_font_zoom));
                break;
        }
        // Only calls with update true, which come from toggleFontSize, notify the listener. The
        // adapter then applies the size to the other pages with update false, so the change
        // spreads once and does not echo.
        if (fontSizeListener != null && update) {
            fontSizeListener.onFontSizeChanged(presenter, size);
        }
    }

    public void setFontSizeChangeListener(FontSizeListener listener) {
        fontSizeListener = listener;
    }

    @Override
    public void shareArticle(String url) {
        navigator.shareText(context, url, 0);
    }


    /**
     * Stores the WebView state under WEBVIEW_STATE_KEY and in the ArticleCache whenever the
     * activity saves state. On create, that nested bundle is read back.
     */
    App.ActivityCallbackAdapter lifecycleCallback = new App.ActivityCallbackAdapter() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Null on a first launch; otherwise the nested WebView bundle, if any, is kept for the
            // next loadArticleUrl.
            if (savedInstanceState != null) {
                savedState = savedInstanceState.getBundle(WEBVIEW_STATE_KEY);
            }

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            // Skipped once releaseWebview has cleared the WebView.
            if (articleView != null) {
                Bundle state = new Bundle();
                articleView.saveState(state);
                outState.putBundle(WEBVIEW_STATE_KEY, state);
                // The same bundle also goes to ArticleCache, so the state is kept outside the
                // activity's saved state too.
                articleCache.setSavedState(state);
            }
        }
    };


    @Override
    public void startListeningForInstanceState() {
        // Registered with App each time the presenter renders; stopListeningForInstanceState
        // removes it.
        App.registerActivityListener(lifecycleCallback);
    }

    @Override
    public void startSpentTimeTimer() {
        spentTimeStart = System.currentTimeMillis();
    }

    public void stopListeningForInstanceState() {
        App.removeActivityListener(lifecycleCallback);
    }

    public void showLoadingScreen() {

    }

    public void showPageScreen() {

    }

    private void applyToolbarColor(){
        int themeColor = ContextCompat.getColor(context, R.color.colorPrimary);
        toolbar.setBackgroundColor(themeColor);
    }

    @Override
    public void closeScreen() {

    }

    /**
     * A saved state that was picked up is restored once instead. The app version goes out as a request header
     * as well as the query parameter the presenter adds.
     */
    private void loadArticleUrl(String url) {
        if (savedState == null) {
            Map<String, String> headers = new HashMap<>();
            headers.put(APP_VERSION_HEADER, "2.5.2");
            articleView.loadUrl(url, headers);
        } else {
            articleView.restoreState(savedState);
            // Cleared after use, so later loads fetch the URL with the version header.
            savedState = null;
        }
    }

    @Override
    public void sendLinkClickedEvent(String linkType, String link, String id, String[] tags) {
    }

}
