package galtaren.qatawi.salem;

import devlight.io.library.ntb.NavigationTabBar;

/**
 * The flipper children follow the tab order: 0 more, 1 map, 2 favourites, 3 locations, 4 compass.
 */
class MainTabSelectedListener implements NavigationTabBar.OnTabBarSelectedIndexListener {
    final MainActivity activity;

    MainTabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTabSelected(NavigationTabBar.Model model, int index) {
    }

    @Override
    public void onEndTabSelected(NavigationTabBar.Model model, int index) {
        activity.viewFlipper.setDisplayedChild(index);
    }
}
