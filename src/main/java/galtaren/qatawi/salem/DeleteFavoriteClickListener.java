package galtaren.qatawi.salem;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import galtaren.qatawi.salem.model.SavedLocation;
import galtaren.qatawi.salem.model2.ConfirmDialog;

class DeleteFavoriteClickListener implements View.OnClickListener {
    final MainActivity.FavoritesAdapter holder;
    final SavedLocation favorite;
    final int position;

    DeleteFavoriteClickListener(MainActivity.FavoritesAdapter savedLocationViewHolder, SavedLocation savedLocation, int position2) {
        holder = savedLocationViewHolder;
        favorite = savedLocation;
        position = position2;
    }

    @Override
    public void onClick(View v) {
        AppCompatActivity mainActivity = holder.mainActivity;
        new ConfirmDialog(mainActivity, mainActivity.getResources().getString(R.string.delete_from_fav)).show(new ConfirmDeleteFavoriteListener(this));
    }
}
