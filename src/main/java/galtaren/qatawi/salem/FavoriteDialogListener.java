package galtaren.qatawi.salem;

import galtaren.qatawi.salem.database.LocationDatabase;
import galtaren.qatawi.salem.model.LocationResult;

class FavoriteDialogListener implements android.content.DialogInterface.OnClickListener {

    final FavoriteButtonClickListener holder;

    FavoriteDialogListener(galtaren.qatawi.salem.FavoriteButtonClickListener holder) {
        this.holder = holder;
    }

    @java.lang.Override
    public void onClick(android.content.DialogInterface dialog, int which) {

        this.holder.item.location.setFavorite(false);
        LocationDatabase locationDatabase = new LocationDatabase(this.holder.activity);
        locationDatabase.updateFavorite(false, this.holder.item.location.getRowId());
        this.holder.activity.favButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.heart_black_48, 0, 0);

        switch (this.holder.tab) {
            case 0:

                ((LocationResult)this.holder.activity.locationsList.get(this.holder.position)).location.setFavorite(false);
                this.holder.activity.locationsAdapter.notifyDataSetChanged();
                break;
            case 1:

                ((LocationResult)this.holder.activity.myLocationsList.get(this.holder.position)).location.setFavorite(false);
                this.holder.activity.myLocationsAdapter.notifyDataSetChanged();
                break;
        }
        this.holder.activity.favoriteList.removeIf(r -> r.location.getRowId() == this.holder.item.location.getRowId());
        this.holder.activity.favAdapter.notifyDataSetChanged();

    }

}
