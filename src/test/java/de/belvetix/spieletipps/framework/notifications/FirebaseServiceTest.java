/*
 * Checks that a push message handled by FirebaseService posts a notification, and that what a tap
 * on it opens depends on whether a screen is in front. deliver builds the messaging intent with an
 * article id, title and body, runs the service's start command, checks the title and text of the
 * notification posted under id 100, and returns the Intent wrapped in its content PendingIntent.
 * The single test calls it twice: first with App.currentActivity cleared, then after an activity
 * has been created.
 */
package de.belvetix.spieletipps.framework.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import de.belvetix.spieletipps.presentation.App;
import de.belvetix.spieletipps.presentation.details.DetailsActivity;
import de.belvetix.spieletipps.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServiceTest {

    private static Intent deliver(String articleId) {
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("article_id", articleId).putExtra("title", "Neu bei uns").putExtra("body", "Ein Artikel");
        Robolectric.buildService(FirebaseService.class, push).create().startCommand(0, 1);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The notification is looked up under id 100; if the service posted under any other id
        // this is null, and the next line fails with a NullPointerException rather than an
        // assertion message.
        Notification notification = shadowOf(manager).getNotification(100);
        assertEquals("Neu bei uns", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ein Artikel", notification.extras.getString(Notification.EXTRA_TEXT));
        // The shadow exposes the Intent saved in the PendingIntent, so the caller can check its
        // target component and extras without sending it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aPushPostsANotificationWhoseTapOpensTheArticle() {
        // with no screen in front, the main screen opens it
        App.currentActivity = null;
        Intent open = deliver("100003");
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("100003", open.getStringExtra("article_id"));

        // with a screen in front, the details screen opens it at once
        Robolectric.buildActivity(android.app.Activity.class).create();
        open = deliver("100004");
        assertEquals(DetailsActivity.class.getName(), open.getComponent().getClassName());
        // The details screen gets the id under its own extra key, while the main screen gets it as
        // article_id.
        assertEquals("100004", open.getStringExtra("ARTICLE_ID_INTENT_KEY"));
    }
}
