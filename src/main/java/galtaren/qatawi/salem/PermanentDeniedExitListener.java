/*
 * Exit button of the permanently-declined permission dialog in SplashActivity; choosing it
 * finishes the splash activity.
 */
package galtaren.qatawi.salem;

class PermanentDeniedExitListener implements android.content.DialogInterface.OnClickListener {

    final SplashActivity activity;

    PermanentDeniedExitListener(galtaren.qatawi.salem.SplashActivity activity) {
        this.activity = activity;
    }

    @java.lang.Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        this.activity.finish();
    }

}
