/*
 * Handles the register server reply, parsed from JSON into an ApiResponse. Success, given as the
 * string "true", closes the registration screen. Status code 300 shows a toast saying the email
 * already exists and logs the server message.
 */
package galtaren.qatawi.salem;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import galtaren.qatawi.salem.model2.ApiResponse;

class RegisterResponseListener implements Response.Listener<java.lang.String> {

    final Register register;

    RegisterResponseListener(galtaren.qatawi.salem.Register register) {
        this.register = register;
    }

    @java.lang.Override
    public void onResponse(java.lang.String response) {

        GsonBuilder gson = new GsonBuilder();
        Gson mGson = gson.create();
        ApiResponse apiResponse = mGson.fromJson(response, ApiResponse.class);

        if (apiResponse.getSuccess().equals("true")) {

            this.register.finish();

        } else if (apiResponse.getStatusCode() == 300){

            Toast.makeText(this.register.getApplicationContext(), "ايميل موجود مسبقا!!", Toast.LENGTH_SHORT).show();
            Log.d("getUserInfo", apiResponse.getMessage());

        }
    }

}
