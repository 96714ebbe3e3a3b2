package galtaren.qatawi.salem;

import android.view.View;

class MainMapTypeClickListener
		implements android.view.View.OnClickListener {

	final MainActivity activity;

	MainMapTypeClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void onClick(View view) {
		int j = 2;
		// Flips between map types 2 and 1; any type other than 2 switches to 2.
		if (activity.googleMap.getMapType() != 2) {
			j = 2;
		} else {
			j = 1;
		}
		activity.googleMap.setMapType(j);
	}
}
