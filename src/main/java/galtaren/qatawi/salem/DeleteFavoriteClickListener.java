/*
 * Handles the delete button on a favorites row by asking for confirmation first. The deletion
 * itself happens in ConfirmDeleteFavoriteListener, which reads this object's adapter, favorite and
 * position through its parent reference.
 */
package galtaren.qatawi.salem;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import galtaren.qatawi.salem.model.SavedLocation;
import galtaren.qatawi.salem.model2.ConfirmDialog;

class DeleteFavoriteClickListener implements View.OnClickListener {
    final MainActivity.FavoritesAdapter adapter;
    final SavedLocation favorite;
    /**
     * Row index in the favorites list at bind time, used by the confirm step to remove the
     * in-memory entry.
     */
    final int position;

    DeleteFavoriteClickListener(MainActivity.FavoritesAdapter favoritesAdapter, SavedLocation savedLocation, int position) {
        adapter = favoritesAdapter;
        favorite = savedLocation;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppCompatActivity mainActivity = adapter.mainActivity;
        new ConfirmDialog(mainActivity, mainActivity.getResources().getString(R.string.delete_from_fav)).show(new ConfirmDeleteFavoriteListener(this));
    }
}
