/*
 * Opens the Register screen when the register button is tapped, leaving Login running underneath
 * it.
 */
package galtaren.qatawi.salem;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener{
    final Login login;

    RegisterClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        login.startActivity(new Intent(login, Register.class));
    }
}
