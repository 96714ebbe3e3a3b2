package galtaren.qatawi.salem;

class LocationSettingsCallback implements com.google.android.gms.common.api.j<com.google.android.gms.location.g> { // NO_UCD (use private)
    private final LocationProvider provider;

    LocationSettingsCallback(LocationProvider provider) {
        this.provider = provider;
    }

    @Override
    public void a(com.google.android.gms.location.g result) {
        provider.responseReceived = true;
        // Check whether we can create location updates with the current settings.
        provider.settingsResponse = result.a();
        int statusCode = provider.settingsResponse.b();
        switch (statusCode) {
            case 0: // success
                provider.settingsSatisfied = true;
                // Settings are satisfied, we can request location updates.
                provider.startLocationUpdates();
                break;
            case 6: // resolution required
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
