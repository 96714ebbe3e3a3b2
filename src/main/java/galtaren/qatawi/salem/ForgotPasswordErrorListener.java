/*
 * Reports any Volley error on the request it is attached to as a short connection-error toast,
 * using the Forgot screen's application context; the error details are not shown.
 */
package galtaren.qatawi.salem;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ForgotPasswordErrorListener implements Response.ErrorListener {

    final Forgot forgot;

    ForgotPasswordErrorListener(galtaren.qatawi.salem.Forgot forgot) {
        this.forgot = forgot;
    }

    @java.lang.Override
    public void onErrorResponse(VolleyError volleyError) {
        Toast.makeText(this.forgot.getApplicationContext(), R.string.connection_error, Toast.LENGTH_SHORT).show();
    }

}
