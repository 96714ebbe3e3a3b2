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
        new LocationDatabase(parent.holder.mainActivity).updateFavorite(false, parent.favorite.getRowId());
        parent.holder.mainActivity.favoriteList.remove(parent.position);
        parent.holder.mainActivity.favAdapter.notifyDataSetChanged();
        parent.holder.mainActivity.refreshLocations();
    }
}
