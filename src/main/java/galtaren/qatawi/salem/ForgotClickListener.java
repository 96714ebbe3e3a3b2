/*
 * Opens the Forgot screen when the forgot-password text is tapped; Login is not finished, so Back
 * returns to it.
 */
package galtaren.qatawi.salem;

import android.content.Intent;
import android.view.View;

class ForgotClickListener implements View.OnClickListener{
    final Login login;

    ForgotClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        login.startActivity(new Intent(login, Forgot.class));
    }
}
