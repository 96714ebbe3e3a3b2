// Stand-in for Google Play services' location settings check: reads GPS state from the framework LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Judges only whether the GPS provider is on, unlike Play services' settings check, which weighs
 * the location requests passed to it.
 */
public final class LocationSettings {
    private LocationSettings() {
    }

    public static void check(Context context, final ResultCallback<LocationSettingsResult> callback) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsOn = manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        final Status status = new Status(gpsOn ? CommonStatusCodes.SUCCESS : CommonStatusCodes.RESOLUTION_REQUIRED);
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(new LocationSettingsResult(status)));
    }
}
