/*
 * Receives the billing library's product-details answer for the CheckPayment screen it was built
 * with, and does nothing with either the response code or the list.
 */
package galtaren.qatawi.salem;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

// Nothing on screen depends on the product details.
class SkuDetailsListener implements SkuDetailsResponseListener {
    final CheckPayment checkPayment;

    SkuDetailsListener(CheckPayment checkPayment) {
        this.checkPayment = checkPayment;
    }

    @Override
    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
    }
}
