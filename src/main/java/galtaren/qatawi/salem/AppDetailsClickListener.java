package galtaren.qatawi.salem;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

/**
 * Click listener which launches the app details settings when clicked.
 *
 */
class AppDetailsClickListener implements View.OnClickListener { // NO_UCD (use default)
    private final LocationProvider provider;

    /**
     * Create a new AppDetailsClickListener.
     *
     * @param provider The provider to launch an intent for.
     */
    AppDetailsClickListener(LocationProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onClick(View view) {
        if (provider.activity != null) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", provider.activity.getPackageName(), null);
            intent.setData(uri);
            provider.activity.startActivity(intent);
        } else if (!provider.activityRegistered) {
            // This will only get logged when no activity was passed and not re-registered as well
            Log.e(AppDetailsClickListener.class.getSimpleName(),
                    "Need to launch an intent, but no activity is registered! Specify a valid activity " +
                    "when constructing " +
                    AppDetailsClickListener.class.getSimpleName() +
                    " or register it explicitly with register().");
        }
    }
}
