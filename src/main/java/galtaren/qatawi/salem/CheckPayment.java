/*
 * Gates the app behind a one-time in-app purchase of the product "dalelah", recorded under the
 * "payed" key in the default shared preferences. onCreate builds a BillingClient with this
 * activity as purchase listener and queries the product details. It then forwards straight to
 * MainActivity when "payed" is "yes", or else launches the billing flow and a purchase history
 * query; after that it starts the billing connection. A successful purchase update stores "yes"
 * and reports it to the server through sendPayedStatus, using the stored "id".
 */
package galtaren.qatawi.salem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import galtaren.qatawi.salem.model2.ApiConfig;

public class CheckPayment extends AppCompatActivity implements PurchasesUpdatedListener {

    Activity activity = this;
    Button payButton;
    Button logoutButton;
    List productIds = new ArrayList();
    BillingClient billingClient;


    PurchasesUpdatedListener purchaseListener = new PurchaseResponseListener(this);

    /**
     * Returns null for a key that was never saved; onCreate relies on this to seed "payed".
     */
    public static String getPreference(String key, Context c) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
        String value = sp.getString(key, null);
        return value;

    }

    /**
     * Removes every key in the default preferences, including "payed" and "id". commit writes the
     * change synchronously.
     */
    public static void clearPreferences(Context c) {
        SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(c).edit();
        sp.clear();
        sp.commit();
    }

    public static void savePreference(String key, String val, Context c) {
        SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(c).edit();
        sp.putString(key, val);
        sp.commit();
    }


    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // 0 means the purchase request succeeded
        if (responseCode == 0 && purchases != null) {
            // Each matching purchase in the list saves the flag again and sends its own server
            // request.
            for (Purchase pur : purchases) {
                if (pur.getSku().equals("dalelah")) {
                    savePreference("payed", "yes", getApplicationContext());
                    sendPayedStatus();
                }
            }
        }

    }


    public void sendPayedStatus() {
        // The user id is read from preferences at call time and added to the query string.
        String URL = ApiConfig.baseUrl + "setpayed.php" + "?id=" + getPreference("id", getApplicationContext());

        // Request a string response from the provided URL.
        SetPayedRequest stringRequest = new SetPayedRequest(this, 0, URL,
                new SetPayedResponseListener(this), new SetPayedErrorListener(this));
        // A new request queue is created on every call.
        Volley.newRequestQueue(getApplicationContext()).add(stringRequest);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_payment);

        BillingClient.Builder builder = BillingClient.newBuilder(getApplicationContext());
        builder.setListener(this);
        billingClient = builder.build();


        productIds.add("dalelah");

        SkuDetailsParams.Builder prams = SkuDetailsParams.newBuilder();
        prams.setSkusList(productIds);
        prams.setType("inapp");
        billingClient.querySkuDetailsAsync(prams.build(), new SkuDetailsListener(this));


        payButton = findViewById(R.id.btn1);
        logoutButton = findViewById(R.id.logout);

        logoutButton.setOnClickListener(new LogoutClickListener(this));


        try {
            // Seeding "no" on first run gives the equals check below a non-null value to compare.
            if (getPreference("payed", getApplicationContext()) == null) {
                savePreference("payed", "no", getApplicationContext());
            }

            if (getPreference("payed", getApplicationContext()).equals("yes")) {

                // finish comes before startActivity, so pressing back from MainActivity does not
                // return to this screen.
                this.finish();
                startActivity(new Intent(CheckPayment.this, MainActivity.class));

            } else {

                BillingFlowParams.Builder BuilderParams = BillingFlowParams.newBuilder();
                BuilderParams.setSku("dalelah");
                BuilderParams.setType("inapp");
                BillingFlowParams dialogParams = BuilderParams.build();

                billingClient.launchBillingFlow(activity, dialogParams);
                billingClient.queryPurchaseHistoryAsync("inapp", new PurchaseHistoryListener(this));

            }
        } catch (Exception e) {
            // An exception in the check or in the billing launch is only printed. onCreate then
            // goes on to wire the pay button and start the connection.
            e.printStackTrace();

        }

        payButton.setOnClickListener(new PayClickListener(this));


        billingClient.startConnection(new BillingSetupListener(this));

    }


}
