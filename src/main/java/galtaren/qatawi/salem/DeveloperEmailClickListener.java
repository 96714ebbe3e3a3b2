/*
 * Calls MainActivity.sendEmail when the bound view is clicked, and does nothing more.
 */
package galtaren.qatawi.salem;

class DeveloperEmailClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;

    DeveloperEmailClickListener(galtaren.qatawi.salem.MainActivity activity) {
        this.activity = activity;
    }

    @java.lang.Override
    public void onClick(android.view.View v) {
        activity.sendEmail();
    }

}
