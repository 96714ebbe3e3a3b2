/*
 * Opens MainActivity's location menu for one row of MyLocationsAdapter, passing the row's item,
 * its position and tab 1. LocationItemClickListener does the same with tab 0.
 */
package galtaren.qatawi.salem;

import android.view.View;

import galtaren.qatawi.salem.model.LocationResult;

class MyLocationItemClickListener implements View.OnClickListener {
    final MainActivity.MyLocationsAdapter adapter;
    final LocationResult item;
    final int position;

    MyLocationItemClickListener(MainActivity.MyLocationsAdapter myLocationsAdapter, LocationResult locationResult, int position) {
        adapter = myLocationsAdapter;
        item = locationResult;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.mainActivity.showLocationMenu(item, position, 1);
    }
}
