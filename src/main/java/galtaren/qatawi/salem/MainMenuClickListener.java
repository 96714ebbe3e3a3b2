package galtaren.qatawi.salem;

import android.view.View;

class MainMenuClickListener implements View.OnClickListener {// NO_UCD (use default)

    private final MainActivity activity;

    MainMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new KsaMapsDialog(activity);
    }

}
