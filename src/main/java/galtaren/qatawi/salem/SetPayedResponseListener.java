/*
 * Turns the Volley response body into an ApiResponse with a fresh Gson instance. On success it
 * opens MainActivity and finishes CheckPayment, so back does not return there; otherwise it shows
 * the server's message and CheckPayment stays open.
 */
package galtaren.qatawi.salem;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import galtaren.qatawi.salem.model2.ApiResponse;

class SetPayedResponseListener implements Response.Listener<java.lang.String> {

    final CheckPayment checkPayment;

    SetPayedResponseListener(galtaren.qatawi.salem.CheckPayment checkPayment) {
        this.checkPayment = checkPayment;
    }

    @java.lang.Override
    public void onResponse(java.lang.String response) {
        Gson mGson = new GsonBuilder().create();
        // A body that is not valid JSON makes Gson throw, and an empty body gives null.
        ApiResponse apiResponse = mGson.fromJson(response, ApiResponse.class);
        // Only the exact string "true" counts as success.
        if (apiResponse.getSuccess().equals("true")) {
            this.checkPayment.startActivity(new Intent(this.checkPayment, MainActivity.class));
            this.checkPayment.finish();
        } else {
            Toast.makeText(this.checkPayment.getApplicationContext(), apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
