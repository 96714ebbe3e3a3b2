/*
 * After the user confirms, makes the chosen favorite the current target in MainActivity. It sets
 * the favorite's title in the target label and its location as the target, then switches to the
 * target page.
 */
package galtaren.qatawi.salem;

import android.content.DialogInterface;

class GoToLocationConfirmListener implements DialogInterface.OnClickListener {
    final GoToLocationClickListener parent;
    GoToLocationConfirmListener(GoToLocationClickListener goToLocationClickListener) {
        parent = goToLocationClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        parent.adapter.mainActivity.targetTitleText.setText(parent.item.getTitle());
        parent.adapter.mainActivity.setTargetLocation(parent.item.toLocation());
        // The flipper child and the tab index are both set to 4, so the visible page and the
        // selected tab stay in step.
        parent.adapter.mainActivity.viewFlipper.setDisplayedChild(4);
        parent.adapter.mainActivity.mainTabBar.setModelIndex(4);
    }
}
