/*
 * Exit button of the permission-denied dialog shown by SplashActivity; choosing it finishes the
 * splash activity.
 */
package galtaren.qatawi.salem;

class PermissionDeniedExitListener implements android.content.DialogInterface.OnClickListener {

    final SplashActivity activity;

    PermissionDeniedExitListener(galtaren.qatawi.salem.SplashActivity activity) {
        this.activity = activity;
    }

    @java.lang.Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        activity.finish();
    }

}
