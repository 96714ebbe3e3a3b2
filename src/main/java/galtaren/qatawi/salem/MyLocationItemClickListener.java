package galtaren.qatawi.salem;

import android.view.View;

import galtaren.qatawi.salem.model.LocationResult;

class MyLocationItemClickListener implements View.OnClickListener {
    final MainActivity.MyLocationsAdapter holder;
    final LocationResult item;
    final int position;

    MyLocationItemClickListener(MainActivity.MyLocationsAdapter myLocationsAdapter, LocationResult locationResult, int position2) {
        holder = myLocationsAdapter;
        item = locationResult;
        position = position2;
    }

    @Override
    public void onClick(View v) {
        holder.mainActivity.showLocationMenu(item, position, 1);
    }
}
