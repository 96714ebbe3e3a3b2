/*
 * String request for the manual login. All credentials travel in the URL that Login builds, so
 * getParams returns an empty map and adds no body parameters.
 */
package galtaren.qatawi.salem;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class LoginRequest extends StringRequest {
    final Login login;

    LoginRequest(Login login, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.login = login;
    }

    @Override
    protected Map<String, String> getParams() {
        return new HashMap<>();
    }
}
