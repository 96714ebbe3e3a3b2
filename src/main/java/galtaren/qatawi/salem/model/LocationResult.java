/*
 * Pairs a SavedLocation with its distance in whole metres and formats that distance for display.
 */
package galtaren.qatawi.salem.model;

import android.content.Context;

import galtaren.qatawi.salem.R;

public class LocationResult {

	public int distance;
	public SavedLocation location;

	public LocationResult(SavedLocation savedLocation, int distanceMeters) {
		location = savedLocation;
		distance = distanceMeters;
	}

	public String formatDistance(Context context) {
		String formatted;
		// Example: 2500 gives "2.5" with the kilometre format, 1000 gives "1.0", and 850 gives
		// "850" with the metre format.
		if (distance >= 1000) {
			formatted = String.format(context.getResources().getString(
					R.string.distance_in_km_format), String.valueOf(distance / 1000D));
		} else {
			formatted = String.format(context.getResources().getString(
					R.string.distance_in_meters_format), String.valueOf(distance));
		}
		return formatted;
	}

	public SavedLocation getLocation() {
		return location;
	}
}
