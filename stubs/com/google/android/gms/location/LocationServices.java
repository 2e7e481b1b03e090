// Stand-in for Google's com.google.android.gms.location.LocationServices (needs Google Play
// services): hands out the fused location client.
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
