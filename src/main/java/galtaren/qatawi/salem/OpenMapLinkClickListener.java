/*
 * Click handler that opens the map link string resource as a URL through MainActivity.openUrl.
 */
package galtaren.qatawi.salem;

class OpenMapLinkClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;

    OpenMapLinkClickListener(galtaren.qatawi.salem.MainActivity activity) {
        this.activity = activity;
    }

    @java.lang.Override
    public void onClick(android.view.View v) {
        activity.openUrl(R.string.sman_map_link);
    }

}
