/*
 * Long-press handler that copies the developer email string resource to the clipboard through
 * MainActivity.copyToClipboard.
 */
package galtaren.qatawi.salem;

class DeveloperEmailLongClickListener implements android.view.View.OnLongClickListener {

    final MainActivity activity;

    DeveloperEmailLongClickListener(galtaren.qatawi.salem.MainActivity activity) {
        this.activity = activity;
    }

    @java.lang.Override
    public boolean onLongClick(android.view.View v) {
        activity.copyToClipboard(R.string.developer_email);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

}
