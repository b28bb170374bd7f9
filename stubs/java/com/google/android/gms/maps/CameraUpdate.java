// Stand-in for the Google Maps renderer (not rebuilt here): a camera move, made by CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final CameraPosition position;

    CameraUpdate(LatLng target, float zoom, CameraPosition position) {
        this.target = target;
        this.zoom = zoom;
        this.position = position;
    }

    /** The camera after this move from the given one (null: none yet). */
    CameraPosition apply(CameraPosition from) {
        if (position != null) {
            return position;
        }
        return new CameraPosition(target, zoom, from == null ? 0 : from.tilt, from == null ? 0 : from.bearing);
    }
}
