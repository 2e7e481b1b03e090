/*
 * Receives Firebase Cloud Messaging callbacks and only writes them to the debug log under the
 * FirebaseMessaging tag; no message is displayed or stored.
 */
package com.cylelia.cddriver.service;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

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
    public void onMessageReceived(RemoteMessage message) {
        if (message == null) {
            return;
        }
        Log.d(tag, "Downstream message");
        Log.d(tag, "notification: " + message.getNotification());
        Log.d(tag, "data: " + message.getData());
        Log.d(tag, "from: " + message.getFrom());
        Log.d(tag, "messageType: " + message.getMessageType());
    }

    @Override
    public void onNewToken(String token) {
        // Only the event is logged; the new token value is not recorded or sent anywhere in this
        // method.
        Log.d(tag, "Refreshed token");
    }
}
