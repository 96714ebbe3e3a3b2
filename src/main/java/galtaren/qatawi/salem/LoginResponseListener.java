/*
 * Handles the login server reply. The JSON body is parsed into an ApiResponse, and on success its
 * data field is parsed again as an array of user accounts. The first account becomes the shared
 * current user, its fields are written to preferences through Login.savePreference, and the app
 * moves on to CheckPayment while closing the login screen. On failure a short toast asks the user
 * to check the email and password, and the server message is logged.
 */
package galtaren.qatawi.salem;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import galtaren.qatawi.salem.model2.ApiConfig;
import galtaren.qatawi.salem.model2.ApiResponse;
import galtaren.qatawi.salem.model2.UserAccount;

class LoginResponseListener implements Response.Listener<java.lang.String> {

    final Login login;

    LoginResponseListener(galtaren.qatawi.salem.Login login) {
        this.login = login;
    }

    @java.lang.Override
    public void onResponse(java.lang.String response) {

        GsonBuilder gson = new GsonBuilder();
        Gson mGson = gson.create();
        ApiResponse apiResponse = mGson.fromJson(response, ApiResponse.class);

        // The success flag is compared as the string "true"; any other value, including "false",
        // takes the error branch.
        if (apiResponse.getSuccess().equals("true")) {

            this.login.users = mGson.fromJson(apiResponse.getData(), UserAccount[].class);

            ApiConfig.currentUser = new UserAccount();
            // Expects the data array to hold at least one account; only the first one is used.
            ApiConfig.currentUser = login.users[0];
            galtaren.qatawi.salem.Login.savePreference("id", ApiConfig.currentUser.getUserId(), this.login.getApplicationContext());
            galtaren.qatawi.salem.Login.savePreference("password", ApiConfig.currentUser.getPassword(), this.login.getApplicationContext());
            galtaren.qatawi.salem.Login.savePreference("email", ApiConfig.currentUser.getEmail(), this.login.getApplicationContext());
            galtaren.qatawi.salem.Login.savePreference("imei", ApiConfig.currentUser.getImei(), this.login.getApplicationContext());
            galtaren.qatawi.salem.Login.savePreference("payed", ApiConfig.currentUser.getPayed(), this.login.getApplicationContext());
            this.login.startActivity(new Intent(this.login, CheckPayment.class));
            this.login.finish();

        } else {

            Toast.makeText(this.login.getApplicationContext(), "تأكد من الايميل و كلمة مرور", Toast.LENGTH_SHORT).show();
            Log.d("getUserInfo", apiResponse.getMessage());

        }
    }

}
