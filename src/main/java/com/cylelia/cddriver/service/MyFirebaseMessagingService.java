package com.cylelia.cddriver.service;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.d_2;

/**
 *
 * @class
 *      MyFirebaseMessagingService
 */
public final class MyFirebaseMessagingService extends FirebaseMessagingService {

    private final String tag = "FirebaseMessaging";

    public MyFirebaseMessagingService() {
    }

    @Override
    public void a(d_2 message) {
        // A null message is ignored; otherwise its fields are only logged, never acted on.
        if (message == null) {
            return;
        }
        Log.d(tag, "Downstream message");
        Log.d(tag, "notification: " + message.d());
        Log.d(tag, "data: " + message.b());
        Log.d(tag, "from: " + message.a());
        Log.d(tag, "messageType: " + message.c());
    }

    @Override
    public void a(String token) {
        // The new token is neither logged nor sent anywhere; only the event is recorded.
        Log.d(tag, "Refreshed token");
    }
}
