/*
 * Forwards a click on the automatic-login button to the Login activity, which builds and sends the
 * request.
 */
package galtaren.qatawi.salem;

import android.view.View;

class AutoLoginClickListener implements View.OnClickListener {
    final Login login;

    AutoLoginClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        login.sendAutoLoginRequest();
    }
}
