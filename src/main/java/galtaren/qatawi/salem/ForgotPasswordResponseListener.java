/*
 * Turns the Volley response body into an ApiResponse with a fresh Gson instance, shows its message
 * as a toast and can close the Forgot screen.
 */
package galtaren.qatawi.salem;

import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import galtaren.qatawi.salem.model2.ApiResponse;

class ForgotPasswordResponseListener implements Response.Listener<java.lang.String> {

    final Forgot forgot;

    ForgotPasswordResponseListener(galtaren.qatawi.salem.Forgot forgot) {
        this.forgot = forgot;
    }

    // The server's message is shown either way; only a success closes the screen.
    @java.lang.Override
    public void onResponse(java.lang.String response) {
        Gson mGson = new GsonBuilder().create();
        // A body that is not valid JSON makes Gson throw, and an empty body gives null.
        ApiResponse apiResponse = mGson.fromJson(response, ApiResponse.class);
        Toast.makeText(this.forgot.getApplicationContext(), apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
        // Only the exact string "true" counts as success; any other value, such as "True", keeps
        // the screen open.
        if (apiResponse.getSuccess().equals("true")) {
            this.forgot.finish();
        }
    }

}
