package com.google.android.gms.maps;

/**
 * Part of the stand-in for Google Play services' map (see SupportMapFragment).
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
