/*
 * Long-click handler that takes MainActivity but does no work with it.
 */
package galtaren.qatawi.salem;

import android.view.View;

class KsaMapsLongClickListener implements View.OnLongClickListener {
    final MainActivity activity;

    KsaMapsLongClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    // Long clicks are never consumed.
    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
