/*
 * Volley error callback for the register request: any network or server error shows the
 * connection_error toast on the application context, and the form stays open.
 */
package galtaren.qatawi.salem;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisterErrorListener implements Response.ErrorListener {

    final Register register;

    RegisterErrorListener(galtaren.qatawi.salem.Register register) {
        this.register = register;
    }

    @java.lang.Override
    public void onErrorResponse(VolleyError volleyError) {
        Toast.makeText(this.register.getApplicationContext(), R.string.connection_error, Toast.LENGTH_SHORT).show();
    }

}
