/*
 * Confirms removing a location from favorites, using the item, position, tab and activity held by
 * the parent FavoriteButtonClickListener. It clears the flag on the model, persists the change by
 * row id, resets the favorite button icon, clears the flag in whichever tab list the item came
 * from, and drops the item from the favorites list, refreshing each affected adapter.
 */
package galtaren.qatawi.salem;

import galtaren.qatawi.salem.database.LocationDatabase;

class FavoriteDialogListener implements android.content.DialogInterface.OnClickListener {

    final FavoriteButtonClickListener parent;

    FavoriteDialogListener(galtaren.qatawi.salem.FavoriteButtonClickListener parent) {
        this.parent = parent;
    }

    @java.lang.Override
    public void onClick(android.content.DialogInterface dialog, int which) {

        this.parent.item.location.setFavorite(false);
        LocationDatabase locationDatabase = new LocationDatabase(this.parent.activity);
        locationDatabase.updateFavorite(false, this.parent.item.location.getRowId());
        this.parent.activity.favButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.heart_black_48, 0, 0);

        // Only tabs 0 and 1 have a backing list here; any other tab value updates just the
        // favorites list below.
        switch (this.parent.tab) {
            case 0:

                this.parent.activity.locationsList.get(this.parent.position).location.setFavorite(false);
                this.parent.activity.locationsAdapter.notifyDataSetChanged();
                break;
            case 1:

                this.parent.activity.myLocationsList.get(this.parent.position).location.setFavorite(false);
                this.parent.activity.myLocationsAdapter.notifyDataSetChanged();
                break;
        }
        this.parent.activity.favoriteList.removeIf(r -> r.location.getRowId() == this.parent.item.location.getRowId());
        this.parent.activity.favAdapter.notifyDataSetChanged();

    }

}
