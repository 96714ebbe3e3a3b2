/*
 * Splash screen that needs a location fix before moving on to the Permissions screen. On a device
 * with a compass it starts a LocationProvider with itself as listener. The provider's callbacks
 * drive permission requests, settings changes and dialogs, and the first new location starts
 * Permissions and finishes the splash. Lifecycle methods stop the provider on pause, restart it on
 * later resumes and release it on destroy.
 */
package galtaren.qatawi.salem;

import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import galtaren.qatawi.salem.model2.ConfirmDialog;

public class SplashActivity extends AppCompatActivity
        implements LocationProvider.ProviderListener {

    private android.location.LocationManager locationManager;
    private android.location.LocationListener locationListener;
    LocationProvider locationProvider;

    /**
     * Set once the provider reports a permanently declined permission; from then on neither
     * onNeedPermission nor the denied dialog asks again.
     */
    private boolean permanentlyDenied = false;
    /**
     * Lets onPostResume skip the first resume, because onCreate has already started the provider.
     */
    private boolean firstResume = true;

    @Override
    public void onNewLocation(android.location.Location location) {

        // Any location delivered ends the splash; the fix itself is not used here.
        startActivity(new android.content.Intent(this, galtaren.qatawi.salem.Permissions.class));
        finish();

    }

    @Override
    public void onSettingsFallback(android.view.View.OnClickListener permissionClickListener, android.content.DialogInterface.OnClickListener negativeListener) {

    }

    @Override
    public void onNeedPermission() {
        if (!this.permanentlyDenied) {
            this.locationProvider.requestPermission();
        }
    }

    @Override
    public void onNeedSettingsChange() {
        this.locationProvider.changeSettings();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes reach the provider; the returned intent is not passed
        // on.
        this.locationProvider.onActivityResult(requestCode, resultCode);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        this.locationManager = (android.location.LocationManager) getSystemService(LOCATION_SERVICE);
        // Without the compass feature no provider is created here. A dialog instead offers a
        // retry, which creates and starts one anyway, or exit.
        if (getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_SENSOR_COMPASS)) {
            this.locationProvider = new LocationProvider(this, this, LocationProvider.LocationPriority.HIGH, 0L, false);
            this.locationProvider.start();
        } else {
            new ConfirmDialog(this,
                    getResources().getString(R.string.no_compass)).showWithNegativeListener(
                    new CompassRetryListener(this),
                    new CompassMissingExitListener(this));
        }

        // Posted on a Handler created on the main thread, so SplashDelayRunnable runs there 3000
        // ms after creation.
        new android.os.Handler().postDelayed(new SplashDelayRunnable(this), 3000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The provider may be null when the device lacks a compass and the retry was not chosen.
        if (this.locationProvider != null) {
            this.locationProvider.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.locationProvider != null) {
            this.locationProvider.stop();
        }
        if (this.locationManager != null && this.locationListener != null) {
            this.locationManager.removeUpdates(this.locationListener);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (this.locationProvider != null) {
            // Restart only on resumes after the first, matching the stop in onPause.
            if (!this.firstResume) {
                this.locationProvider.start();
            }
        }
        this.firstResume = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, java.lang.String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The provider sees every permission result before this screen decides whether to show its
        // own dialog.
        this.locationProvider.onPermissionsResult(requestCode, grantResults);
        // Only request code 1 is checked here. The dialog appears only for a denial that is not
        // yet permanent, and it offers retry or exit.
        if (1 == requestCode) {
            // an empty result means the request was cancelled
            if (grantResults.length > 0 && grantResults[0] != android.content.pm.PackageManager.PERMISSION_GRANTED && !this.permanentlyDenied) {
                ConfirmDialog confirmDialog = new ConfirmDialog(this,
                        getResources().getString(R.string.permission_denied));
                confirmDialog.setNegativeText(getResources().getString(R.string.exit));
                confirmDialog.setPositiveText(getResources().getString(R.string.grant_permission));
                confirmDialog.showWithNegativeListener(
                        new PermissionRetryListener(this),
                        new PermissionDeniedExitListener(this));
            }
        }
    }

    @Override
    public void onProviderStatus(LocationProvider.ProviderStatusInfo providerInfo, java.lang.String message) {
    }

    @Override
    public void onMockLocations(View.OnClickListener iconClickListener, DialogInterface.OnClickListener negativeListener) {
    }

    @Override
    public void onPermissionPermanentlyDeclined(View.OnClickListener iconClickListener, DialogInterface.OnClickListener negativeListener) {
        // Marking the denial permanent first stops onNeedPermission and the code-1 denied dialog
        // from asking again; the dialog shown here offers the app settings screen or exit.
        this.permanentlyDenied = true;
        ConfirmDialog confirmDialog = new ConfirmDialog(this,getResources().getString(R.string.permission_permanently_declined));
        confirmDialog.setNegativeText(getResources().getString(R.string.exit));
        confirmDialog.setPositiveText(getResources().getString(R.string.open_app_settings));
        confirmDialog.showWithNegativeListener(new AppDetailsDialogListener(this.locationProvider), new PermanentDeniedExitListener(this));
    }
}
