/*
 * Dialog button handler with the same logic as the view-click variant. It starts the
 * location-source settings screen when the provider holds an activity, and otherwise logs an error
 * only if no activity was registered.
 */
package galtaren.qatawi.salem;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

class LocationSettingsDialogListener implements DialogInterface.OnClickListener {

	final LocationProvider provider;

	LocationSettingsDialogListener(LocationProvider locationprovider) {
		provider = locationprovider;
	}

	public void onClick(DialogInterface dialog, int which) {
		// which is ignored, so every button of the dialog behaves the same.
		if (provider.activity != null) {
			Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
			provider.activity.startActivity(intent);
			return;
		}
		// If the activity is null while activityRegistered is true, nothing happens.
		if (!provider.activityRegistered) {
			Log.e(LocationSettingsDialogListener.class.getSimpleName(), (new StringBuilder())
					.append("Need to launch an intent, but no activity is registered! Specify a valid activity when constructing ")
					.append(LocationSettingsDialogListener.class.getSimpleName())
					.append(" or register it explicitly with register().").toString());
		}
	}
}
