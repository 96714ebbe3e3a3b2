/*
 * Runnable that starts location updates on the given provider each time it is run.
 */
package galtaren.qatawi.salem;

class LocationUpdateRunnable implements Runnable {

	final LocationProvider provider;

	LocationUpdateRunnable(LocationProvider locationprovider) {
		provider = locationprovider;
	}

	public void run() {
		provider.startLocationUpdates();
	}
}
