package galtaren.qatawi.salem;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SetPayedErrorListener implements Response.ErrorListener {

    final CheckPayment checkPayment;

    SetPayedErrorListener(galtaren.qatawi.salem.CheckPayment checkPayment) {
        this.checkPayment = checkPayment;
    }

    @java.lang.Override
    public void onErrorResponse(VolleyError volleyError) {

    }

}
