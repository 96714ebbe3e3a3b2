/*
 * Moves the map to the activity's current fix; no null check is made here, so moveMapTo gets
 * whatever myLocation holds.
 */
package galtaren.qatawi.salem;

import android.view.View;

class MyLocationClickListener implements View.OnClickListener {
    final MainActivity activity;

    MyLocationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moveMapTo(activity.myLocation);
    }
}
