package galtaren.qatawi.salem;

import com.google.android.gms.common.api.CommonStatusCodes;

class LocationSettingsCallback implements com.google.android.gms.common.api.ResultCallback<com.google.android.gms.location.LocationSettingsResult> { // NO_UCD (use private)
    private final LocationProvider provider;

    LocationSettingsCallback(LocationProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onResult(com.google.android.gms.location.LocationSettingsResult result) {
        provider.responseReceived = true;
        // Check whether we can create location updates with the current settings.
        provider.settingsResponse = result.getStatus();
        int statusCode = provider.settingsResponse.getStatusCode();
        switch (statusCode) {
            case CommonStatusCodes.SUCCESS:
                provider.settingsSatisfied = true;
                // Settings are satisfied, we can request location updates.
                provider.startLocationUpdates();
                break;
            case CommonStatusCodes.RESOLUTION_REQUIRED:
                provider.settingsSatisfied = false;
                // The settings issue can be resolved by the user.
                provider.resolutionRequired = true;
                break;
            case 8502: // settings change unavailable
                // Location settings are not satisfied, but this can not be fixed by showing the user
                // a dialog.
                provider.settingsSatisfied = false;
                break;
        }
        // Update the state with the new settings response
        provider.updateState();
    }
}
