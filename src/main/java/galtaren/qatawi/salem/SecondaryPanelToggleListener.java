/*
 * Toggles expandLayout6 against MainActivity's other panels. When 6 is open, it collapses and
 * panels 0 and 1 reopen. Otherwise 0, 1 and 2 collapse before 6 expands, so opening 6 here always
 * closes 2.
 */
package galtaren.qatawi.salem;

import android.view.View;

class SecondaryPanelToggleListener implements View.OnClickListener {
    private final MainActivity activity;

    SecondaryPanelToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.expandLayout6.isExpanded()) {
            activity.expandLayout6.collapse();
            activity.expandLayout0.expand();
            activity.expandLayout1.expand();
        } else {
            activity.expandLayout0.collapse();
            activity.expandLayout1.collapse();
            activity.expandLayout2.collapse();
            activity.expandLayout6.expand();
        }

    }
}
