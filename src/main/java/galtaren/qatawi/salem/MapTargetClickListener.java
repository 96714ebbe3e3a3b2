package galtaren.qatawi.salem;

import android.view.View;

import galtaren.qatawi.salem.model.LocationResult;

/**
 * Makes the place the compass target and shows the compass, as GoToLocationConfirmListener does.
 */
class MapTargetClickListener implements View.OnClickListener {
    final MainActivity activity;
    final LocationResult item;

    MapTargetClickListener(MainActivity activity, LocationResult item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The title first: the target marker takes it from targetTitleText.
        activity.targetTitleText.setText(item.location.getTitle());
        activity.setTargetLocation(item.location.toLocation());
        activity.viewFlipper.setDisplayedChild(4);
        activity.mainTabBar.setModelIndex(4);
        activity.hideLocationMenu();
    }
}
