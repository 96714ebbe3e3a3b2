package galtaren.qatawi.salem;

import android.view.View;

class MainActivityLongClickListener implements View.OnLongClickListener {
    final MainActivity activity;

    MainActivityLongClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    // Long clicks are never consumed.
    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
