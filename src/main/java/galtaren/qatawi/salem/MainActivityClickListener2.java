package galtaren.qatawi.salem;

import android.view.View;

class MainActivityClickListener2 implements View.OnClickListener {

	final MainActivity activity;

	MainActivityClickListener2(MainActivity mainActivity) {
		activity = mainActivity;
	}

	/**
	 * Reads targetLocation at click time, so the camera goes to whatever target is current when
	 * tapped.
	 */
	public void onClick(View v) {
		activity.moveMapTo(activity.targetLocation);
	}
}
