/*
 * Opens the activity's save-location dialog when the bound view is clicked, through
 * MainActivity.showSaveLocationDialog.
 */
package galtaren.qatawi.salem;

import android.view.View;

class AddLocationClickListener implements View.OnClickListener {
    final MainActivity activity;

    AddLocationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSaveLocationDialog();
    }
}
