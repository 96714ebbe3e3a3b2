/*
 * Runs when the user confirms deleting a favorite. It clears the favorite flag for that row in the
 * location database, drops the entry from MainActivity's in-memory list, and then refreshes the
 * list view and the locations.
 */
package galtaren.qatawi.salem;

import android.content.DialogInterface;

import galtaren.qatawi.salem.database.LocationDatabase;

class ConfirmDeleteFavoriteListener implements DialogInterface.OnClickListener {
    final DeleteFavoriteClickListener parent;
    ConfirmDeleteFavoriteListener(DeleteFavoriteClickListener deleteFavoriteClickListener) {
        parent = deleteFavoriteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        new LocationDatabase(parent.adapter.mainActivity).updateFavorite(false, parent.favorite.getRowId());
        // Removes by the position captured when the row's listener was built, so it relies on the
        // list being unchanged since that row was bound.
        parent.adapter.mainActivity.favoriteList.remove(parent.position);
        parent.adapter.mainActivity.favAdapter.notifyDataSetChanged();
        parent.adapter.mainActivity.refreshLocations();
    }
}
