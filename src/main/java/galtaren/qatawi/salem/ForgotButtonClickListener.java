/*
 * Starts the password reset on the Forgot screen by calling Forgot.requestPasswordReset when
 * clicked.
 */
package galtaren.qatawi.salem;

import android.view.View;

class ForgotButtonClickListener implements View.OnClickListener {
    final Forgot forgot;

    ForgotButtonClickListener(Forgot forgot) {
        this.forgot = forgot;
    }

    @Override
    public void onClick(View v) {
        forgot.requestPasswordReset();
    }
}
