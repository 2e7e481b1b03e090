// Stand-in for Google's com.google.android.gms.location.FusedLocationProviderClient (needs Google
// Play services): the last location is android.location.LocationManager's last known one, from
// GPS, else from the network provider; null when neither has one.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /** Answers on the main thread; fails with the SecurityException when location is not allowed. */
    public Task<Location> getLastLocation() {
        final LocationManager manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        return Tasks.call(new Callable<Location>() {
            @Override
            public Location call() {
                Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                return location;
            }
        });
    }
}
