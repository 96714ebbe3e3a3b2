/*
 * Long-press counterpart of the map link click: it copies the same link resource to the clipboard
 * and returns true to consume the press.
 */
package galtaren.qatawi.salem;

class OpenMapLinkLongClickListener implements android.view.View.OnLongClickListener {

    final MainActivity activity;

    OpenMapLinkLongClickListener(galtaren.qatawi.salem.MainActivity activity) {
        this.activity = activity;
    }

    @java.lang.Override
    public boolean onLongClick(android.view.View v) {
        activity.copyToClipboard(R.string.sman_map_link);
        return true;
    }

}
