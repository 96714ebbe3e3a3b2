/*
 * Logs out from CheckPayment: it clears the stored preferences, opens Login and finishes
 * CheckPayment so that back does not return to it.
 */
package galtaren.qatawi.salem;

import android.content.Intent;
import android.view.View;

class LogoutClickListener implements View.OnClickListener {
    final CheckPayment checkPayment;

    LogoutClickListener(CheckPayment checkPayment) {
        this.checkPayment = checkPayment;
    }

    @Override
    public void onClick(View v) {
        CheckPayment.clearPreferences(checkPayment.getApplicationContext());
        checkPayment.startActivity(new Intent(checkPayment, Login.class));
        checkPayment.finish();
    }
}
