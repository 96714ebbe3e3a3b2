package galtaren.qatawi.salem;

import android.view.View;

class SecondaryPanelToggleListener implements View.OnClickListener {
    private final MainActivity activity;

    SecondaryPanelToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.expandLayout6.c()) {
            activity.expandLayout6.a();
            activity.expandLayout0.b();
            activity.expandLayout1.b();
        } else {
            activity.expandLayout0.a();
            activity.expandLayout1.a();
            activity.expandLayout2.a();
            activity.expandLayout6.b();
        }

    }
}
