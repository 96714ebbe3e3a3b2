/*
 * On a long press, copies the garmin_arabic_link resource to the clipboard through MainActivity.
 */
package galtaren.qatawi.salem;

import android.view.View;

class GarminLinkLongClickListener implements View.OnLongClickListener { // NO_UCD (use default)
    private final MainActivity activity;

    GarminLinkLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.copyToClipboard(R.string.garmin_arabic_link);
        // Returning true consumes the long press, so no normal click fires after it.
        return true;
    }
}
