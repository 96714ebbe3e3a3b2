/*
 * Distance test for SavedLocation items. With a null reference location every item passes.
 * Otherwise the straight-line distance in metres must lie within the inclusive range given in
 * kilometres.
 */
package galtaren.qatawi.salem.database;

import android.location.Location;

import galtaren.qatawi.salem.model.SavedLocation;

class LocationItemFilter implements LocationDatabase.LocationFilter<SavedLocation> {

	final LocationDatabase locationDatabase;

	LocationItemFilter(LocationDatabase locationdatabase) {
		locationDatabase = locationdatabase;
	}

	@Override
	public boolean matches(Location location, SavedLocation savedlocation, float minDistanceKm, float maxDistanceKm) {
		boolean inRange = true;
		if (location != null) {
			Location location1 = savedlocation.toLocation();
			float distance = location1.distanceTo(location);
			// Example: min 0 and max 2 keep an item 1500 m away and reject one 2500 m away.
			if (!(distance >= minDistanceKm * 1000.0F) || !(distance <= maxDistanceKm * 1000.0F))
				inRange = false;
		}
		return inRange;
	}
}
