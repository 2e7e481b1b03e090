/*
 * Checks under Robolectric that the manifest sends the Firebase messaging event intent to
 * MyFirebaseMessagingService. It then calls the service's onMessageReceived and onNewToken
 * directly. Last, it compares the log lines under the FirebaseMessaging tag, in order, with what
 * one message and one new token should produce.
 */
package com.cylelia.cddriver.service;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    /** Job 9: the manifest registers the service; a message and a new token are logged. */
    @Test
    public void deliveredMessageAndNewTokenAreLogged() {
        // setPackage limits the query to this app's package, so a messaging service from another
        // package cannot change the expected count of one.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(event, 0);
        assertEquals(1, services.size());
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);

        // The log is cleared before the service is built, so any line that create() logs under
        // this tag also counts toward the six expected below.
        ShadowLog.clear();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        RemoteMessage.Notification notification = new RemoteMessage.Notification("Booking", "A new booking");
        service.onMessageReceived(new RemoteMessage("sender-1", "gcm", Collections.singletonMap("bookingId", "7"), notification));
        service.onNewToken("token-2");

        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseMessaging")) {
            lines.add(item.msg);
        }
        // The message gives five lines: header, notification, data, from and messageType. The
        // token gives one. Each line is compared whole, so the token value "token-2" must not
        // appear in the refresh line.
        assertEquals(6, lines.size());
        assertEquals("Downstream message", lines.get(0));
        assertEquals("notification: " + notification, lines.get(1));
        // The single-entry map is written with Map.toString, which is why it appears as
        // {bookingId=7}.
        assertEquals("data: {bookingId=7}", lines.get(2));
        assertEquals("from: sender-1", lines.get(3));
        assertEquals("messageType: gcm", lines.get(4));
        assertEquals("Refreshed token", lines.get(5));
    }
}
