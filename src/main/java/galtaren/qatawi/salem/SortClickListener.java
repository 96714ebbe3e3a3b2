/*
 * Click handler that holds the main activity and flips the visibility of its locationTabBar on
 * each tap.
 */
package galtaren.qatawi.salem;

import android.view.View;

/**
 * Shows or hides the sort bar.
 */
class SortClickListener implements View.OnClickListener {
    final MainActivity activity;

    SortClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any state other than VISIBLE, INVISIBLE included, becomes VISIBLE. Hiding uses GONE, so
        // the bar also gives up its layout space.
        activity.locationTabBar.setVisibility(activity.locationTabBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
