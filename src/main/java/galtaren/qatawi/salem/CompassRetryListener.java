/*
 * Handles the positive button of the no-compass warning: it replaces the splash activity's
 * location provider with a new high-priority one, built with the same arguments as in onCreate,
 * and starts it.
 */
package galtaren.qatawi.salem;

class CompassRetryListener implements android.content.DialogInterface.OnClickListener {
    final SplashActivity activity;

    CompassRetryListener(galtaren.qatawi.salem.SplashActivity activity) {
        this.activity = activity;
    }

    @java.lang.Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        activity.locationProvider = new LocationProvider(activity, activity, LocationProvider.LocationPriority.HIGH, 0L, false);
        activity.locationProvider.start();
    }

}
