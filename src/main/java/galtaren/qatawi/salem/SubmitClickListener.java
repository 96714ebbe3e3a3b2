/*
 * Submit-button handler of the registration form: the request is sent only when validateInputs
 * returns true, so invalid input never reaches the server.
 */
package galtaren.qatawi.salem;

class SubmitClickListener implements android.view.View.OnClickListener {

    final Register register;

    SubmitClickListener(galtaren.qatawi.salem.Register register) {
        this.register = register;
    }

    @java.lang.Override
    public void onClick(android.view.View v) {
        if( this.register.validateInputs())
            this.register.sendRegisterRequest();
    }

}
