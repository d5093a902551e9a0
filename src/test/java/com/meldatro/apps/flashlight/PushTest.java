/*
 * Tests how the push service turns incoming messages into system notifications or, when the app is
 * in front with the main screen open, into a toast; it also checks that a new token is stored and
 * subscribed to topics. push fakes the running processes so that the app looks foreground or
 * cached, then hands the service a messaging-event intent built from key/value pairs. posted and
 * titled read the results back from the shadow notification manager. The picture test serves a PNG
 * from a local HttpServer to check that photoUrl is fetched once and that a failed fetch still
 * posts.
 */
package com.meldatro.apps.flashlight;

import static android.app.ActivityManager.RunningAppProcessInfo.*;
import static android.app.Notification.EXTRA_PICTURE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import com.google.firebase.messaging.FirebaseMessaging;
import com.meldatro.apps.flashlight.data.NotificationData;
import com.meldatro.apps.flashlight.services.fcm.FireBaseMessagingService;
import com.meldatro.apps.flashlight.ui.main.MainActivity;
import com.meldatro.apps.flashlight.ui.splash.SplashActivity;
import com.sun.net.httpserver.HttpServer;
import common.utils.PrefUtils;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Push messages become notifications, or a toast on the open main screen; tokens subscribe. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Delivers a message of that payload (key, value, ...) with the app in front or not. */
    private static void push(boolean foreground, String... payload) throws Exception {
        // The app's own process gets importance foreground or cached, while the other process
        // listed first is foreground in every case.
        var app = new RunningAppProcessInfo(AppTest.context().getPackageName(), 1, null);
        app.importance = foreground ? IMPORTANCE_FOREGROUND : IMPORTANCE_CACHED;
        var other = new RunningAppProcessInfo("other.app", 2, null); // in front, but not the app
        other.importance = IMPORTANCE_FOREGROUND;
        shadowOf(AppTest.context().getSystemService(ActivityManager.class)).setProcesses(List.of(other, app));
        // Two pushes within the same millisecond would share an id, and the second notification
        // would replace the first in posted().
        Thread.sleep(2); // a notification's id is its millisecond
        var intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender");
        // The payload is read in pairs; an odd count throws ArrayIndexOutOfBoundsException on the
        // last key.
        for (int i = 0; i < payload.length; i += 2) intent.putExtra(payload[i], payload[i + 1]);
        // The service is created and then given the intent through onStartCommand with flags 0 and
        // start id 1.
        Robolectric.buildService(FireBaseMessagingService.class, intent).create().startCommand(0, 1);
        AppTest.idle();
    }

    private static List<Notification> posted() {
        return shadowOf(AppTest.context().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private static List<Notification> titled(String title) { // posted() is in no particular order
        // Filtering on EXTRA_TITLE finds a test's own notifications whatever the order; a
        // notification without a title never matches.
        return posted().stream().filter(n -> title.equals(n.extras.getString(Notification.EXTRA_TITLE))).toList();
    }

    @Test
    public void backgroundMessageIsPostedAndOpensTheSplash() throws Exception {
        push(false, "title", "Hello", "message", "World");
        // The content intent is a PendingIntent; its saved intent targets the splash screen and
        // carries the message as a NotificationData under "notification".
        Intent open = shadowOf(titled("Hello").get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("World", open.<NotificationData>getParcelableExtra("notification").getMessage());
    }

    @Test
    public void pictureIsLoadedFromPhotoUrlAndAFailedLoadStillPosts() throws Exception {
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        // A one-element array lets the handler lambda count requests.
        int[] hits = {0};
        // Port 0 lets the system choose a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            hits[0]++;
            x.sendResponseHeaders(200, png.length);
            x.getResponseBody().write(png);
            x.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            push(false, "title", "Pic", "photoUrl", url);
        } finally {
            // Stopping the server in finally closes the port even if push throws, and makes the
            // second push's fetch fail.
            server.stop(0);
        }
        // Exactly one request means the picture was fetched once for the message.
        assertEquals(1, hits[0]);
        assertNotNull(titled("Pic").get(0).extras.get(EXTRA_PICTURE));
        // the server is gone: the message still shows, without a picture
        push(false, "title", "NoPic", "photoUrl", url);
        assertNull(titled("NoPic").get(0).extras.get(EXTRA_PICTURE));
    }

    @Test
    public void untitledMessagesTakeTheAppNameAndDisabledOnesAreDropped() throws Exception {
        push(false, "message", "No title");
        push(false, "title", "", "message", "Empty title");
        // A missing title and an empty title both fall back to the app name, which gives two
        // notifications under it.
        assertEquals(2, titled(AppTest.context().getString(R.string.app_name)).size());
        PrefUtils.Companion.putInt(AppTest.context(), "NOTIFICATION_IS_ENABLE", 0);
        push(false, "title", "Muted", "message", "x");
        // With NOTIFICATION_IS_ENABLE at 0 the third message is dropped, so the count stays at the
        // two posted above.
        assertEquals(2, posted().size());
    }

    @Test
    public void foregroundMessageIsToastedOnTheMainScreen() throws Exception {
        AppTest.addFlashCamera();
        Robolectric.buildActivity(MainActivity.class).setup();
        push(true, "title", "Hi", "message", "There");
        // With the main screen set up and the app in front, nothing is posted, and the toast joins
        // title and message with a newline.
        assertTrue(posted().isEmpty());
        assertEquals("Hi\nThere", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newTokenIsStoredAndSubscribed() {
        FirebaseMessaging.getInstance().getTopics().clear(); // a singleton: other tests' topics stay
        Robolectric.buildService(FireBaseMessagingService.class).create().get().onNewToken("tok");
        assertEquals("tok", PrefUtils.Companion.getString(AppTest.context(), "PUSH_TOKEN", ""));
        // containsAll lets other topics remain in the set.
        assertTrue(FirebaseMessaging.getInstance().getTopics().containsAll(List.of("notice", "notice_android")));
    }
}
