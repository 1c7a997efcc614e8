/*
 * Tests the push service by starting it with intents: a message posts a notification whose tap
 * opens the main screen at the pushed page, msg_type 0 also opens the popup, and a new token shows
 * up in the next main-screen URL.
 */
package net.galtaza.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.galtaza.thedayofmay.MainActivity;
import net.galtaza.thedayofmay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    final Application app = RuntimeEnvironment.getApplication();

    static void deliver(Intent intent) {
        // Creates the service and starts it once; the base service routes by action, a new-token
        // intent to onNewToken and any other to onMessageReceived with the extras as data.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    static void push(String url, String msgType) {
        // Title and message arrive URL-encoded; the assertions expect them decoded, with the & in
        // the message kept.
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", URLEncoder.encode("오월의 날", StandardCharsets.UTF_8))
                .putExtra("message", URLEncoder.encode("새 소식 & 안내", StandardCharsets.UTF_8))
                .putExtra("url", url).putExtra("msg_type", msgType).putExtra("site_seq", "9"));
    }

    List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aPushPostsANotificationThatOpensItsPageAndMsgTypeZeroOpensThePopup() {
        push("1234", "0");
        Notification notification = notifications().get(0);
        assertEquals("오월의 날", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("새 소식 & 안내", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's PendingIntent is unwrapped to the intent it would start.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1234", open.getStringExtra("url"));
        assertEquals("0", open.getStringExtra("msg_type"));

        // msg_type 0 starts the popup straight away, as well as posting the notification.
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(PushPopup.class.getName(), popup.getComponent().getClassName());
        assertEquals("오월의 날", popup.getStringExtra("title"));

        // A second push replaces the first notification rather than adding one, so index 0 now
        // carries 5678.
        push("5678", "1");
        assertEquals("5678", shadowOf(notifications().get(0).contentIntent).getSavedIntent().getStringExtra("url"));
    }

    @Test
    public void anotherMsgTypeOpensNoPopup() {
        push("1234", "1");
        push("1234", null);
        // Both pushes share one notification; neither msg_type 1 nor a missing one starts the
        // popup.
        assertEquals(1, notifications().size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aNewTokenIsCarriedByTheNextUrl() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The token reaches the service after the main screen has loaded; the next intent's page
        // load must use it.
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fresh-token"));
        main.newIntent(new Intent());
        String url = shadowOf((WebView) main.get().findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.contains("&devicetoken=fresh-token&"));
    }
}
