/*
 * Checks where the map tab's camera starts and that its position survives an app restart. map
 * opens the tab and waits for the fragment's map object; assertCamera compares the camera target
 * and zoom within small tolerances. One test starts without location access and expects the
 * default position, then moves the camera and restarts. The other grants location permissions and
 * seeds a last known GPS fix before launch, so the map should centre on that fix.
 */
package com.cylelia.cddriver.profile;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.cylelia.cddriver.AppTestSupport;
import com.cylelia.cddriver.MainActivity;
import com.cylelia.cddriver.R;
import com.cylelia.cddriver.fragment.MapsFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapsJobsTest {

    private static MapsFragment map(MainActivity activity) {
        MapsFragment maps = Screens.tab(activity, R.id.action_maps, MapsFragment.class);
        // getMap can still be null when the tab shows, so this polls for up to 5000 ms before the
        // camera is read.
        AppTestSupport.waitFor(() -> maps.getMap() != null, 5000);
        return maps;
    }

    private static void assertCamera(MapsFragment maps, double latitude, double longitude, float zoom) {
        CameraPosition camera = maps.getMap().getCameraPosition();
        // Coordinates must match within 1e-6 degrees and zoom within 1e-3.
        assertEquals(latitude, camera.target.latitude, 1e-6);
        assertEquals(longitude, camera.target.longitude, 1e-6);
        assertEquals(zoom, camera.zoom, 1e-3);
    }

    @Test
    public void mapStartsAtTheDefaultAndTheNextStartRestoresWhereItWasMoved() {
        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        MapsFragment maps = map(activity);
        assertSame(maps.viewModel, maps.binding.getViewModel());
        assertCamera(maps, -37.8073118, 144.9658519, 11f);

        maps.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-33.8688, 151.2093), 13f));
        // The restarted app builds a new fragment, so matching the moved position shows it was
        // kept across launches.
        MapsFragment again = map(Screens.restart());
        assertCamera(again, -33.8688, 151.2093, 13f);
    }

    @Test
    public void withLocationAllowedTheMapMovesToTheLastKnownLocation() {
        // Permissions and the last known location are set before launch so they are present when
        // the map tab first starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-27.4698);
        location.setLongitude(153.0251);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        MainActivity activity = AppTestSupport.launchSignedIn(AppTestSupport.newEmail());
        MapsFragment maps = map(activity);
        // The expected latitude is negative, so adding 27.4698 brings it within 1e-6 of zero once
        // the camera has moved to the fix.
        AppTestSupport.waitFor(() -> Math.abs(maps.getMap().getCameraPosition().target.latitude + 27.4698) < 1e-6, 5000);
        // Moving to the fix also sets zoom 15, unlike the default zoom 11 checked in the other
        // test.
        assertCamera(maps, -27.4698, 153.0251, 15f);
        Screens.shot(activity, "9-9-maps");
        MapsFragment again = map(Screens.restart());
        assertCamera(again, -27.4698, 153.0251, 15f);
    }
}
