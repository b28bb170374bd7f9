// Stand-in for the Google Maps renderer (not rebuilt here): a marker on the map; showing its info
// window draws it through the map's info window adapter.
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.function.Function;

public final class Marker {
    private final MarkerOptions options;
    private final Function<Marker, View> windowDrawer;
    private boolean infoWindowShown;
    private View infoWindow;

    public Marker(MarkerOptions options, Function<Marker, View> windowDrawer) {
        this.options = options;
        this.windowDrawer = windowDrawer;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        infoWindow = windowDrawer.apply(this);
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    /** The view the info window adapter drew when the window was last shown (null: the map's own). */
    public View getInfoWindowView() {
        return infoWindow;
    }
}
