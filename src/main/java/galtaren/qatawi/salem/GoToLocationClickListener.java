/*
 * Handles a tap on a favorite row by asking whether to navigate to it. Confirmation goes to
 * GoToLocationConfirmListener, which reads this object's adapter and item through its parent
 * reference.
 */
package galtaren.qatawi.salem;

import android.view.View;

import java.util.Locale;

import galtaren.qatawi.salem.model.SavedLocation;
import galtaren.qatawi.salem.model2.ConfirmDialog;

class GoToLocationClickListener implements View.OnClickListener {
    final MainActivity.FavoritesAdapter adapter;
    final SavedLocation item;

    GoToLocationClickListener(MainActivity.FavoritesAdapter favoritesAdapter, SavedLocation savedLocation) {
        adapter = favoritesAdapter;
        item = savedLocation;
    }

    @Override
    public void onClick(View v) {
        String title = item.getTitle();
        // The go_to_location string is used as a format pattern that receives the favorite's
        // title; Locale.US keeps the formatting independent of the device locale.
        new ConfirmDialog(adapter.mainActivity, String.format(Locale.US, adapter.mainActivity.getResources().getString(R.string.go_to_location), title)).show(new GoToLocationConfirmListener(this));
    }
}
