/*
 * Receives driver positions, split into recent and older ones, and tracking state changes.
 * EMPTY_LISTENER ignores every call, so a holder can keep a non-null listener while nobody
 * observes.
 */
package app.tracking7;

import com.google.android.gms.maps.model.LatLng;

public interface DriverLocationListener {

    DriverLocationListener EMPTY_LISTENER = new DriverLocationListener() {
        @Override
        public void onLocation(LatLng latLng) {
        }

        @Override
        public void onRecentLocation(LatLng latLng) {
        }

        @Override
        public void onStateChanged(TrackingState state) {
        }
    };

    void onLocation(LatLng driverLocation);

    void onRecentLocation(LatLng latLng);

    void onStateChanged(TrackingState trackingState);
}
