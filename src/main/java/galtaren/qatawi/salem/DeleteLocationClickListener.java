/*
 * One object acts both as the click listener on the delete control and as the listener handed to
 * its ConfirmDialog. The item, its list position and its tab are therefore carried from the first
 * click through to the confirmation.
 */
package galtaren.qatawi.salem;

import android.content.DialogInterface;
import android.view.View;

import galtaren.qatawi.salem.database.LocationDatabase;
import galtaren.qatawi.salem.model.LocationResult;
import galtaren.qatawi.salem.model2.ConfirmDialog;

/**
 * Asks first; on yes the place leaves the database and the list of its tab (0 locations, 1 my
 * locations), and the menu hides.
 */
class DeleteLocationClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final MainActivity activity;
    final LocationResult item;
    final int position;
    final int tab;

    DeleteLocationClickListener(MainActivity activity, LocationResult item, int position, int tab) {
        this.activity = activity;
        this.item = item;
        this.position = position;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        // show(this) gives this object to the dialog, so the removal below runs from
        // onClick(DialogInterface, int) and not from this click.
        new ConfirmDialog(activity, activity.getResources().getString(R.string.delete_location)).show(this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The row leaves storage by row id, but the list removal uses the saved position, so it
        // relies on the list being unchanged since the menu opened.
        new LocationDatabase(activity).deleteLocation(item.location.getRowId());
        // Any tab value other than 0 is treated as the my-locations list.
        if (tab == 0) {
            activity.locationsList.remove(position);
            activity.locationsAdapter.notifyDataSetChanged();
        } else {
            activity.myLocationsList.remove(position);
            activity.myLocationsAdapter.notifyDataSetChanged();
        }
        // Favourites are matched by row id, not by position, because the item sits at a different
        // index there; removeIf drops every match.
        activity.favoriteList.removeIf(r -> r.location.getRowId() == item.location.getRowId());
        activity.favAdapter.notifyDataSetChanged();
        activity.hideLocationMenu();
    }
}
