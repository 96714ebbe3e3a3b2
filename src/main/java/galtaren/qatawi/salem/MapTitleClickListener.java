/*
 * Opens in the browser the URL at this row's position in the dialog's mapUrls; the position must
 * be within that array.
 */
package galtaren.qatawi.salem;

import android.view.View;

class MapTitleClickListener implements View.OnClickListener {
    final KsaMapsDialog.KsaMapsAdapter adapter;
    final int position;

    MapTitleClickListener(KsaMapsDialog.KsaMapsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog.openInBrowser(adapter.dialog.mapUrls[position]);
    }
}
