package galtaren.qatawi.salem;

import devlight.io.library.ntb.NavigationTabBar;

/**
 * Tabs 0 to 3 set the search radius in kilometres; the lists reload once there is a fix.
 */
class DistanceTabSelectedListener implements NavigationTabBar.OnTabBarSelectedIndexListener {
    private static final float[] RADII_KM = {100.0F, 200.0F, 500.0F, 4000.0F};
    final MainActivity activity;

    DistanceTabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTabSelected(NavigationTabBar.Model model, int index) {
    }

    @Override
    public void onEndTabSelected(NavigationTabBar.Model model, int index) {
        activity.searchRadius = RADII_KM[index];
        if (activity.myLocation != null)
            activity.refreshLocations();
    }
}
