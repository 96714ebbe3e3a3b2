package galtaren.qatawi.salem;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ForgotPasswordErrorListener implements Response.ErrorListener {

    final Forgot forgot;

    ForgotPasswordErrorListener(galtaren.qatawi.salem.Forgot forgot) {
        this.forgot = forgot;
    }

    @java.lang.Override
    public void onErrorResponse(VolleyError volleyError) {

    }

}
