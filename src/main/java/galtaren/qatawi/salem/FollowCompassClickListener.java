/*
 * Toggles whether the compass follows the device heading, and when it is switched on, applies the
 * current heading, negated, at once.
 */
package galtaren.qatawi.salem;

import android.view.View;

class FollowCompassClickListener implements View.OnClickListener {

	final MainActivity activity;

	FollowCompassClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onClick(View v) {
		activity.followCompass = !activity.followCompass;
		if (activity.followCompass) {
			activity.updateCompass(-activity.heading);
		}
	}
}
