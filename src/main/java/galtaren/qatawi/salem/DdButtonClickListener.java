/*
 * Shows the first child of AddLocationActivity's view flipper and marks ddButton as selected:
 * accent background on it, white on dmsButton. DmsButtonClickListener does the mirror image for
 * child 1.
 */
package galtaren.qatawi.salem;

class DdButtonClickListener implements android.view.View.OnClickListener {

    final AddLocationActivity activity;

    DdButtonClickListener(galtaren.qatawi.salem.AddLocationActivity activity) {
        this.activity = activity;
    }

    @java.lang.Override
    public void onClick(android.view.View v) {
        this.activity.viewFlipper.setDisplayedChild(0);
        this.activity.ddButton.setBackgroundColor(this.activity.getResources().getColor(R.color.colorAccent));
        this.activity.dmsButton.setBackgroundColor(android.graphics.Color.parseColor("white"));
    }

}
