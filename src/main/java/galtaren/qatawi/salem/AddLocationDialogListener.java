/*
 * Opens the add-location screen from a dialog choice. The current position goes along as text
 * extras when the first option is picked and a fix is known; otherwise both extras are empty
 * strings.
 */
package galtaren.qatawi.salem;

import android.content.DialogInterface;
import android.content.Intent;

class AddLocationDialogListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	AddLocationDialogListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, AddLocationActivity.class);
		String latitude = "";
		String longitude = "";
		// which is the tapped item index, so only index 0 with a non-null myLocation prefills the
		// coordinates.
		if (which == 0 && activity.myLocation != null) {
			latitude = String.valueOf(activity.myLocation.getLatitude());
			longitude = String.valueOf(activity.myLocation.getLongitude());
		}
		intent.putExtra("latitude", latitude);
		intent.putExtra("longitude", longitude);
		// The result comes back to MainActivity with request code 1234.
		activity.startActivityForResult(intent, 1234);
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
		dialog.dismiss();
	}
}
