/*
 * Implements MainActivity.ItemListener for SavedLocation items and holds only its activity.
 */
package galtaren.qatawi.salem;

import galtaren.qatawi.salem.model.SavedLocation;

class FavoriteItemListener implements MainActivity.ItemListener<SavedLocation> {
    final MainActivity activity;

    FavoriteItemListener(MainActivity activity) {
        this.activity = activity;
    }
}
