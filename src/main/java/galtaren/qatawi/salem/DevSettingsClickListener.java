/*
 * Opens the system developer settings screen when clicked, using the activity held by
 * LocationProvider. With no activity, it logs an error only if activityRegistered is false. When
 * the provider is registered but has no activity, the click does nothing.
 */
package galtaren.qatawi.salem;

import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

class DevSettingsClickListener implements View.OnClickListener { // NO_UCD (use default)
    private final LocationProvider provider;

    DevSettingsClickListener(LocationProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onClick(View v) {
        // The intent carries no data; only the settings action picks the screen.
        if (provider.activity != null) {
            Intent intent = new Intent(
                    Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
            provider.activity.startActivity(intent);
        } else if (!provider.activityRegistered) {
            // This will only get logged when no activity was passed and not re-registered as well
            Log.e(DevSettingsClickListener.class.getSimpleName(),
                    "Need to launch an intent, but no activity is registered! Specify a valid activity " +
                            "when constructing " +
                            DevSettingsClickListener.class.getSimpleName() +
                            " or register it explicitly with register().");
        }
    }
}
