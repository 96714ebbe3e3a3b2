/*
 * Click handler that opens the system location-source settings through the provider's activity.
 * With no activity, it logs an error only if activityRegistered is false.
 */
package galtaren.qatawi.salem;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class LocationSettingsClickListener implements View.OnClickListener {

	final LocationProvider provider;

	LocationSettingsClickListener(LocationProvider locationprovider) {
		provider = locationprovider;
	}

	public void onClick(View v) {
		if (provider.activity != null) {
			Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
			provider.activity.startActivity(intent);
			return;
		}
		// When activity is null but activityRegistered is true, the click does nothing.
		if (!provider.activityRegistered) {
			Log.e(LocationSettingsClickListener.class.getSimpleName(), (new StringBuilder())
					.append("Need to launch an intent, but no activity is registered! Specify a valid activity when constructing ")
					.append(LocationSettingsClickListener.class.getSimpleName())
					.append(" or register it explicitly with register().").toString());
		}
	}
}
