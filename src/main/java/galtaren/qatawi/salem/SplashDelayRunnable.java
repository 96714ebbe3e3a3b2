/*
 * Runnable bound to the splash activity, posted from SplashActivity.onCreate to run 3000 ms after
 * creation.
 */
package galtaren.qatawi.salem;

class SplashDelayRunnable implements java.lang.Runnable {

    final SplashActivity activity;

    SplashDelayRunnable(galtaren.qatawi.salem.SplashActivity activity) {
        this.activity = activity;
    }

    @java.lang.Override
    public void run() {

    }

}
