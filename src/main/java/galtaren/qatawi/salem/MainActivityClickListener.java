package galtaren.qatawi.salem;

import android.view.View;

class MainActivityClickListener implements View.OnClickListener { // NO_UCD (use default)
    private final MainActivity activity;

    MainActivityClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAccuracyDialog();
    }
}
