// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate (needs Google Play services):
// a camera move made by CameraUpdateFactory and applied by GoogleMap.moveCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final CameraPosition position;
    private final LatLng target;
    private final float zoom;

    // Either a whole position, or a target and zoom that keep the current tilt and bearing.
    CameraUpdate(CameraPosition position, LatLng target, float zoom) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition current) {
        if (this.position != null) {
            return this.position;
        }
        return new CameraPosition(this.target, this.zoom, current.tilt, current.bearing);
    }
}
