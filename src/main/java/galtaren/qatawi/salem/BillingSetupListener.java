/*
 * Reacts to the Play Billing client's connection setup for a CheckPayment screen. A successful
 * setup starts an asynchronous purchase-history query for in-app products, and
 * PurchaseHistoryListener handles the answer.
 */
package galtaren.qatawi.salem;

import com.android.billingclient.api.BillingClientStateListener;

class BillingSetupListener implements BillingClientStateListener {
    final CheckPayment checkPayment;

    BillingSetupListener(CheckPayment checkPayment) {
        this.checkPayment = checkPayment;
    }

    // Once the store answers OK (0), the past purchases are asked for.
    @Override
    public void onBillingSetupFinished(int responseCode) {
        if (responseCode == 0) {
            checkPayment.billingClient.queryPurchaseHistoryAsync("inapp", new PurchaseHistoryListener(checkPayment));
        }
    }

    /**
     * A lost connection is ignored, and no reconnect is tried here.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }
}
