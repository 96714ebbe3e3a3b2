package galtaren.qatawi.salem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import galtaren.qatawi.salem.model2.ApiConfig;

public class CheckPayment extends android.support.v7.app.m implements com.android.billingclient.api.w {

    Activity activity = this;
    Button payButton;
    Button logoutButton;
    List productIds = new ArrayList();
    com.android.billingclient.api.d billingClient;


    com.android.billingclient.api.r purchaseListener = new PurchaseResponseListener(this);

    public static String getPreference(String key, Context c) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
        String value = sp.getString(key, null);
        return value;

    }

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
    public void a(int responseCode, List<com.android.billingclient.api.u> purchases) {
        // 0 means the purchase request succeeded
        if (responseCode == 0 && purchases != null) {
            for (com.android.billingclient.api.u pur : purchases) {
                if (pur.d().equals("dalelah")) {
                    savePreference("payed", "yes", getApplicationContext());
                    sendPayedStatus();
                }
            }
        }

    }


    public void sendPayedStatus() {
        String URL = ApiConfig.baseUrl + "setpayed.php" + "?id=" + getPreference("id", getApplicationContext());

        // Request a string response from the provided URL.
        SetPayedRequest stringRequest = new SetPayedRequest(this, 0, URL,
                new SetPayedResponseListener(this), new SetPayedErrorListener(this));
        b.a.c.a.n.a(getApplicationContext()).a(stringRequest);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_payment);

        com.android.billingclient.api.d.a_2 builder = com.android.billingclient.api.d.a(getApplicationContext());
        builder.a(this);
        billingClient = builder.a();


        productIds.add("dalelah");

        com.android.billingclient.api.z.a_2 prams = com.android.billingclient.api.z.c();
        prams.a(productIds);
        prams.a("inapp");
        billingClient.a(prams.a(), new SkuDetailsListener(this));


        payButton = findViewById(R.id.btn1);
        logoutButton = findViewById(R.id.logout);

        logoutButton.setOnClickListener(new LogoutClickListener(this));


        try {
            if (getPreference("payed", getApplicationContext()) == null) {
                savePreference("payed", "no", getApplicationContext());
            }

            if (getPreference("payed", getApplicationContext()).equals("yes")) {

                this.finish();
                startActivity(new Intent(CheckPayment.this, MainActivity.class));

            } else {

                com.android.billingclient.api.q.a_2 BuilderParams = com.android.billingclient.api.q.h();
                BuilderParams.a("dalelah");
                BuilderParams.b("inapp");
                com.android.billingclient.api.q dialogParams = BuilderParams.a();

                billingClient.a(activity, dialogParams);
                billingClient.a("inapp", new PurchaseHistoryListener(this));

            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        payButton.setOnClickListener(new PayClickListener(this));


        billingClient.a(new BillingSetupListener(this));

    }


}
