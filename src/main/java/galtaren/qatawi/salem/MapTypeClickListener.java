package galtaren.qatawi.salem;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

class MapTypeClickListener implements View.OnClickListener {
    final MapsActivity activity;

    MapTypeClickListener(MapsActivity mapsActivity) {
        activity = mapsActivity;
    }

    // Toggles between the satellite (2) and normal (1) map types.
    @Override
    public void onClick(View view) {
        int i;
        if (activity.map.getMapType() == 2) {
            activity.map.setMapType(1);
            return;
        }
        GoogleMap map = activity.map;
        i = 2;
        map.setMapType(i);
    }
}
