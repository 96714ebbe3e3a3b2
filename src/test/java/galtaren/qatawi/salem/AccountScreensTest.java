/*
 * Exercises the Register, Login, Forgot and CheckPayment screens under Robolectric against a
 * backend server that setUp starts before every test. Each test builds an activity, types into its
 * EditTexts and clicks a button. It then waits through TestSupport.idleUntil for a toast or for
 * the activity to finish, because server answers do not arrive within the click. Accounts are
 * created, and results confirmed, by calling the server's PHP endpoints directly, while the
 * default SharedPreferences show what the screens saved.
 */
package galtaren.qatawi.salem;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.EditText;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import galtaren.qatawi.salem.model2.ApiConfig;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    BackendServer server;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
        prefs = PreferenceManager.getDefaultSharedPreferences(TestSupport.app());
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, so no server is left running into the next
        // test.
        server.stop();
    }

    /** Direct GET to the server stand-in. */
    private static String get(String q) throws Exception {
        // q is appended to ApiConfig.baseUrl without encoding, so callers must encode any value
        // holding + or &, as the registration test does with Uri.encode.
        try (InputStream in = new URL(ApiConfig.baseUrl + q).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /**
     * Creates an account for imei with the fixed password the login tests type. An empty imei
     * gives an account that Login later saves with an empty imei entry.
     */
    private static void account(String imei) throws Exception {
        get("register.php?imei=" + imei + "&password=secret1&email=u@x.com");
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static Class<?> next(Activity a) {
        // Each call takes one intent off Robolectric's queue of started activities, so a second
        // call sees the next start or null.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : shadowOf(i).getIntentClass();
    }

    private static void waitToast() throws InterruptedException {
        // Waits for any toast at all, so it returns at once in a test that has already shown one.
        // Later waits in such tests use isFinishing instead.
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /**
     * Submits without waiting. Field validation sets its errors during the click, while a valid
     * form goes to the server and the caller must wait.
     */
    private static Register register(String email, String pw, String re) {
        Register r = Robolectric.buildActivity(Register.class).setup().get();
        type(r, R.id.emailet, email);
        type(r, R.id.passwordet, pw);
        type(r, R.id.repasswordet, re);
        r.submitButton.performClick();
        return r;
    }

    private static CheckPayment checkPayment(String payed) {
        // The three values are saved before the activity is built, so CheckPayment sees them
        // during setup. The idle afterwards lets any work started there run.
        Login.savePreference("id", "1", TestSupport.app());
        Login.savePreference("email", "u@x.com", TestSupport.app());
        Login.savePreference("payed", payed, TestSupport.app());
        CheckPayment c = Robolectric.buildActivity(CheckPayment.class).setup().get();
        TestSupport.idle();
        return c;
    }

    @Test
    public void registerCreatesAccountThenTakenEmailToasts() throws Exception {
        // Email and password hold + and &, which must reach the server intact. The direct login
        // below matches only if both were stored unchanged.
        Register r = register("a+b@x.com", "abc&12+3", "abc&12+3");
        TestSupport.idleUntil(r::isFinishing);
        assertTrue(get("login.php?email=" + Uri.encode("a+b@x.com") + "&password=" + Uri.encode("abc&12+3")).contains("\"success\":\"true\""));
        Register again = register("a+b@x.com", "abcdef", "abcdef");
        waitToast();
        assertEquals("ايميل موجود مسبقا!!", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void registerValidationShowsErrorOnField() {
        // Each row gives the email, password, repeated password, the field expected to carry the
        // error (e, p or r) and its exact text. For example, the five characters abcde fail the
        // six-character minimum on the password field.
        String[][] cases = {
                {"", "abcdef", "abcdef", "e", "Enter Email"},
                {"ab.com", "abcdef", "abcdef", "e", "Check Email Format!"},
                {"a@bcom", "abcdef", "abcdef", "e", "Check Email Format!"},
                {"a@b.com", "", "abcdef", "p", "Enter password"},
                {"a@b.com", "abcdef", "", "r", "Check password"},
                {"a@b.com", "abcde", "abcde", "p", "Password must be at least 6  chars!! "},
                {"a@b.com", "abcdef", "abcdeg", "r", "passwords not match!"}};
        for (String[] c : cases) {
            Register r = register(c[0], c[1], c[2]);
            // Any letter other than e or p selects the repeat field.
            EditText field = c[3].equals("e") ? r.emailEditText : c[3].equals("p") ? r.passwordEditText : r.repasswordEditText;
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[4], String.valueOf(field.getError()));
            assertTrue(field.hasFocus());
        }
    }

    @Test
    public void loginSavesAccountAndOpensCheckPayment() throws Exception {
        account("");
        Login l = Robolectric.buildActivity(Login.class).setup().get();
        type(l, R.id.emailtv, "u@x.com");
        type(l, R.id.passwordtv, "wrong1");
        l.submitButton.performClick();
        waitToast();
        assertEquals("تأكد من الايميل و كلمة مرور", ShadowToast.getTextOfLatestToast());
        assertNull(next(l));
        type(l, R.id.passwordtv, "secret1");
        l.submitButton.performClick();
        TestSupport.idleUntil(l::isFinishing);
        assertEquals(CheckPayment.class, next(l));
        // Compared as the whole store, so any extra or missing key fails. A fresh account has
        // payed no and the empty imei from account("").
        assertEquals(java.util.Map.of("id", "1", "password", "secret1", "email", "u@x.com", "imei", "", "payed", "no"), prefs.getAll());
        // With the account saved, a new Login finishes during setup and opens CheckPayment without
        // any click.
        Login saved = Robolectric.buildActivity(Login.class).setup().get();
        assertTrue(saved.isFinishing());
        assertEquals(CheckPayment.class, next(saved));
    }

    @Test
    public void autoLoginByImei() throws Exception {
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The device id is first set to one the server does not know, so the auto button reports
        // an unregistered device. Switching to the registered id lets the same button log in and
        // save that id as imei.
        Settings.Secure.putString(TestSupport.app().getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
        account("dev2");
        Login l = Robolectric.buildActivity(Login.class).setup().get();
        l.autoSubmitButton.performClick();
        waitToast();
        assertEquals("الجهاز غير مسجل", ShadowToast.getTextOfLatestToast());
        assertNull(next(l));
        Settings.Secure.putString(TestSupport.app().getContentResolver(), Settings.Secure.ANDROID_ID, "dev2");
        l.autoSubmitButton.performClick();
        TestSupport.idleUntil(l::isFinishing);
        assertEquals(CheckPayment.class, next(l));
        assertEquals("u@x.com", prefs.getString("email", null));
        assertEquals("dev2", prefs.getString("imei", null));
    }

    @Test
    public void forgotShowsServerAnswer() throws Exception {
        account("");
        Forgot f = Robolectric.buildActivity(Forgot.class).setup().get();
        type(f, R.id.emailtv, "no@x.com");
        f.submitButton.performClick();
        waitToast();
        assertEquals("البريد الإلكتروني غير موجود", ShadowToast.getTextOfLatestToast());
        assertFalse(f.isFinishing());
        type(f, R.id.emailtv, "u@x.com");
        f.submitButton.performClick();
        // A toast already exists from the first attempt, so the wait is on finishing before the
        // newest toast is read.
        TestSupport.idleUntil(f::isFinishing);
        assertEquals("تم إرسال كلمة المرور إلى بريدك الإلكتروني", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidOpensMainUnpaidStays() throws Exception {
        account("");
        assertEquals(MainActivity.class, next(checkPayment("yes")));
        // null, no and the upper-case YES all keep the screen open, so only an exact lower-case
        // yes opens MainActivity.
        for (String payed : new String[] {null, "no", "YES"}) {
            CheckPayment c = checkPayment(payed);
            // None of these opens the app: response code 3 with the right product, code 0 (OK)
            // with another product, and code 0 with a null list.
            c.onPurchasesUpdated(3, Collections.singletonList(new Purchase("{\"productId\":\"dalelah\"}", "")));
            c.onPurchasesUpdated(0, Collections.singletonList(new Purchase("{\"productId\":\"other\"}", "")));
            c.onPurchasesUpdated(0, null);
            TestSupport.idle();
            assertFalse(c.isFinishing());
            assertNull(next(c));
            assertNotEquals("yes", prefs.getString("payed", null));
        }
        // The escaped quotes match the user record as it appears inside the login response, which
        // must still mark the account unpaid.
        assertTrue(get("login.php?email=u@x.com&password=secret1").contains("\\\"payed\\\":\\\"no\\\""));
    }

    @Test
    public void payAndPurchaseOpensMain() throws Exception {
        account("");
        CheckPayment c = checkPayment("no");
        int[] flow = {-1};
        // Swaps in a client whose listener records the response code. The -1 start value shows
        // whether the listener ran at all, and the pay click must end with code 3 and open
        // nothing.
        c.billingClient = BillingClient.newBuilder(c).setListener((code, p) -> flow[0] = code).build();
        c.payButton.performClick();
        TestSupport.idle();
        assertEquals(3, flow[0]);
        assertNull(next(c));
        // A successful purchase of the expected product saves payed yes during the call itself,
        // before any idling. It then finishes into MainActivity and updates the server record.
        c.onPurchasesUpdated(0, Collections.singletonList(new Purchase("{\"productId\":\"dalelah\"}", "")));
        assertEquals("yes", prefs.getString("payed", null));
        TestSupport.idleUntil(c::isFinishing);
        assertEquals(MainActivity.class, next(c));
        assertTrue(get("login.php?email=u@x.com&password=secret1").contains("\\\"payed\\\":\\\"yes\\\""));
    }

    @Test
    public void logoutClearsAccount() {
        CheckPayment c = checkPayment("no");
        // Logout needs no server account: it empties every preference, finishes and opens Login.
        c.logoutButton.performClick();
        assertTrue(prefs.getAll().isEmpty());
        assertTrue(c.isFinishing());
        assertEquals(Login.class, next(c));
    }
}
