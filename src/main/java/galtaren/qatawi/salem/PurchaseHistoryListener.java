package galtaren.qatawi.salem;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

import java.util.List;

/**
 * A past purchase counts as a new one: the same rule as CheckPayment.onPurchasesUpdated.
 */
class PurchaseHistoryListener implements PurchaseHistoryResponseListener {
    final CheckPayment checkPayment;

    PurchaseHistoryListener(CheckPayment checkPayment) {
        this.checkPayment = checkPayment;
    }

    @Override
    public void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchasesList) {
        checkPayment.onPurchasesUpdated(responseCode, purchasesList);
    }
}
