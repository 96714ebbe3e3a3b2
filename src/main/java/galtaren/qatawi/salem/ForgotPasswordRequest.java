/*
 * Volley string request that keeps the Forgot screen it was built for, while method, URL and both
 * listeners go straight to StringRequest.
 */
package galtaren.qatawi.salem;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class ForgotPasswordRequest extends StringRequest {

    final Forgot forgot;

    ForgotPasswordRequest(galtaren.qatawi.salem.Forgot forgot, int method, java.lang.String url, Response.Listener<java.lang.String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.forgot = forgot;
    }

    @Override
    protected java.util.Map<java.lang.String,java.lang.String> getParams() {
        // A new empty map each time, so no form fields are encoded into the request body.
        return new java.util.HashMap<java.lang.String,java.lang.String>();
    }

}
