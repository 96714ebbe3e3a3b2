/*
 * Starts the Play Billing purchase flow for one in-app product from CheckPayment; the outcome does
 * not come back through this listener.
 */
package galtaren.qatawi.salem;

import android.view.View;

import com.android.billingclient.api.BillingFlowParams;

class PayClickListener implements View.OnClickListener {
    final CheckPayment checkPayment;

    PayClickListener(CheckPayment checkPayment) {
        this.checkPayment = checkPayment;
    }

    @Override
    public void onClick(View v) {
        // The type string matches the one used by the history query in BillingSetupListener.
        BillingFlowParams params = BillingFlowParams.newBuilder().setSku("dalelah").setType("inapp").build();
        checkPayment.billingClient.launchBillingFlow(checkPayment, params);
    }
}
