/*
 * Opens MapsActivity centred on a saved location, passing its coordinates as double extras named
 * latitude and longitude.
 */
package galtaren.qatawi.salem;

import android.content.Intent;

import galtaren.qatawi.salem.model.LocationResult;

class MapOpenClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;
    final LocationResult location;

    MapOpenClickListener(galtaren.qatawi.salem.MainActivity activity, LocationResult location) {
        this.activity = activity;
        this.location = location;
    }

    @java.lang.Override
    public void onClick(android.view.View v) {
        Intent intent = new Intent(activity, MapsActivity.class);
        // The coordinates are stored as text, so a non-numeric value makes Double.parseDouble
        // throw NumberFormatException before the activity starts.
        intent.putExtra("latitude", Double.parseDouble(this.location.location.getLatitudeText()));
        intent.putExtra("longitude", Double.parseDouble(this.location.location.getLongitudeText()));
        activity.startActivity(intent);
    }

}
