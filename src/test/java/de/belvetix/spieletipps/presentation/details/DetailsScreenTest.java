package de.belvetix.spieletipps.presentation.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import app.preferences.SharedPrefsSettings;

import de.belvetix.spieletipps.AppStart;
import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.presentation.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class DetailsScreenTest {
    @Rule
    public final AppStart.Backend backend = new AppStart.Backend();
    private static final String ARTICLES = "https://www.articles.example";

    /**
     * Opens the first article of the main screen's feed as a tap on it does.
     */
    private DetailsActivity openFirstFeedArticle(MainActivity main) {
        main.findViewById(R.id.newsPager).findViewWithTag("category0").findViewById(R.id.rootLayout).performClick();
        Intent details = shadowOf(main).getNextStartedActivityForResult().intent;
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, details).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static WebView page(DetailsActivity activity) {
        return activity.findViewById(R.id.articleView);
    }

    private static Article shown(DetailsActivity activity) {
        return ((DetailsPresenter) activity.presenter).articles.get(0);
    }

    @Test
    public void byPositionTheCachedArticleLoadsWithTheAppVersion() throws Exception {
        MainActivity main = AppStart.launch();
        String title = AppStart.titles(main.findViewById(R.id.newsPager).findViewWithTag("category0")).get(0);
        DetailsActivity activity = openFirstFeedArticle(main);

        assertEquals(title, shown(activity).getTitle());
        assertEquals(ARTICLES + shown(activity).getUrl() + "?smb_appversion=2.5.2", shadowOf(page(activity)).getLastLoadedUrl());
        assertEquals("2.5.2", shadowOf(page(activity)).getLastAdditionalHttpHeaders().get("HTTP_X_SMB_APPVERSION"));
    }

    @Test
    public void byIdTheArticleIsFetchedFromTheNewsApi() throws Exception {
        Intent push = DetailsActivity.createArticleIntent(RuntimeEnvironment.getApplication(), 10, "100003", "DidEnterThroughPush");
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, push).setup().get();
        AppStart.waitFor(() -> shadowOf(page(activity)).getLastLoadedUrl() != null);

        assertTrue(backend.stub.requests().contains("GET /content/100003"));
        assertEquals(ARTICLES + "/a/100003?smb_appversion=2.5.2", shadowOf(page(activity)).getLastLoadedUrl());
    }

    @Test
    public void theFontButtonCyclesTheZoomAndKeepsIt() throws Exception {
        DetailsActivity activity = openFirstFeedArticle(AppStart.launch());
        SharedPrefsSettings settings = new SharedPrefsSettings(activity);

        activity.findViewById(R.id.fontSizeBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(130, page(activity).getSettings().getTextZoom());
        assertEquals(2, settings.getFontSize());

        activity.findViewById(R.id.fontSizeBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90, page(activity).getSettings().getTextZoom());
        assertEquals(0, settings.getFontSize());
    }

    @Test
    public void shareAndFeedbackAskForTheirIntents() throws Exception {
        DetailsActivity activity = openFirstFeedArticle(AppStart.launch());
        String url = shown(activity).getUrl();

        activity.findViewById(R.id.btnShare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(ARTICLES + url, share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.feedbackFab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(activity.getString(R.string.feedbackEmail), mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void aLinkInTheArticleAsksBeforeOpeningTheBrowser() throws Exception {
        DetailsActivity activity = openFirstFeedArticle(AppStart.launch());
        String link = "https://www.articles.example/other/page";

        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the details screen's own start
        }
        assertTrue(shadowOf(page(activity)).getWebViewClient().shouldOverrideUrlLoading(page(activity), link));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());
    }
}
