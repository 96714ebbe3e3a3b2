/*
 * Applies the same inclusive kilometre range test as the SavedLocation filter to the location
 * inside a LocationResult. searchLocations uses it to trim results to the search radius.
 */
package galtaren.qatawi.salem.database;

import android.location.Location;

import galtaren.qatawi.salem.model.LocationResult;

class LocationResultFilter implements LocationDatabase.LocationFilter<LocationResult> 
{

	final LocationDatabase locationDatabase;

	LocationResultFilter(LocationDatabase locationdatabase)
	{
		locationDatabase = locationdatabase;
	}

	@Override
	public boolean matches(Location location, LocationResult locationresult, float minDistanceKm, float maxDistanceKm)
	{
		boolean inRange = true;
		if (location != null) {
			// Recomputes the distance from the stored coordinates rather than reading the result's
			// distance field.
			Location location1 = locationresult.getLocation().toLocation();
			float distance = location1.distanceTo(location);
			// Both bounds are multiplied by 1000 because distanceTo works in metres.
			if (!(distance >= minDistanceKm * 1000.0F) || !(distance <= maxDistanceKm * 1000.0F))
				inRange = false;
		}
		return inRange;
	}
}
