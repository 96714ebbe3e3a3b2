/*
 * Passes purchase updates from the Play Billing client unchanged to
 * CheckPayment.onPurchasesUpdated, the same method that PurchaseHistoryListener feeds with past
 * purchases.
 */
package galtaren.qatawi.salem;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

class PurchaseResponseListener implements PurchasesUpdatedListener {
    final CheckPayment checkPayment;

    PurchaseResponseListener(CheckPayment checkPayment) {
        this.checkPayment = checkPayment;
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        checkPayment.onPurchasesUpdated(responseCode, purchases);
    }
}
