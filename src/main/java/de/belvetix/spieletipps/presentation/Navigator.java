/*
 * Starts the app's screens and external actions from a given context. Internal navigation goes
 * through two helpers that set a navigating flag before calling startActivity or
 * startActivityForResult. BaseActivity.onResume resets the flag, so isNavigating is true from a
 * navigation call until the next screen resumes. External links fall back in a chain: the Play
 * Store app falls back to a Custom Tab, the Custom Tab to any browser, and the browser to an error
 * toast.
 */
package de.belvetix.spieletipps.presentation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.presentation.details.DetailsActivity;
import de.belvetix.spieletipps.presentation.interests.InterestsActivity;
import de.belvetix.spieletipps.presentation.main.MainActivity;
import de.belvetix.spieletipps.presentation.settings.SettingsActivity;

public class Navigator {

    /**
     * Package-private; written by the two start helpers and by setNavigating.
     */
    boolean navigating = false;

    /**
     * The context must be an Activity, since it is cast to one. When finishContext is set, that
     * activity is closed right after the new one starts.
     */
    private void startActivityInternal (Context context, Intent intent, boolean finishContext) {
        navigating = true;
        Activity activity = (Activity) context;
        activity.startActivity(intent);
        if (finishContext) {
            activity.finish();
        }
    }

    /**
     * The result arrives in the calling activity's onActivityResult with this requestCode.
     */
    private void startActivityForResultInternal (Context context, Intent intent, int requestCode) {
        navigating = true;
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    public boolean isNavigating() {
        return navigating;
    }

    /**
     * Opens details by section and list position, while openDetails addresses a single article by
     * its id.
     */
    public void openDetailsForResult (Context context, int section, int position, String sectionName, int requestCode) {
        startActivityForResultInternal(context, DetailsActivity.createIntent(context, section, position, sectionName), requestCode);
    }

    public void openDetails (Context context, int section, String articleId, String sectionName) {
        startActivityInternal(context, DetailsActivity.createArticleIntent(context, section, articleId, sectionName), false);
    }

    /**
     * The mailto URI carries only the address; subject and body go in extras. A chooser titled
     * with title lets the user pick the mail app.
     */
    public void sendEmail (Context context, String title, String emailAddress, String subject, String text, int nextRequestId) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", emailAddress, null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivityForResultInternal(context, Intent.createChooser(emailIntent, title), nextRequestId);
    }

    public void openInterestsForResult (Context context, int requestCode) {
        startActivityForResultInternal(context, InterestsActivity.createIntent(context), requestCode);
    }

    public void openMain (Context context, boolean finishContext) {
        startActivityInternal(context, MainActivity.createIntent(context), finishContext);
    }

    /**
     * Tries the Play Store app through the market scheme first. If no app handles it, the same
     * listing opens on the web.
     */
    public void openStore (Context context) {
        try {
            startActivityInternal(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())), false);
        } catch (ActivityNotFoundException e) {
            openCustomTab(context,"https://play.google.com/store/apps/details?id=" + context.getPackageName());
        }
    }

    public void openSettingsForResult (Context context, int requestCode) {
        startActivityForResultInternal(context, SettingsActivity.createIntent(context), requestCode);
    }

    public void shareText (Context context, String text, int requestCode) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, text);
        i.setType("text/plain");
        startActivityForResultInternal(context, Intent.createChooser(i, context.getResources().getText(R.string.share_text)), requestCode);
    }

    /**
     * Calls the context directly instead of using the helpers, so it neither sets the navigating
     * flag nor casts the context.
     */
    public void openUrlInBrowser (String url, Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getText(R.string.no_internet_browser_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The Custom Tab uses the primary color and the back icon. If no app can show it, the URL is
     * handed to openUrlInBrowser.
     */
    public void openCustomTab (Context context, String url) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setCloseButtonIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_back))
                .build();
        try {
            customTabsIntent.launchUrl(context, Uri.parse(url));

        } catch (ActivityNotFoundException e) {
            openUrlInBrowser(url, context);
        }
    }

    public void setNavigating(boolean navigating) {
        this.navigating = navigating;
    }
}
