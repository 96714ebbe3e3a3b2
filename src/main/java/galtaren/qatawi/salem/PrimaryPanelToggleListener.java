/*
 * Toggles expandLayout2 against MainActivity's other panels. When 2 is open, it collapses and
 * panels 0 and 5 reopen. Otherwise 0, 5 and 6 collapse before 2 expands, so opening 2 here always
 * closes 6.
 */
package galtaren.qatawi.salem;

import android.view.View;

class PrimaryPanelToggleListener implements View.OnClickListener {
    private final MainActivity activity;

    PrimaryPanelToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.expandLayout2.isExpanded()) {
            activity.expandLayout2.collapse();
            activity.expandLayout0.expand();
            activity.expandLayout5.expand();
        } else {
            activity.expandLayout0.collapse();

            activity.expandLayout5.collapse();

            activity.expandLayout6.collapse();
            activity.expandLayout2.expand();
        }

    }

}
