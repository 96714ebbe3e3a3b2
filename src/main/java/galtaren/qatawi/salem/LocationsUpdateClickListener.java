package galtaren.qatawi.salem;

import android.view.View;

class LocationsUpdateClickListener implements View.OnClickListener {
    final MainActivity activity;

    LocationsUpdateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    // The lists are measured from the fix, so without one there is nothing to reload.
    @Override
    public void onClick(View v) {
        if (activity.myLocation != null)
            activity.refreshAll();
    }
}
