package galtaren.qatawi.salem;

import java.util.HashMap;
import java.util.Map;

class LoginRequest extends b.a.c.a.m {
    final Login login;

    LoginRequest(Login login, int method, String url, b.a.c.r.b_2<String> listener, b.a.c.r.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.login = login;
    }

    @Override
    protected Map<String, String> g() {
        return new HashMap<>();
    }
}
