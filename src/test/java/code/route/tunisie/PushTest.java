/*
 * Feeds MyFirebaseMessagingService a RemoteMessage built from a Bundle that carries a notification
 * body. It checks the posted notification's text, its channel "1" and its launcher small icon. It
 * also checks that the content intent opens MainActivity with the body in the "data" extra.
 */
package code.route.tunisie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTest extends AppScreens {

    @Test
    public void aMessagePostsANotificationThatOpensTheHomeScreenWithItsBody() {
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.body", "New series available");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification(0) reads the notification posted with id 0 and no tag, so the service
        // must post with that id.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("New series available", shadowOf(notification).getContentText());
        assertEquals("1", notification.getChannelId());
        assertEquals(R.drawable.ic_launcher, notification.getSmallIcon().getResId());
        // getSavedIntent returns the Intent wrapped by the notification's PendingIntent.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("New series available", opened.getStringExtra("data"));
    }
}
