package galtaren.qatawi.salem;

import android.view.View;

import galtaren.qatawi.salem.model.LocationResult;

class LocationItemClickListener implements View.OnClickListener {
    final MainActivity.LocationsAdapter holder;
    final LocationResult item;
    final int position;

    LocationItemClickListener(MainActivity.LocationsAdapter distanceAdapter, LocationResult locationResult, int position2) {
        holder = distanceAdapter;
        item = locationResult;
        position = position2;
    }

    @Override
    public void onClick(View v) {
        holder.mainActivity.showLocationMenu(item, position, 0);
    }
}
