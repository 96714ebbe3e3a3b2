package galtaren.qatawi.salem;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

class MainMapTypeClickListener
		implements android.view.View.OnClickListener {

	final MainActivity activity;

	MainMapTypeClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void onClick(View view) {
		int mapType;
		// Flips between satellite and normal; any type other than satellite switches to satellite.
		if (activity.googleMap.getMapType() != GoogleMap.MAP_TYPE_SATELLITE) {
			mapType = GoogleMap.MAP_TYPE_SATELLITE;
		} else {
			mapType = GoogleMap.MAP_TYPE_NORMAL;
		}
		activity.googleMap.setMapType(mapType);
	}
}
