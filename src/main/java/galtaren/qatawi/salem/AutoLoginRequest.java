/*
 * Volley string request that keeps the Login screen it was built for, while method, URL and both
 * listeners go straight to StringRequest.
 */
package galtaren.qatawi.salem;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class AutoLoginRequest extends StringRequest {

    final Login login;

    AutoLoginRequest(galtaren.qatawi.salem.Login login, int method, java.lang.String url, Response.Listener<java.lang.String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.login = login;
    }

    @Override
    protected java.util.Map<java.lang.String,java.lang.String> getParams() {
        return new java.util.HashMap<java.lang.String,java.lang.String>();
    }

}
