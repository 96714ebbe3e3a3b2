/*
 * Handles any Volley failure of the manual login request by showing a short connection-error
 * toast; the error's details are neither inspected nor logged.
 */
package galtaren.qatawi.salem;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginErrorListener implements Response.ErrorListener {

    final galtaren.qatawi.salem.Login login;

    LoginErrorListener(galtaren.qatawi.salem.Login login) {
        this.login = login;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Toast.makeText(this.login.getApplicationContext(), R.string.connection_error, Toast.LENGTH_SHORT).show();
    }

}
