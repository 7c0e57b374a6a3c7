package com.google.android.gms.maps.model;

/**
 * Part of the stand-in for Google Play services' map (see maps.SupportMapFragment).
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return latitude + ", " + longitude;
    }
}
