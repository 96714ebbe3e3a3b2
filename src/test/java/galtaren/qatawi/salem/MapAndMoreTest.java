/*
 * Checks the map tab, MapsActivity and the More tab of MainActivity under Robolectric. setUp adds
 * an orientation sensor, builds the activity and sends one fix, so every test starts with the
 * user's marker on the map. Helpers lay out RecyclerViews before picking rows, click and then
 * idle, and pop started intents. Each test can then follow a tap to the intent, camera position,
 * marker or clipboard text it produces.
 */
package galtaren.qatawi.salem;

import static galtaren.qatawi.salem.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapAndMoreTest {
    MainActivity a;
    Sensor orientation;

    @Before
    public void setUp() {
        device(true, true, true);
        SensorManager sm = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        // Taken back from the sensor manager, so events name the same sensor the activity
        // registered for.
        orientation = sm.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Sent after setup, so the map already exists when the first fix arrives.
        sendFix(fix(24.7136, 46.6753));
    }

    static View row(RecyclerView rv, int i) {
        // A fixed 1000 by 3000 layout makes the adapter bind rows. Without it
        // findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    void click(View v) {
        v.performClick();
        // Idles after each click, so work posted by the click has run before anything is checked.
        idle();
    }

    void click(int id) {
        click(a.findViewById(id));
    }

    /** Locations tab, first row by name (Al-Kharj): opens the location menu. */
    void openFirstPlace() {
        click(row((RecyclerView) a.findViewById(R.id.locations_locationsRecyclerView), 0));
    }

    static void assertCamera(GoogleMap m, double lat, double lon) {
        CameraPosition c = m.getCameraPosition();
        assertEquals(lat, c.target.latitude, 1e-6);
        assertEquals(lon, c.target.longitude, 1e-6);
        // Both camera buttons also set the zoom to exactly 16.
        assertEquals(16f, c.zoom, 0);
    }

    static String clip() {
        // Text of the first clip item; this throws if nothing was copied.
        return ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    Intent started() {
        return shadowOf(a).getNextStartedActivity();
    }

    /** A tap opens url in a browser, a long press copies it. */
    void assertLink(View v, String url) {
        click(v);
        Intent i = started();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(url, i.getDataString());
        // performLongClick is true only when a long-click listener handled the press.
        assertTrue(v.performLongClick());
        assertEquals(url, clip());
    }

    @Test
    public void mapTabShowsMeAndTargetAndItsButtonsWork() {
        GoogleMap m = a.googleMap;
        // Before any target there is one blue marker at the fix, no line, and the map's own
        // my-location button is disabled.
        assertEquals(1, m.getMarkers().size());
        assertEquals(a.getString(R.string.my_location), m.getMarkers().get(0).getTitle());
        assertEquals(24.7136, m.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(BitmapDescriptorFactory.HUE_BLUE, m.getMarkers().get(0).getIcon().getHue(), 0);
        assertTrue(m.getPolylines().isEmpty());
        assertFalse(m.getUiSettings().isMyLocationButtonEnabled());

        openFirstPlace();
        click(R.id.main_locationMenu_target);
        assertEquals(2, m.getMarkers().size());
        assertEquals("الخرج", m.getMarkers().get(1).getTitle());
        assertEquals(24.1556, m.getMarkers().get(1).getPosition().latitude, 1e-9);
        // The target adds a second marker and a line of two points.
        assertEquals(2, m.getPolylines().get(0).getPoints().size());

        click(R.id.map_targetLocation);
        assertCamera(m, 24.1556, 47.3346);
        click(R.id.map_myLocation);
        assertCamera(m, 24.7136, 46.6753);
        // Each tap toggles between satellite and normal map types.
        click(R.id.map_mapType);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, m.getMapType());
        click(R.id.map_mapType);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, m.getMapType());

        // A target set before the map and the first fix are there is drawn once both are.
        ActivityController<MainActivity> early = Robolectric.buildActivity(MainActivity.class).create();
        // Only onCreate has run at this point, so the target is set before start, postCreate,
        // resume and the first fix.
        early.get().setTargetLocation(fix(24.1556, 47.3346));
        early.start().postCreate(null).resume();
        idle();
        sendFix(fix(24.7136, 46.6753));
        assertEquals(2, early.get().googleMap.getMarkers().size());
    }

    void heading(float deg) {
        a.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[]{deg, 0, 0})
                .setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build());
        idle();
    }

    float bearing() {
        return a.googleMap.getCameraPosition().bearing;
    }

    @Test
    public void followCompassTurnsTheMapWithEachHeading() {
        heading(90);
        // Follow mode starts off, so heading 90 leaves the camera bearing at 0. Turning it on
        // applies the last heading at once and later headings move the camera, while turning it
        // off leaves the bearing at 180.
        assertEquals(0f, bearing(), 0);
        click(R.id.map_followCompass);
        assertEquals(90f, bearing(), 0);
        heading(180);
        assertEquals(180f, bearing(), 0);
        click(R.id.map_followCompass);
        heading(270);
        assertEquals(180f, bearing(), 0);
    }

    @Test
    public void mapsActivityFromLocationMenuShowsThePlace() {
        openFirstPlace();
        click(R.id.main_locationMenu_map);
        Intent i = started();
        assertEquals(MapsActivity.class.getName(), i.getComponent().getClassName());
        // MapsActivity is built from the very intent the menu started, so the place travels in
        // that intent.
        MapsActivity ma = Robolectric.buildActivity(MapsActivity.class, i).setup().get();
        idle();
        GoogleMap m = ma.map;
        assertEquals(1, m.getMarkers().size());
        assertEquals(24.1556, m.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(47.3346, m.getMarkers().get(0).getPosition().longitude, 1e-9);
        assertCamera(m, 24.1556, 47.3346);
        ma.findViewById(R.id.map_mapType).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, m.getMapType());
        ma.findViewById(R.id.map_mapType).performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, m.getMapType());
        // The camera is moved away first, so the target button's return to the place can be seen.
        m.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(0, 0)));
        ma.findViewById(R.id.map_targetLocation).performClick();
        assertCamera(m, 24.1556, 47.3346);
    }

    @Test
    public void moreTabLinksAndKsaMaps() {
        click(a.expandLayout1);
        // A tap on expandLayout1 expands expandLayout2 and collapses 0, 5 and 6. A second tap
        // reverses that, and 0 and 5 expand again.
        assertTrue(a.expandLayout2.isExpanded());
        assertFalse(a.expandLayout0.isExpanded() || a.expandLayout5.isExpanded() || a.expandLayout6.isExpanded());
        assertLink(a.findViewById(R.id.more_garmin), "https://garmin.example/ar");
        assertLink(a.findViewById(R.id.more_samman), "https://maps.example/samman");

        click(R.id.more_sahara);
        // The dialog lists three maps; the third row behaves like the other links, and its copy is
        // confirmed by a toast.
        KsaMapsDialog d = (KsaMapsDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        RecyclerView rv = (RecyclerView) d.findViewById(R.id.ksaMaps_recyclerView);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertLink(row(rv, 2), "https://maps.example/ksa/3");
        assertEquals(a.getString(R.string.link_copied), ShadowToast.getTextOfLatestToast());

        click(a.expandLayout1);
        assertFalse(a.expandLayout2.isExpanded());
        assertTrue(a.expandLayout0.isExpanded() && a.expandLayout5.isExpanded());
    }

    @Test
    public void moreTabEmailPrefersGmailElseChooser() {
        click(a.expandLayout5);
        assertTrue(a.expandLayout6.isExpanded());
        assertFalse(a.expandLayout0.isExpanded() || a.expandLayout1.isExpanded() || a.expandLayout2.isExpanded());
        View email = a.findViewById(R.id.more_email);
        click(email);
        Intent chooser = started();
        // With no app registered for the send intent, the click wraps it in a chooser, and the
        // address goes in EXTRA_EMAIL.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[]{"developer@app.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));

        ResolveInfo gmail = new ResolveInfo();
        gmail.activityInfo = new ActivityInfo();
        gmail.activityInfo.packageName = "com.google.android.gm";
        gmail.activityInfo.name = "com.google.android.gm.ComposeActivity";
        // Registering a compose activity from that mail package for this send intent makes the
        // next click target the package directly, without a chooser.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(send, gmail);
        click(email);
        Intent i = started();
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertEquals("com.google.android.gm", i.getComponent().getPackageName());

        // A long press copies the address instead of sending.
        assertTrue(email.performLongClick());
        assertEquals("developer@app.example", clip());
        // expandLayout5 works like expandLayout1: another tap collapses 6 and expands 0 and 1
        // again.
        click(a.expandLayout5);
        assertFalse(a.expandLayout6.isExpanded());
        assertTrue(a.expandLayout0.isExpanded() && a.expandLayout1.isExpanded());
    }
}
