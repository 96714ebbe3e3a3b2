/*
 * Sends a password reset request for the email the user types. onCreate binds the email field and
 * gives the submit button a listener that holds this activity. requestPasswordReset builds a query
 * URL on ApiConfig.baseUrl and adds it to a new Volley queue, with response and error listeners
 * that also hold this activity.
 */
package galtaren.qatawi.salem;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.toolbox.Volley;

import galtaren.qatawi.salem.model2.ApiConfig;

public class Forgot extends Activity {

    EditText emailEditText;
    Button submitButton;

    public void requestPasswordReset() {

        String forgot_url = ApiConfig.baseUrl + "forgotpassword.php" + "?email=" + Uri.encode(emailEditText.getText().toString());

        ForgotPasswordRequest stringRequest = new ForgotPasswordRequest(this, 0, forgot_url,
                new ForgotPasswordResponseListener(this),
                new ForgotPasswordErrorListener(this));
// Add the request to the RequestQueue.
        Volley.newRequestQueue(getApplicationContext()).add(stringRequest);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        setTitle("نسيت كلمة المرور");

        emailEditText = findViewById(R.id.emailtv);
        submitButton = findViewById(R.id.submit_btn);

        submitButton.setOnClickListener(new ForgotButtonClickListener(this));
    }

}
