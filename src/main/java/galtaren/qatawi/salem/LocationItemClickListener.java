/*
 * Opens MainActivity's location menu for one row of LocationsAdapter, passing the row's item, its
 * position and tab 0. MyLocationItemClickListener does the same with tab 1.
 */
package galtaren.qatawi.salem;

import android.view.View;

import galtaren.qatawi.salem.model.LocationResult;

class LocationItemClickListener implements View.OnClickListener {
    final MainActivity.LocationsAdapter adapter;
    final LocationResult item;
    final int position;

    LocationItemClickListener(MainActivity.LocationsAdapter locationsAdapter, LocationResult locationResult, int position) {
        adapter = locationsAdapter;
        item = locationResult;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.mainActivity.showLocationMenu(item, position, 0);
    }
}
