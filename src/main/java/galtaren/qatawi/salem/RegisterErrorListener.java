package galtaren.qatawi.salem;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisterErrorListener implements Response.ErrorListener {

    final Register register;

    RegisterErrorListener(galtaren.qatawi.salem.Register register) {
        this.register = register;
    }

    @java.lang.Override
    public void onErrorResponse(VolleyError volleyError) {

    }

}
