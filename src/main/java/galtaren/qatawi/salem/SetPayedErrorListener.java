/*
 * Reports any Volley error on the request it is attached to as a short connection-error toast,
 * using CheckPayment's application context; the user stays on that screen.
 */
package galtaren.qatawi.salem;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SetPayedErrorListener implements Response.ErrorListener {

    final CheckPayment checkPayment;

    SetPayedErrorListener(galtaren.qatawi.salem.CheckPayment checkPayment) {
        this.checkPayment = checkPayment;
    }

    @java.lang.Override
    public void onErrorResponse(VolleyError volleyError) {
        Toast.makeText(this.checkPayment.getApplicationContext(), R.string.connection_error, Toast.LENGTH_SHORT).show();
    }

}
