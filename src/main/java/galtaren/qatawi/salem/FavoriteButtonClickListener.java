/*
 * Toggles a place's favourite mark from the location menu. An existing favourite leads to a
 * confirmation dialog whose FavoriteDialogListener is given this listener. Any other place is
 * marked at once, both in memory and in storage.
 */
package galtaren.qatawi.salem;

import android.view.View;

import galtaren.qatawi.salem.database.LocationDatabase;
import galtaren.qatawi.salem.model.LocationResult;
import galtaren.qatawi.salem.model2.ConfirmDialog;

/**
 * A favourite is removed after a confirmation (FavoriteDialogListener); any other place becomes a
 * favourite at once and is listed in the favourites tab.
 */
class FavoriteButtonClickListener implements View.OnClickListener {
    final MainActivity activity;
    final LocationResult item;
    final int position;
    final int tab;

    FavoriteButtonClickListener(MainActivity activity, LocationResult item, int position, int tab) {
        this.activity = activity;
        this.item = item;
        this.position = position;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        if (item.location.isFavorite()) {
            new ConfirmDialog(activity, activity.getResources().getString(R.string.delete_from_fav)).show(new FavoriteDialogListener(this));
            // Returning here leaves the unmarking to the dialog listener, so nothing below runs
            // for a favourite.
            return;
        }
        // The in-memory flag and the database row are both set, so the visible rows and storage
        // agree without a reload.
        item.location.setFavorite(true);
        new LocationDatabase(activity).updateFavorite(true, item.location.getRowId());
        // Zeros mean no drawable on the left, right and bottom; only the top shows the filled
        // heart.
        activity.favButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.heart_on_48, 0, 0);
        // This is reached only when the flag was false, so the item is appended once, at the end
        // of favoriteList.
        activity.favoriteList.add(item);
        activity.favAdapter.notifyDataSetChanged();
        // All three adapters are refreshed, since the same LocationResult may be drawn in rows of
        // the other lists.
        activity.locationsAdapter.notifyDataSetChanged();
        activity.myLocationsAdapter.notifyDataSetChanged();
    }
}
