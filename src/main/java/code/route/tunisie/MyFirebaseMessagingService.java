/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification built from the
 * message's notification body. Tapping the notification opens MainActivity in a fresh task, with
 * the body passed as the "data" extra. On Android O and later, a notification channel is created
 * first, because the builder posts to it by id.
 */
package code.route.tunisie;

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

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Set in showNotification, either while the channel is created or by the fallback below, and
     * reused on later calls.
     */
    NotificationManager notificationManager;
    String messageData;

    private void showNotification(String messageBody) {
        // Must match the id given to NotificationCompat.Builder, or the notification would target
        // a channel that does not exist.
        final String ANDROID_CHANNEL_ID = "1";
        final String ANDROID_CHANNEL_NAME = getString(R.string.app_name);
        final String ANDROID_CHANNEL_DESCRIPTION = getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            final int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Creating a channel whose id already exists does not recreate it; it updates its name
            // and description.
            NotificationChannel notificationChannel = new NotificationChannel(ANDROID_CHANNEL_ID, ANDROID_CHANNEL_NAME, importance);
            notificationChannel.setDescription(ANDROID_CHANNEL_DESCRIPTION);
            notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("data", messageData);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // With FLAG_ONE_SHOT, the pending intent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), ANDROID_CHANNEL_ID);

        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        notificationBuilder.setContentText(messageBody);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);

        // Below Android O no channel is created, so the manager is not set yet
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        // Fixed id 0: each new message replaces the notification already shown, instead of adding
        // another.
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Stored before showNotification runs, because showNotification puts messageData into the
        // intent's "data" extra.
        messageData = remoteMessage.getNotification().getBody();
        showNotification(remoteMessage.getNotification().getBody());
    }
}
