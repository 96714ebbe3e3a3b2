/*
 * Registration screen. onCreate wires the submit button to SubmitClickListener, which calls
 * validateInputs and, only if it passes, sendRegisterRequest. The request is a Volley GET whose
 * query carries a device identifier, the password and the email, with RegisterResponseListener and
 * RegisterErrorListener receiving the outcome. Validation messages are in English when the locale
 * language is en and in Arabic otherwise.
 */
package galtaren.qatawi.salem;

import android.support.v7.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import galtaren.qatawi.salem.model2.ApiConfig;

public class Register extends AppCompatActivity {

    /**
     * Captured in onCreate and read by validateInputs to choose the message language.
     */
    java.util.Locale locale;

    android.widget.EditText emailEditText;
    android.widget.EditText passwordEditText;
    android.widget.EditText repasswordEditText;

    android.widget.Button submitButton;

    public void sendRegisterRequest () {

        // Password and email are trimmed and URI-encoded so characters such as & or + cannot break
        // the query; the device id is inserted as returned.
        java.lang.String url = ApiConfig.baseUrl + "register.php?imei=" + this.getDeviceImei()
                + "&password=" + android.net.Uri.encode(this.passwordEditText.getText().toString().trim())
                + "&email=" + android.net.Uri.encode(this.emailEditText.getText().toString().trim());

        galtaren.qatawi.salem.RegisterRequest stringRequest = new galtaren.qatawi.salem.RegisterRequest(this,
             Request.Method.GET, url, new galtaren.qatawi.salem.RegisterResponseListener(this), new galtaren.qatawi.salem.RegisterErrorListener(this));

        // A new request queue is created on the application context for each submission.
        Volley.newRequestQueue(this.getApplicationContext()).add(stringRequest);

    }

    /**
     * Returns the telephony device id when the phone-state permission is granted. It falls back to
     * the secure ANDROID_ID setting when that id is unavailable, null or empty.
     */
    public java.lang.String getDeviceImei() {

        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) this.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        java.lang.String deviceUid = null;
        if (tm != null) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                deviceUid = tm.getDeviceId();
            }
        }

        if (deviceUid == null || deviceUid.length() == 0) {
            deviceUid = android.provider.Settings.Secure.getString(this.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        }
        return deviceUid;

    }

    @java.lang.Override
    protected void onCreate(android.os.Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        this.setTitle(getString(R.string.register_title));

        // Read once here, so validation messages follow the locale at creation time.
        this.locale = getResources().getConfiguration().locale;

        this.emailEditText = (android.widget.EditText) findViewById(R.id.emailet);
        this.passwordEditText = (android.widget.EditText) findViewById(R.id.passwordet);
        this.repasswordEditText = (android.widget.EditText) findViewById(R.id.repasswordet);

        this.submitButton = (android.widget.Button) findViewById(R.id.submit_btn);

        this.submitButton.setOnClickListener(new SubmitClickListener(this));

    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, setting an error on that
     * field and focusing it before returning false. The order is: email empty, email lacking an @
     * or a dot, password empty, confirmation empty, then equality; a matching pair must also be at
     * least 6 characters after trimming.
     */
    public boolean validateInputs () {

        android.view.View focusView;

        // Every check uses the trimmed text, so an entry of only spaces counts as empty.
        if (this.emailEditText.getText().toString().trim().length() == 0) {

            if (this.locale.getLanguage().equals("en")) {
                this.emailEditText.setError("Enter Email");
            } else {
                this.emailEditText.setError("ادخل الايميل");
            }

            focusView = this.emailEditText;

        } else if (!this.emailEditText.getText().toString().trim().contains("@") | !this.emailEditText.getText().toString().trim().contains(".")) {

            if (this.locale.getLanguage().equals("en")) {
                this.emailEditText.setError("Check Email Format!");
            } else {
                this.emailEditText.setError("تأكد من صيغة الايميل!");
            }

            focusView = this.emailEditText;

        }

        else if (this.passwordEditText.getText().toString().trim().length() == 0) {

            if (this.locale.getLanguage().equals("en")) {
                this.passwordEditText.setError("Enter password");
            } else {
                this.passwordEditText.setError("ادخل كلمة المرور");
            }

            focusView = this.passwordEditText;

        } else if (this.repasswordEditText.getText().toString().trim().length() == 0) {

            if (this.locale.getLanguage().equals("en")) {
                this.repasswordEditText.setError("Check password");
            } else {
                this.repasswordEditText.setError("تأكد من كلمة المرور");
            }

            focusView = this.repasswordEditText;

        } else if (this.passwordEditText.getText().toString().trim().equals(this.repasswordEditText.getText().toString().trim())) {

            // Example: "abc12" typed in both fields passes the equality test but has length 5, so
            // the error lands on the password field.
            if (this.passwordEditText.getText().toString().trim().length() < 6) {

                if (this.locale.getLanguage().equals("en")) {
                    this.passwordEditText.setError("Password must be at least 6  chars!! ");
                } else {
                    this.passwordEditText.setError("كلمة المرور يجب أن تكون على الاقل 6 خانات!!");
                }

                focusView = this.passwordEditText;

            } else {

                return true;

            }

        } else {

            // Reached when both passwords are non-empty but differ after trimming; the mismatch is
            // flagged on the confirmation field.
            if (this.locale.getLanguage().equals("en")) {
                this.repasswordEditText.setError("passwords not match!");
            } else {
                this.repasswordEditText.setError("كلمات المرور غير متطابقة");
            }

            focusView = this.repasswordEditText;

        }

        focusView.requestFocus();
        return false;

    }

}
