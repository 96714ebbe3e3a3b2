package galtaren.qatawi.salem;

class LoginErrorListener implements b.a.c.r.a_2 {
    final Login login;

    LoginErrorListener(Login login) {
        this.login = login;
    }

    @Override
    public void a(b.a.c.w volleyError) {
    }
}
