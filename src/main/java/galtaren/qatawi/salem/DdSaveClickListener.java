/*
 * Hands a click to AddLocationActivity.saveDecimalLocation; the listener itself reads no input.
 */
package galtaren.qatawi.salem;

class DdSaveClickListener implements android.view.View.OnClickListener {

    final AddLocationActivity activity;

    DdSaveClickListener(galtaren.qatawi.salem.AddLocationActivity activity) {
        this.activity = activity;
    }

    @java.lang.Override
    public void onClick(android.view.View v) {
        this.activity.saveDecimalLocation();
    }

}
