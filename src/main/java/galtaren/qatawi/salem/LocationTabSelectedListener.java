package galtaren.qatawi.salem;

import devlight.io.library.ntb.NavigationTabBar;

/**
 * Tab 0 sorts by name and tab 1 by distance; each tap flips the order.
 */
class LocationTabSelectedListener implements NavigationTabBar.OnTabBarSelectedIndexListener {
    final MainActivity activity;

    LocationTabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTabSelected(NavigationTabBar.Model model, int index) {
    }

    @Override
    public void onEndTabSelected(NavigationTabBar.Model model, int index) {
        if (index == 0)
            activity.toggleNameSort();
        else
            activity.toggleDistanceSort();
    }
}
