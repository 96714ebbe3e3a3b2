/*
 * Copies the URL at this row's position in the dialog's mapUrls to the clipboard.
 */
package galtaren.qatawi.salem;

import android.view.View;

class MapTitleLongClickListener implements View.OnLongClickListener {
    final KsaMapsDialog.KsaMapsAdapter adapter;
    final int position;

    MapTitleLongClickListener(KsaMapsDialog.KsaMapsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.dialog.copyToClipboard(adapter.dialog.mapUrls[position]);
        // True consumes the long press, so no plain click, and no browser opening, follows it.
        return true;
    }
}
