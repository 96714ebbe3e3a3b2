/*
 * Grant button of the permission-denied dialog; it asks the splash activity's location provider to
 * request the location permission again.
 */
package galtaren.qatawi.salem;

class PermissionRetryListener implements android.content.DialogInterface.OnClickListener {
    final SplashActivity activity;

    PermissionRetryListener(galtaren.qatawi.salem.SplashActivity activity) {
        this.activity = activity;
    }

    @java.lang.Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        activity.locationProvider.requestPermission();
    }

}
