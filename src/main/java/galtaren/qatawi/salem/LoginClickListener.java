/*
 * Forwards a click on the manual login button to Login, which sends the login request.
 */
package galtaren.qatawi.salem;

import android.view.View;

class LoginClickListener implements View.OnClickListener{
    final Login login;

    LoginClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        login.sendLoginRequest();
    }
}
