/*
 * Opens the link stored in the garmin_arabic_link string resource through MainActivity.openUrl
 * when the view is clicked.
 */
package galtaren.qatawi.salem;

import android.view.View;

class GarminLinkClickListener implements View.OnClickListener { // NO_UCD (use default)
    private final MainActivity activity;

    GarminLinkClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openUrl(R.string.garmin_arabic_link);
    }
}
