/*
 * Builds a new KsaMapsDialog for MainActivity on each click and keeps no reference to it.
 */
package galtaren.qatawi.salem;

import android.view.View;

class KsaMapsClickListener implements View.OnClickListener {// NO_UCD (use default)

    private final MainActivity activity;

    KsaMapsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new KsaMapsDialog(activity);
    }

}
