/*
 * Finishes hiding the location menu once its animation ends: the menu view is set to GONE and the
 * delete, favorite, share and target buttons lose their click listeners.
 */
package galtaren.qatawi.salem;

class HideButtonsAnimationListener implements android.view.animation.Animation.AnimationListener {

    final MainActivity activity;

    HideButtonsAnimationListener(galtaren.qatawi.salem.MainActivity activity) {
        this.activity = activity;
    }

    @java.lang.Override
    public void onAnimationEnd(android.view.animation.Animation animation) {

        this.activity.locationMenuView.setVisibility(android.view.View.GONE);
        // Detaching the listeners after the menu is gone keeps the hidden buttons from acting
        // until a new set is attached.
        this.activity.deleteButton.setOnClickListener(null);
        this.activity.favButton.setOnClickListener(null);
        this.activity.shareButton.setOnClickListener(null);
        this.activity.targetButton.setOnClickListener(null);

    }

    @java.lang.Override
    public void onAnimationRepeat(android.view.animation.Animation animation) {

    }

    @java.lang.Override
    public void onAnimationStart(android.view.animation.Animation animation) {

    }

}
