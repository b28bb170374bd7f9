// Stand-in for the Google Maps renderer (not rebuilt here): what a new marker shows.
package com.google.android.gms.maps.model;

/**
 * Chained setters record a marker's position, anchor (bottom centre by default), title, snippet
 * and icon.
 */
public final class MarkerOptions {
    LatLng position;
    float anchorU = 0.5f, anchorV = 1f;
    String title, snippet;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
