/*
 * Shows the second child of AddLocationActivity's view flipper and marks dmsButton as selected:
 * accent background on it, white on ddButton. DdButtonClickListener does the mirror image for
 * child 0.
 */
package galtaren.qatawi.salem;

class DmsButtonClickListener implements android.view.View.OnClickListener {

    final AddLocationActivity activity;

    DmsButtonClickListener(galtaren.qatawi.salem.AddLocationActivity activity) {
        this.activity = activity;
    }

    @java.lang.Override
    public void onClick(android.view.View v) {
        this.activity.viewFlipper.setDisplayedChild(1);
        this.activity.dmsButton.setBackgroundColor(this.activity.getResources().getColor(R.color.colorAccent));
        this.activity.ddButton.setBackgroundColor(android.graphics.Color.parseColor("white"));
    }

}
