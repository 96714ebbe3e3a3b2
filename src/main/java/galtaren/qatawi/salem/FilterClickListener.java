/*
 * Click handler for MainActivity's filter control; it acts only on distanceTabBar.
 */
package galtaren.qatawi.salem;

import android.view.View;

/**
 * Shows or hides the distance bar.
 */
class FilterClickListener implements View.OnClickListener {
    final MainActivity activity;

    FilterClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // GONE rather than INVISIBLE, so the hidden bar gives back its space; a bar that is
        // INVISIBLE also counts as hidden and becomes visible.
        activity.distanceTabBar.setVisibility(activity.distanceTabBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
