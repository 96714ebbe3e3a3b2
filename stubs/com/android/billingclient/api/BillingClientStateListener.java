// Stand-in for the Play Billing Library's BillingClientStateListener: told how connecting went.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
