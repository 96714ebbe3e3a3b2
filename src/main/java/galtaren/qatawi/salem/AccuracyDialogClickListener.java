/*
 * Forwards a click on the bound view to showAccuracyDialog on the MainActivity it was built with.
 */
package galtaren.qatawi.salem;

import android.view.View;

class AccuracyDialogClickListener implements View.OnClickListener { // NO_UCD (use default)
    private final MainActivity activity;

    AccuracyDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAccuracyDialog();
    }
}
