/*
 * Parses the auto-login reply as JSON into an ApiResponse. On success it decodes the data field
 * into user accounts, makes the first one the current user, saves its fields to preferences and
 * opens CheckPayment. Otherwise it shows a not-registered toast and logs the server's message.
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

class UserInfoResponseListener implements Response.Listener<String> {
    final Login login;

    UserInfoResponseListener(Login login) {
        this.login = login;
    }

    @Override
    public void onResponse(String s) {
        Gson gSon = new GsonBuilder().create();
        ApiResponse registrationResponse = gSon.fromJson(s, ApiResponse.class);
        // success is compared as the exact string "true"; any other value, such as "1", takes the
        // failure path.
        if (registrationResponse.getSuccess().equals("true")) {
            this.login.users = gSon.fromJson(registrationResponse.getData(), UserAccount[].class);
            ApiConfig.currentUser = new UserAccount();
            // The first account is taken as the logged-in user, so data must hold at least one
            // account.
            ApiConfig.currentUser = this.login.users[0];
            Login.savePreference("id", ApiConfig.currentUser.getUserId(), this.login.getApplicationContext());
            Login.savePreference("password", ApiConfig.currentUser.getPassword(), this.login.getApplicationContext());
            // The saved email is what Login.onCreate checks to skip the login screen next time.
            Login.savePreference("email", ApiConfig.currentUser.getEmail(), this.login.getApplicationContext());
            Login.savePreference("imei", ApiConfig.currentUser.getImei(), this.login.getApplicationContext());
            Login.savePreference("payed", ApiConfig.currentUser.getPayed(), this.login.getApplicationContext());
            this.login.startActivity(new Intent(this.login, CheckPayment.class));
            // Once CheckPayment is started, finish removes Login from the back stack.
            this.login.finish();
            return;
        }
        // Shown for any unsuccessful reply; the server's message goes only to the debug log.
        Toast.makeText(this.login.getApplicationContext(), "الجهاز غير مسجل", Toast.LENGTH_SHORT).show();
        Log.d("getUserInfo", registrationResponse.getMessage());
    }
}
