/*
 * Closes the location menu through MainActivity.hideLocationMenu when the bound view is clicked.
 */
package galtaren.qatawi.salem;

import android.view.View;

class LocationMenuCloseClickListener implements View.OnClickListener {
    final MainActivity activity;

    LocationMenuCloseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideLocationMenu();
    }
}
