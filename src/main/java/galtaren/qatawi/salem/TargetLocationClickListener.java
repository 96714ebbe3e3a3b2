/*
 * Click handler that moves the main map to the activity's current target location.
 */
package galtaren.qatawi.salem;

import android.view.View;

class TargetLocationClickListener implements View.OnClickListener {

	final MainActivity activity;

	TargetLocationClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onClick(View v) {
		activity.moveMapTo(activity.targetLocation);
	}
}
