package galtaren.qatawi.salem;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import galtaren.qatawi.salem.model2.ApiConfig;

/** Plays the device's part in tests and runs: sensors, permission, GPS, fixes, the backend. */
final class TestSupport {
    private static long fixNanos;

    private TestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static LocationManager locationManager() {
        return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Volley answers from its own threads: idles the main looper until done holds, 10 s at most. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (done.getAsBoolean())
                return;
        }
        throw new AssertionError("timed out");
    }

    static void device(boolean compass, boolean locationPermission, boolean gpsOn) {
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, compass);
        if (locationPermission)
            shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
    }

    /** Each fix comes 3 s after the last: the provider asks for one every 2 s at most. */
    static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setElapsedRealtimeNanos(fixNanos += 3000000000L);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Delivers the fix to every GPS listener, as the device would. */
    static void sendFix(Location location) {
        shadowOf(locationManager()).simulateLocation(location);
        idle();
    }

    /** Starts the backend stand-in on this machine and points the app at it. */
    static BackendServer backend() throws java.io.IOException {
        BackendServer server = BackendServer.start(0);
        ApiConfig.baseUrl = server.baseUrl();
        return server;
    }

    /** The texts a screen shows: every visible TextView (buttons and fields too) in view order. */
    static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), out);
    }

    static void texts(Activity activity, List<String> out) {
        texts(activity.getWindow().getDecorView(), out);
    }
}
