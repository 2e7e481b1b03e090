// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics), which reports to a web
// service: logs what the app hands it with android.util.Log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Logged exception", throwable);
    }
}
