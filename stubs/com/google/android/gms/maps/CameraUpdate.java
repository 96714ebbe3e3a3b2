// Stand-in for the Google Maps SDK's CameraUpdate: a change (target, zoom or whole position) to a camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final CameraPosition position;

    CameraUpdate(LatLng target, Float zoom, CameraPosition position) {
        this.target = target;
        this.zoom = zoom;
        this.position = position;
    }

    CameraPosition applyTo(CameraPosition current) {
        if (position != null) {
            return position;
        }
        CameraPosition.Builder builder = CameraPosition.builder(current);
        if (target != null) {
            builder.target(target);
        }
        // Zoom is taken unclamped in this stub, whereas the Maps SDK keeps camera zoom within the
        // map's zoom range.
        if (zoom != null) {
            builder.zoom(zoom);
        }
        return builder.build();
    }
}
