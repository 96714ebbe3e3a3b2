/*
 * Uses the map held by MapsActivity, which is assigned in onMapReady; this listener is attached
 * there only after that assignment.
 */
package galtaren.qatawi.salem;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

class MapTypeClickListener implements View.OnClickListener {
    final MapsActivity activity;

    MapTypeClickListener(MapsActivity mapsActivity) {
        activity = mapsActivity;
    }

    // Toggles between the satellite and normal map types.
    @Override
    public void onClick(View view) {
        // Any type other than satellite, such as terrain, switches to satellite.
        if (activity.map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE) {
            activity.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            return;
        }
        activity.map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
    }
}
