package galtaren.qatawi.salem;

import android.view.View;

class PrimaryPanelToggleListener implements View.OnClickListener {
    private final MainActivity activity;

    PrimaryPanelToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.expandLayout2.c()) {
            activity.expandLayout2.a();
            activity.expandLayout0.b();
            activity.expandLayout5.b();
        } else {
            activity.expandLayout0.a();

            activity.expandLayout5.a();

            activity.expandLayout6.a();
            activity.expandLayout2.b();
        }

    }

}
