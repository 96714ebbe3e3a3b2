/*
 * Follows app start-up from SplashActivity through Permissions to Login, and tests
 * LocationProvider's permission and settings rules directly. Each scenario sets the device's
 * compass, location permission and GPS through TestSupport.device. It then drives dialogs and
 * permission answers with press() and answer() and reads which screens or system actions were
 * started. started() drains the recorded starts, so tests also call it just to clear them. The
 * provider tests record listener calls through a dynamic proxy.
 */
package galtaren.qatawi.salem;

import static android.Manifest.permission.*;
import static android.content.DialogInterface.*;
import static android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS;
import static android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS;
import static galtaren.qatawi.salem.R.string.*;
import static galtaren.qatawi.salem.TestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.provider.Settings;
import android.widget.TextView;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    static final String FINE = ACCESS_FINE_LOCATION;
    /**
     * Names of the ProviderListener methods the proxy saw, in call order.
     */
    final List<String> calls = new ArrayList<>();

    private static ActivityController<SplashActivity> splash(boolean compass, boolean permission, boolean gps) {
        device(compass, permission, gps);
        var c = Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        return c;
    }

    // screens (short name) or actions started since the last call, newest first
    private static List<String> started(Activity a) {
        List<String> out = new ArrayList<>();
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
            out.add(i.getComponent() != null ? i.getComponent().getShortClassName() : i.getAction());
        return out;
    }

    private static void dialog(int... ids) {
        // The expected texts start with the please_confirm title, then follow the ids in the order
        // the dialog lays them out, as texts() collects them from the decor view.
        List<String> want = new ArrayList<>(asList(app().getString(please_confirm))), got = new ArrayList<>();
        for (int id : ids)
            want.add(app().getString(id));
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), got);
        assertEquals(want, got);
    }

    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    private static void rationale(boolean show) {
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(FINE, show);
    }

    // the system's answer to the last permission request, as the framework delivers it
    private static void answer(Activity a, int... results) {
        var r = shadowOf(a).getLastRequestedPermission();
        // A first result of 0 (granted) grants every requested permission to the app, so later
        // permission checks agree with the answer. Any other value grants none.
        if (results[0] == 0)
            shadowOf(app()).grantPermissions(r.requestedPermissions);
        String x = "android.content.pm.extra.REQUEST_PERMISSIONS_";
        shadowOf(a).internalCallDispatchActivityResult("@android:requestPermissions:", r.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(x + "NAMES", r.requestedPermissions).putExtra(x + "RESULTS", results));
        idle();
    }

    private LocationProvider provider() {
        // Each listener call only records its method name, and the handler returns null whatever
        // the method is.
        var l = (LocationProvider.ProviderListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LocationProvider.ProviderListener.class}, (p, m, x) -> calls.add(m.getName()) ? null : null);
        // Built on a plain Activity with HIGH priority, 0L and false, so tests call the provider's
        // methods themselves.
        return new LocationProvider(Robolectric.buildActivity(Activity.class).setup().get(), l, LocationProvider.LocationPriority.HIGH, 0L, false);
    }

    @Test
    public void fixOpensPermissionsWhichOpensLogin() {
        var a = splash(true, true, true).get();
        // Nothing starts before the first fix. The fix finishes the splash and opens Permissions,
        // which passes straight to Login because READ_PHONE_STATE is already granted.
        assertTrue(started(a).isEmpty());
        sendFix(fix(21, 39));
        assertTrue(a.isFinishing());
        assertEquals(asList(".Permissions"), started(a));
        shadowOf(app()).grantPermissions(READ_PHONE_STATE);
        var p = Robolectric.buildActivity(Permissions.class).setup().get();
        assertTrue(p.isFinishing());
        assertEquals(asList(".Login"), started(p));
    }

    @Test
    public void noCompassDialogRetriesOrExits() {
        var a = splash(false, true, true).get();
        // Without a compass the splash asks first: yes carries on to Permissions after a fix, and
        // no finishes the splash.
        dialog(no_compass, no, yes);
        press(BUTTON_POSITIVE);
        sendFix(fix(21, 39));
        assertEquals(asList(".Permissions"), started(a));
        a = splash(false, true, true).get();
        press(BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusalsShowTheirDialogs() {
        rationale(true);
        var a = splash(true, false, true).get();
        // With or without rationale, the negative button of the dialog after a refusal finishes
        // the splash.
        answer(a, -1);
        press(BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
        rationale(false);
        a = splash(true, false, true).get();
        answer(a, -1);
        press(BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());

        rationale(true);
        var c = splash(true, false, true);
        a = c.get();
        // The splash asks with request code 1, and started(a) then drains the queue so only later
        // starts are checked.
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        started(a);
        answer(a, -1);
        // While rationale is allowed, a refusal offers to ask again, and the positive button
        // issues a new request.
        dialog(permission_denied, exit, grant_permission);
        press(BUTTON_POSITIVE);
        assertEquals(asList(ACTION_REQUEST_PERMISSIONS), started(a));
        rationale(false);
        answer(a, -1);
        // Once rationale is no longer shown, the same refusal counts as permanent, and the
        // positive button opens this package's details page in system settings.
        dialog(permission_permanently_declined, exit, open_app_settings);
        press(BUTTON_POSITIVE);
        var i = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        assertEquals("package:" + a.getPackageName(), i.getDataString());
        // back from app settings, permission granted
        c.pause().stop();
        shadowOf(app()).grantPermissions(FINE);
        // Returning from settings with the permission granted, the resumed splash checks again,
        // and the next fix continues to Permissions.
        c.restart().resume();
        idle();
        sendFix(fix(21, 39));
        assertEquals(asList(".Permissions"), started(a));
    }

    @Test
    public void gpsOffOpensLocationSettingsThenGoesOn() {
        var a = splash(true, true, false).get();
        // With GPS off, location settings open for a result with code 1234. Once GPS is on and the
        // result arrives, the splash carries on as usual.
        var r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ACTION_LOCATION_SOURCE_SETTINGS, r.intent.getAction());
        assertEquals(1234, r.requestCode);
        device(true, true, true);
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
        idle();
        started(a);
        sendFix(fix(21, 39));
        assertEquals(asList(".Permissions"), started(a));
    }

    @Test
    public void permissionsNextAsksThenOpensLogin() {
        var p = Robolectric.buildActivity(Permissions.class).setup().get();
        p.findViewById(R.id.nextbtn).performClick();
        idle();
        String[] asked = shadowOf(p).getLastRequestedPermission().requestedPermissions;
        // The next button asks for phone state, fine location and coarse location in that order.
        // Once all three are granted, the next click finishes and opens Login.
        assertEquals(asList(READ_PHONE_STATE, FINE, ACCESS_COARSE_LOCATION), asList(asked));
        answer(p, 0, 0, 0);
        p.findViewById(R.id.nextbtn).performClick();
        assertTrue(p.isFinishing());
        assertEquals(asList(".Login", ACTION_REQUEST_PERMISSIONS), started(p));
    }

    @Test
    public void mainActivityGetsFixesThroughProvider() {
        device(true, false, false);
        var m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity asks with code 12345. After both permissions are granted it still finds GPS
        // off and opens location settings, and a fix after GPS is on reaches the latitude view
        // with eight decimals.
        assertEquals(12345, shadowOf(m).getLastRequestedPermission().requestCode);
        answer(m, 0, 0);
        assertEquals(asList(ACTION_LOCATION_SOURCE_SETTINGS, ACTION_REQUEST_PERMISSIONS), started(m));
        device(true, true, true);
        shadowOf(m).receiveResult(new Intent(ACTION_LOCATION_SOURCE_SETTINGS), Activity.RESULT_OK, null);
        idle();
        sendFix(fix(21, 39));
        assertEquals("21.00000000", ((TextView) m.findViewById(R.id.my_location_lat)).getText().toString());
    }

    @Test
    public void permissionRules() {
        device(true, false, true);
        var p = provider();
        p.start();
        // An empty results array reports nothing to the listener.
        p.onPermissionsResult(1, new int[0]);
        rationale(true);
        // A refusal with rationale reports onNeedPermission, while one without rationale reports
        // onPermissionPermanentlyDeclined.
        p.onPermissionsResult(1, new int[]{-1});
        assertEquals(asList("onNeedPermission"), calls);
        rationale(false);
        p.onPermissionsResult(1, new int[]{-1});
        // The first start() reported nothing, but after the permanent refusal start() reports it
        // again at once.
        p.start();
        assertEquals(asList("onNeedPermission", "onPermissionPermanentlyDeclined", "onPermissionPermanentlyDeclined"), calls);
        shadowOf(app()).grantPermissions(FINE);
        // A grant with GPS on lets the provider's settings check pass once the looper idles.
        p.onPermissionsResult(1, new int[]{0});
        idle();
        assertTrue(p.settingsSatisfied);
    }

    @Test
    public void settingsAnswersAndFixRules() {
        device(true, true, false);
        var p = provider();
        p.start();
        idle();
        assertEquals(asList("onNeedSettingsChange"), calls);
        // After a cancelled settings answer the provider keeps no location from fixes.
        p.onActivityResult(1234, Activity.RESULT_CANCELED);
        idle();
        sendFix(fix(1, 2));
        assertNull(p.getLocation());
        device(true, true, true);
        p.start();
        idle();
        Location mock = fix(3, 4);
        // A mock fix is refused and reported with onMockLocations, while the real fix after it is
        // kept.
        mock.setMock(true);
        sendFix(mock);
        assertNull(p.getLocation());
        sendFix(fix(5, 6));
        assertEquals(5, p.getLocation().getLatitude(), 0);
        // After stop() fixes are no longer reported, so onNewLocation appears only once.
        p.stop();
        sendFix(fix(7, 8));
        assertEquals(asList("onNeedSettingsChange", "onMockLocations", "onNewLocation"), calls);
    }
}
