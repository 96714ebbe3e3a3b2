/*
 * Hands a click to AddLocationActivity.saveDmsLocation; the listener itself reads no input.
 */
package galtaren.qatawi.salem;

class DmsSaveClickListener implements android.view.View.OnClickListener {

    final AddLocationActivity activity;

    DmsSaveClickListener(galtaren.qatawi.salem.AddLocationActivity activity) {
        this.activity = activity;
    }

    @java.lang.Override
    public void onClick(android.view.View v) {
        this.activity.saveDmsLocation();
    }

}
