/*
 * Opens this app's system details settings page when a dialog button is pressed, using the
 * activity held by LocationProvider. The intent data is a "package:" URI built from the activity's
 * package name. The dialog and which arguments are ignored, so every button wired to this listener
 * acts the same. With no activity, it logs an error only when activityRegistered is false;
 * otherwise the press does nothing.
 */
package galtaren.qatawi.salem;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

class AppDetailsDialogListener implements DialogInterface.OnClickListener { // NO_UCD (use default)
    private final LocationProvider provider;

    AppDetailsDialogListener(LocationProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (provider.activity != null) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", provider.activity.getPackageName(), null);
            intent.setData(uri);
            provider.activity.startActivity(intent);
        } else if (!provider.activityRegistered) {
            // This will only get logged when no activity was passed and not re-registered as well
            Log.e(AppDetailsDialogListener.class.getSimpleName(),
                    "Need to launch an intent, but no activity is registered! Specify a valid activity " +
                            "when constructing " +
                            AppDetailsDialogListener.class.getSimpleName() +
                            " or register it explicitly with register().");
        }
    }
}
