// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (needs Google Play services): a
// map that draws nothing but keeps its camera. Each move settles at once and tells the idle
// listener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class GoogleMap {
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0d, 0d), 2f, 0f, 0f);
    private OnCameraIdleListener onCameraIdleListener;
    private boolean myLocationEnabled;

    GoogleMap() {
    }

    public final void moveCamera(CameraUpdate update) {
        this.cameraPosition = update.applyTo(this.cameraPosition);
        if (this.onCameraIdleListener != null) {
            this.onCameraIdleListener.onCameraIdle();
        }
    }

    public final CameraPosition getCameraPosition() {
        return this.cameraPosition;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        this.onCameraIdleListener = listener;
    }

    /**
     * Only stores the flag; Google Maps throws SecurityException when location permission is
     * missing.
     */
    public final void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }
}
