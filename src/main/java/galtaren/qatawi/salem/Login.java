/*
 * Login screen that sends the email, password and a device identifier to the server's login
 * endpoint, or skips itself when an email is already saved. onCreate wires each control to a small
 * listener class that calls back into this activity. Both request methods build the same GET URL
 * but send the replies to different listeners. getPreference and savePreference wrap the default
 * shared preferences and are static, so the response listeners can store the logged-in user's
 * fields.
 */
package galtaren.qatawi.salem;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.toolbox.Volley;

import galtaren.qatawi.salem.model2.ApiConfig;
import galtaren.qatawi.salem.model2.UserAccount;

public class Login extends AppCompatActivity {
    Button registerButton;
    TextView forgotText;
    Button autoSubmitButton;

    EditText emailField;
    EditText passwordField;
    Button submitButton;

    /**
     * Accounts parsed from a successful auto-login reply; the first entry becomes the current
     * user.
     */
    UserAccount[] users;

    /**
     * Returns null when the key has never been saved.
     */
    public static String getPreference(String str, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(str, null);
    }

    public static void savePreference(String str, String str2, Context context) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString(str, str2);
        // commit writes synchronously, so the value is stored before the next screen reads it.
        edit.commit();
    }

    public void sendLoginRequest() {
        // Method 0 is GET. Password and email are URL-encoded so characters such as & or + don't
        // split the query, while the device id is appended as is. Each call creates a new request
        // queue.
        Volley.newRequestQueue(getApplicationContext()).add(new LoginRequest(this, 0, ApiConfig.baseUrl + "login.php?" + "imei=" + getImei() + "&password=" + Uri.encode(this.passwordField.getText().toString()) + "&email=" + Uri.encode(this.emailField.getText().toString()), new LoginResponseListener(this), new LoginErrorListener(this)));
    }

    public void sendAutoLoginRequest() {
        // Same URL as sendLoginRequest, but a reply goes to UserInfoResponseListener, which stores
        // the user and moves on to CheckPayment, and a failure goes to AutoLoginErrorListener.
        Volley.newRequestQueue(getApplicationContext()).add(new AutoLoginRequest(this, 0, ApiConfig.baseUrl + "login.php?" + "imei=" + getImei() + "&password=" + Uri.encode(this.passwordField.getText().toString()) + "&email=" + Uri.encode(this.emailField.getText().toString()), new UserInfoResponseListener(this), new AutoLoginErrorListener(this)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(getString(R.string.login_title));

        emailField = (EditText) findViewById(R.id.emailtv);
        passwordField = (EditText) findViewById(R.id.passwordtv);
        registerButton = (Button) findViewById(R.id.registerbtn);
        registerButton.setOnClickListener(new RegisterClickListener(this));
        forgotText = (TextView) findViewById(R.id.forgot);
        forgotText.setOnClickListener(new ForgotClickListener(this));
        autoSubmitButton = (Button) findViewById(R.id.submit_btn_login_auto);
        autoSubmitButton.setOnClickListener(new AutoLoginClickListener(this));
        submitButton = (Button) findViewById(R.id.submit_btn_login_layout);
        submitButton.setOnClickListener(new LoginClickListener(this));

        try {
            // A saved email of length 0 or 1 counts as not logged in. For a longer one, finish
            // removes Login so Back does not return to it.
            if (getPreference("email", getApplicationContext()) != null && getPreference("email", getApplicationContext()).length() > 1) {
                startActivity(new Intent(this, CheckPayment.class));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Falls back to ANDROID_ID without the phone state permission or when no device id is available.
    public String getImei() {
        // "phone" is the telephony service name.
        TelephonyManager tm = (TelephonyManager) getSystemService("phone");
        String imei = null;
        if (tm != null) {
            // 0 is the granted permission result; without that permission getDeviceId is not
            // called.
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == 0) {
                imei = tm.getDeviceId();
            }
        }
        // An empty device id is treated the same as a missing one.
        if (imei == null || imei.length() == 0) {
            imei = Settings.Secure.getString(getContentResolver(), "android_id");
        }
        return imei;
    }
}
