/*
 * Shares one stored location as plain text. A tap builds an ACTION_SEND intent whose text is the
 * location's title and its coordinate text on two lines, and opens it through a chooser titled
 * with the same title.
 */
package galtaren.qatawi.salem;

import android.content.Intent;
import android.view.View;

import galtaren.qatawi.salem.model.LocationResult;

class ShareClickListener implements View.OnClickListener {
    final MainActivity activity;
    final LocationResult item;

    ShareClickListener(MainActivity activity, LocationResult item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, item.location.getTitle() + "\n" + item.location.getCoordinateText());
        activity.startActivity(Intent.createChooser(intent, item.location.getTitle()));
    }
}
