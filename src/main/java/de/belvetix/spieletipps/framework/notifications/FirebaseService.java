/*
 * Receives push messages and, when one carries a notification payload, posts a system notification
 * whose tap opens the article named by the id in the message data. Where the tap lands depends on
 * App.currentActivity. With no current activity it starts the main screen with the id as an extra;
 * otherwise it opens the details screen directly. Data-only messages are ignored.
 */
package de.belvetix.spieletipps.framework.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.article.ArticleCache;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.presentation.App;
import de.belvetix.spieletipps.presentation.details.DetailsActivity;
import de.belvetix.spieletipps.presentation.main.MainActivity;

public class FirebaseService extends FirebaseMessagingService{

    /**
     * Used both as the key read from the message data and as the extra name passed to the main
     * screen.
     */
    private static String ARTICLE_ID_EXTRA = "article_id";

    private void showNotification(RemoteMessage message) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Channels exist only from API 26. Recreating the "default" channel each time does no
            // harm, because for an existing id only the name and description are updated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("default", getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription(getString(R.string.notification_channel_description));
                notificationManager.createNotificationChannel(notificationChannel);
             }

            Intent intent;
            // App clears currentActivity on pause, stop and destroy. Null therefore means no
            // activity is between resume and pause, for example when the app is in the background.
            if (App.currentActivity == null) {
                intent = new Intent(this, MainActivity.class);
                intent.putExtra(ARTICLE_ID_EXTRA, message.getData().get(ARTICLE_ID_EXTRA));
            } else {
                intent = DetailsActivity.createArticleIntent(this, ArticleCache.ArticleSection.PUSH_NOTIFICATION.ordinal(), message.getData().get(ARTICLE_ID_EXTRA), "DidEnterThroughPush");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            // Request code 0 plus FLAG_UPDATE_CURRENT means every notification shares one
            // PendingIntent, and the newest extras win. FLAG_IMMUTABLE is required from API 31.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default")
                    .setSmallIcon(R.drawable.icon_notification);

            // The fixed id 100 makes each new push replace the previous notification instead of
            // stacking. getNotification cannot be null here because onMessageReceived checks it
            // first.
            notificationManager.notify(100, notificationBuilder.setContentTitle(message.getNotification().getTitle()).setContentText(message.getNotification().getBody()).setAutoCancel(true).setSound(notificationSound).setColor(getColor(R.color.colorPrimary)).setContentIntent(pendingIntent).build());

        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (message.getNotification() != null) {
            showNotification(message);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

    }
}
