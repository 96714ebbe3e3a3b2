/*
 * Reports any Volley error on the request it is attached to as a short connection-error toast,
 * using the Login screen's application context; the error object itself is not examined.
 */
package galtaren.qatawi.salem;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AutoLoginErrorListener implements Response.ErrorListener {
    final Login login;

    AutoLoginErrorListener(Login login) {
        this.login = login;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Toast.makeText(this.login.getApplicationContext(), R.string.connection_error, Toast.LENGTH_SHORT).show();
    }
}
