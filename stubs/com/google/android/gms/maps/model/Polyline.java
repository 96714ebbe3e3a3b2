// Stand-in for the Google Maps SDK's Polyline: a line drawn (in state only) on the stand-in map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;
    private final boolean geodesic;

    public Polyline(PolylineOptions options) {
        points = Collections.unmodifiableList(new ArrayList<>(options.getPoints()));
        geodesic = options.isGeodesic();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public boolean isGeodesic() {
        return geodesic;
    }
}
