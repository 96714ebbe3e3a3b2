/*
 * Builds and shows a confirmation alert with a fixed title and warning icon. The constructor
 * stores the message and takes default button labels from the yes/no string resources. The
 * chainable setters can replace those labels, and each show call then builds a fresh AlertDialog
 * from the current values.
 */
package galtaren.qatawi.salem.model2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import galtaren.qatawi.salem.R;

public class ConfirmDialog {

    private String message = "";
    private Context context;
    private String positiveText;
    private String negativeText;

    public ConfirmDialog(Context context , String msg) {
        message = msg;
        this.context = context;
        // Labels are resolved here, so changing them only takes effect through the setters before
        // a show call.
        positiveText = context.getResources().getString(R.string.yes);
        negativeText = context.getResources().getString(R.string.no);
    }

    /**
     * Returns this so label overrides can be chained straight into show.
     */
    public ConfirmDialog setNegativeText(String val){
        this.negativeText = val;
        return this;
    }

    /**
     * The negative button gets a null listener, so tapping it only dismisses the dialog, and
     * okMethod runs only for the positive button.
     */
    public void show(DialogInterface.OnClickListener okMethod) {
        AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(context);
        dlgAlert.setMessage(message)
                .setTitle(context.getResources().getString(R.string.please_confirm))
                .setNegativeButton(negativeText, null)
                .setIcon(context.getResources().getDrawable(android.R.drawable.ic_dialog_alert))
                .setPositiveButton(positiveText, okMethod);
        // A new dialog is created on every call, so one ConfirmDialog can be shown more than once.
        dlgAlert.create().show();
    }

    /**
     * Builds the same dialog as show, except cancelMethod runs when the negative button is tapped.
     */
    public void showWithNegativeListener(DialogInterface.OnClickListener okMethod ,DialogInterface.OnClickListener cancelMethod ) {
        AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(context);
        dlgAlert.setMessage(message)
                .setTitle(context.getResources().getString(R.string.please_confirm))
                .setNegativeButton(negativeText, cancelMethod)
                .setIcon(context.getResources().getDrawable(android.R.drawable.ic_dialog_alert))
                .setPositiveButton(positiveText, okMethod);
        dlgAlert.create().show();
    }

    public ConfirmDialog setPositiveText(String val){
        this.positiveText = val;
        return this;
    }

}
