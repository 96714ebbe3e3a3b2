/*
 * The provider keeps the progress of its setup in plain fields and advances it with updateState.
 * start() and each permission or settings result call updateState again, and each pass reports
 * only the first unmet step. Listener objects handed out with this provider, such as
 * LocationSettingsCallback and LocationUpdateRunnable, read and change the package-private fields.
 * Accepted GPS fixes are stored and passed to onNewLocation.
 */
package galtaren.qatawi.salem;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettings;

/**
 * Location source behind SplashActivity and MainActivity. start() walks the states: permission,
 * then the device's location settings, then updates from the framework LocationManager. Each step
 * that needs the user is handed to the ProviderListener.
 */
public class LocationProvider implements LocationListener {

    public enum LocationPriority {
        HIGH
    }

    /**
     * Kind of problem reported through onProviderStatus.
     */
    public enum ProviderStatusInfo {
        UPDATES_REFUSED
    }

    public interface ProviderListener {
        void onNewLocation(Location location);

        void onNeedPermission();

        void onNeedSettingsChange();

        void onSettingsFallback(View.OnClickListener permissionClickListener, DialogInterface.OnClickListener negativeListener);

        void onMockLocations(View.OnClickListener iconClickListener, DialogInterface.OnClickListener negativeListener);

        void onPermissionPermanentlyDeclined(View.OnClickListener iconClickListener, DialogInterface.OnClickListener negativeListener);

        void onProviderStatus(ProviderStatusInfo providerInfo, String message);
    }

    /**
     * SplashActivity matches this code in onRequestPermissionsResult.
     */
    static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * MainActivity reloads its lists when a result with this code comes back OK.
     */
    static final int SETTINGS_REQUEST_CODE = 1234;

    /**
     * Null when the context is not an Activity and after release(); each use below checks for null
     * first.
     */
    Activity activity;
    /**
     * Set only once, from whether the constructor received an Activity; release() does not clear
     * it.
     */
    boolean activityRegistered;
    /**
     * While false, updateState runs a fresh settings check; start() clears it.
     */
    boolean responseReceived;
    /**
     * Read by changeSettings, which starts its resolution only when it is non-null and
     * resolutionRequired is true.
     */
    Status settingsResponse;
    /**
     * Set to true by onActivityResult; while false and a settings answer is recorded, updateState
     * asks the listener for a settings change.
     */
    boolean settingsSatisfied;
    boolean resolutionRequired;

    private final Context context;
    private final ProviderListener listener;
    private final LocationManager locationManager;
    /**
     * Minimum time between GPS updates, passed to requestLocationUpdates together with a distance
     * of 0.
     */
    private final long intervalMs;
    private final boolean allowMockLocations;
    /**
     * Only onPermissionsResult sets this flag, and nothing in this class clears it.
     */
    private boolean permissionPermanentlyDeclined;
    /**
     * The last fix that passed the mock check; null until the first one arrives.
     */
    private Location location;

    public LocationProvider(Context context, ProviderListener listener, LocationPriority priority, long intervalMs, boolean allowMockLocations) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.activityRegistered = activity != null;
        this.listener = listener;
        this.intervalMs = intervalMs;
        this.allowMockLocations = allowMockLocations;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Checks the settings anew on each start, so a change made while away is seen.
     */
    public void start() {
        responseReceived = false;
        updateState();
    }

    /**
     * Removes this object as the listener, which ends both the updates and the callbacks into the
     * listener.
     */
    public void stop() {
        locationManager.removeUpdates(this);
    }

    /**
     * After release, requestPermission does nothing and changeSettings always takes the fallback,
     * but getLocation still returns the last fix.
     */
    public void release() {
        stop();
        activity = null;
    }

    public Location getLocation() {
        return location;
    }

    void updateState() {
        // The checks are ordered permission, then settings answer, then settings result, and only
        // the first unmet one is reported. When all are met, this pass does nothing, and updates
        // start from LocationUpdateRunnable.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // A permanent refusal cannot be asked again, so the listener gets handlers that are
            // built on this provider.
            if (permissionPermanentlyDeclined)
                listener.onPermissionPermanentlyDeclined(new AppDetailsClickListener(this), new AppDetailsDialogListener(this));
            else
                listener.onNeedPermission();
        } else if (!responseReceived) {
            // The check is asynchronous and its callback gets this provider, so the state moves on
            // only when the answer comes back.
            LocationSettings.check(context, new LocationSettingsCallback(this));
        } else if (!settingsSatisfied) {
            // With a resolution available, the listener is asked to prompt, so that changeSettings
            // can start it; otherwise it gets the fallback handlers.
            if (resolutionRequired)
                listener.onNeedSettingsChange();
            else
                listener.onSettingsFallback(new LocationSettingsClickListener(this), new LocationSettingsDialogListener(this));
        }
    }

    /**
     * Without an Activity, for instance after release(), no dialog is shown and no result will
     * arrive.
     */
    public void requestPermission() {
        if (activity != null)
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
    }

    /**
     * A refusal the system will not ask again (no rationale to show) counts as declined for good.
     */
    public void onPermissionsResult(int requestCode, int[] grantResults) {
        // An empty result means the request was interrupted, so nothing changes.
        if (grantResults.length == 0)
            return;
        // Only index 0 is read, because requestPermission asks for this one permission.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            updateState();
        } else if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionPermanentlyDeclined = true;
            updateState();
        }
    }

    /**
     * Falls back when no resolution is pending, when no status was recorded, or when there is no
     * Activity to host it.
     */
    public void changeSettings() {
        if (resolutionRequired && settingsResponse != null && activity != null)
            settingsResponse.startResolutionForResult(activity, SETTINGS_REQUEST_CODE);
        else
            listener.onSettingsFallback(new LocationSettingsClickListener(this), new LocationSettingsDialogListener(this));
    }

    public void onActivityResult(int requestCode, int resultCode) {
        // Any other request code, or a cancelled result, is ignored, and settingsSatisfied stays
        // as it was.
        if (requestCode == SETTINGS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            settingsSatisfied = true;
            resolutionRequired = false;
            // Posting puts the start of updates on a later turn of the main thread, after the
            // result handling returns.
            new Handler(Looper.getMainLooper()).post(new LocationUpdateRunnable(this));
        }
    }

    void startLocationUpdates() {
        try {
            // GPS only, with a distance of 0, so updates come by time alone and are delivered on
            // the main looper.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalMs, 0, this, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            listener.onProviderStatus(ProviderStatusInfo.UPDATES_REFUSED, e.getMessage());
        }
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        // A mock fix is dropped: location keeps its old value, and the listener gets a
        // developer-settings handler with no negative listener.
        if (newLocation.isFromMockProvider() && !allowMockLocations) {
            listener.onMockLocations(new DevSettingsClickListener(this), null);
            return;
        }
        location = newLocation;
        listener.onNewLocation(newLocation);
    }
}
