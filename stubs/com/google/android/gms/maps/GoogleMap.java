package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Part of the stand-in for Google Play services' map (see SupportMapFragment): instead of drawing
 * a map, it writes each marker's title and position and the camera's target and zoom as text
 * into the fragment's view.
 */
public final class GoogleMap {

    private final TextView view;
    private final StringBuilder markers = new StringBuilder();
    private LatLng target = new LatLng(0, 0);
    private float zoom;

    GoogleMap(TextView view) {
        this.view = view;
        show();
    }

    public void addMarker(MarkerOptions options) {
        markers.append(options.getTitle()).append(" at ").append(options.getPosition()).append('\n');
        show();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        show();
    }

    /**
     * Moves the camera at once: there is nothing to animate.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    private void show() {
        view.setText(markers + "Camera at " + target + ", zoom " + zoom);
    }
}
