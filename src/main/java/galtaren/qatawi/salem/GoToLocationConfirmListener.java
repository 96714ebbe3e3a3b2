package galtaren.qatawi.salem;

import android.content.DialogInterface;

class GoToLocationConfirmListener implements DialogInterface.OnClickListener {
    final GoToLocationClickListener parent;
    GoToLocationConfirmListener(GoToLocationClickListener goToLocationClickListener) {
        parent = goToLocationClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        parent.holder.mainActivity.targetTitleText.setText(parent.item.getTitle());
        parent.holder.mainActivity.setTargetLocation(parent.item.toLocation());
        parent.holder.mainActivity.viewFlipper.setDisplayedChild(4);
        parent.holder.mainActivity.mainTabBar.setModelIndex(4);
    }
}
