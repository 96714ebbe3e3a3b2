/*
 * Dialog button handler that closes the splash activity when the user chooses to exit after the
 * no-compass warning.
 */
package galtaren.qatawi.salem;

class CompassMissingExitListener implements android.content.DialogInterface.OnClickListener {

    final SplashActivity activity;

    CompassMissingExitListener(galtaren.qatawi.salem.SplashActivity activity) {
        this.activity = activity;
    }

    @java.lang.Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        this.activity.finish();
    }

}
