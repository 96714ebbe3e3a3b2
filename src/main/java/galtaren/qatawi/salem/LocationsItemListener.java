/*
 * Implements MainActivity.ItemListener for LocationResult items and holds only its activity.
 */
package galtaren.qatawi.salem;

import galtaren.qatawi.salem.model.LocationResult;

class LocationsItemListener implements MainActivity.ItemListener<LocationResult> {
    final MainActivity activity;

    LocationsItemListener(MainActivity activity) {
        this.activity = activity;
    }
}
