/*
 * Checks what MainActivity's compass screen shows for orientation readings, magnetic readings and
 * location fixes under Robolectric. start() configures the device and registers the sensors before
 * the activity is built. read() and fix() then feed events straight into the activity and idle the
 * main looper, so each assertion sees the screen after that input. Dial and arrow angles are read
 * from the end angle of the animation set on each image view.
 */
package galtaren.qatawi.salem;

import static galtaren.qatawi.salem.R.id.*;
import static galtaren.qatawi.salem.R.string.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {
    static final int HIGH = SensorManager.SENSOR_STATUS_ACCURACY_HIGH, LOW = SensorManager.SENSOR_STATUS_ACCURACY_LOW;
    static final String DIRIYAH = "\u0627\u0644\u062f\u0631\u0639\u064a\u0629";
    MainActivity a;
    SensorManager sm;
    Sensor orient = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION), magnet = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);

    void start(boolean compass) {
        // TestSupport.device decides whether a compass exists. The sensors are added before the
        // activity is built, so they already exist when setup looks them up.
        TestSupport.device(compass, true, true);
        sm = TestSupport.app().getSystemService(SensorManager.class);
        shadowOf(sm).addSensor(orient);
        shadowOf(sm).addSensor(magnet);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
    }

    String t(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    void see(int heading, int direction) {
        // The heading text is the number, a space and a fixed mark character. The failure message
        // names the heading that was checked.
        assertEquals(heading + " \u0652", t(headingTextView));
        assertEquals(heading + "", a.getString(direction), t(compass_direction));
    }

    float rot(int id) {
        // mToDegrees is the private end angle of the view's current rotation animation, read by
        // reflection.
        return ReflectionHelpers.getField(a.findViewById(id).getAnimation(), "mToDegrees");
    }

    void read(Sensor s, int acc, float... v) {
        a.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(s).setValues(v).setAccuracy(acc).build());
        TestSupport.idle();
    }

    Location fix(double lat, double lon, double alt, float speed, float bearing) {
        Location f = TestSupport.fix(lat, lon);
        f.setAltitude(alt);
        f.setSpeed(speed);
        f.setBearing(bearing);
        TestSupport.sendFix(f);
        return f;
    }

    // Locations tab, the row titled title, the menu's Target button.
    void target(String title) {
        a.mainTabBar.getChildAt(3).performClick();
        TestSupport.idle();
        RecyclerView rv = a.findViewById(locations_locationsRecyclerView);
        // Clicks every row whose title matches. findViewHolderForAdapterPosition returns null for
        // a row that is not laid out, so the target row must be on screen.
        for (int i = 0; i < a.locationsList.size(); i++)
            if (a.locationsList.get(i).location.getTitle().equals(title))
                rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        TestSupport.idle();
        a.targetButton.performClick();
        TestSupport.idle();
    }

    boolean showing(Class<?> c) {
        Dialog d = ShadowDialog.getLatestDialog();
        // False when the newest dialog is of another class or was dismissed, so a dialog shown
        // earlier no longer counts.
        return c.isInstance(d) && d.isShowing();
    }

    int color(int res) {
        return a.getResources().getColor(res);
    }

    @Test
    public void orientationTurnsDialOrAsksForCalibration() {
        start(true);
        read(orient, HIGH, 200, 0, 0);
        see(200, south);
        // The dial turns against the heading: a heading of 200 rotates it to -200.
        assertEquals(-200f, rot(compassImageView), 0);
        read(orient, HIGH, 340, 0, 0);
        see(340, north);
        // A MEDIUM-accuracy reading is not applied. The heading shows CALIBRATE and the
        // calibration dialog opens, while the dial keeps its -340 rotation.
        read(orient, SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM, 90, 0, 0);
        assertEquals("CALIBRATE", t(headingTextView));
        assertTrue(showing(CalibrationDialog.class));
        assertEquals(-340f, rot(compassImageView), 0);
        a.onAccuracyChanged(orient, HIGH);
        assertFalse(showing(CalibrationDialog.class));
        read(orient, HIGH, 90, 0, 0);
        see(90, east);
        a.onAccuracyChanged(orient, LOW);
        assertTrue(showing(CalibrationDialog.class));
    }

    @Test
    public void directionSectorsAtTheirBorders() {
        start(true);
        // Pairs each reading with its sector; the heading shown is Math.round of the reading. So
        // 23 is north, but 23.5 shows 24 and is north-east, and 359.6 shows 360 and is north. The
        // borders are uneven: east runs from 79 to 112 and south from 158 to 202.
        float[] v = {23, 23.5f, 78, 79, 112, 113, 157, 158, 202, 203, 247, 248, 292, 293, 336, 337, 359.6f, 0};
        int[] s = {north, north_east, north_east, east, east, south_east, south_east, south, south,
                south_west, south_west, west, west, north_west, north_west, north, north, north};
        for (int i = 0; i < v.length; i++) {
            read(orient, HIGH, v[i], 0, 0);
            see(Math.round(v[i]), s[i]);
        }
    }

    @Test
    public void fixShowsPositionHeightSpeedAndQibla() {
        start(true);
        // Fix at 612.7 m, 10 m/s and bearing 90. Height shows 612 with the fraction dropped, speed
        // 36 is 10 times 3.6, and distance is zero with no target. With a compass present, the GPS
        // bearing leaves the heading empty.
        fix(24.7136, 46.6753, 612.7, 10, 90);
        assertEquals("24.71360000", t(my_location_lat));
        assertEquals("46.67530000", t(my_location_long));
        assertEquals("612", t(compass_height));
        assertEquals("36", t(compass_speed));
        assertEquals("0.000", t(compass_distance));
        assertEquals(a.getString(qibla_format, "-116"), t(qabaDeqreeTextView));
        assertEquals("", t(headingTextView));
        fix(21.5433, 39.1728, 0, 0, 0);
        assertEquals("21.54330000", t(my_location_lat));
        // An altitude of 0 leaves the earlier height on screen, while a speed of 0 is shown.
        assertEquals("612", t(compass_height));
        assertEquals("0", t(compass_speed));
        assertEquals(a.getString(qibla_format, "101"), t(qabaDeqreeTextView));
    }

    @Test
    public void targetShowsCoordinatesDistanceBearingAndArrow() {
        start(true);
        fix(24.7136, 46.6753, 0, 0, 0);
        target(DIRIYAH);
        assertEquals(4, a.viewFlipper.getDisplayedChild());
        assertEquals(DIRIYAH, t(compass_target_title));
        assertEquals("24.734", t(compass_target_latitude));
        assertEquals("46.576", t(compass_target_longitude));
        assertEquals("10.298", t(compass_distance));
        assertEquals(a.getString(target_format, "283"), t(targetDeqreeTextView));
        read(orient, HIGH, 10, 0, 0);
        // The arrow angle is the bearing less the heading: 283 - 10 = 273, applied as -87, which
        // points the same way.
        assertEquals(-87f, rot(targetDirectionImageView), 0);
        assertEquals(View.VISIBLE, a.findViewById(targetDirectionImageView).getVisibility());
    }

    @Test
    public void bearingsRecomputedOnlyPast100m() {
        start(true);
        // Starts just south of the target at its longitude, so the bearing is 0. The next fix is
        // about 61 m east: the distance updates to 0.305, but the bearing stays 0. The fix after
        // that is about 121 m from where the bearing was last computed, past 100 m, so the bearing
        // becomes 338.
        fix(24.7313, 46.576, 0, 0, 0);
        target(DIRIYAH);
        assertEquals(a.getString(target_format, "0"), t(targetDeqreeTextView));
        fix(24.7313, 46.5766, 0, 0, 0);
        assertEquals("0.305", t(compass_distance));
        assertEquals(a.getString(target_format, "0"), t(targetDeqreeTextView));
        fix(24.7313, 46.5772, 0, 0, 0);
        assertEquals(a.getString(target_format, "338"), t(targetDeqreeTextView));
    }

    @Test
    public void magneticFieldAgainstExpected() {
        start(true);
        TextView m = a.findViewById(magneticTextView);
        read(magnet, HIGH, 30, 0, 40);
        // Before the first fix a magnetic reading shows nothing.
        assertEquals("", m.getText().toString());
        fix(24.7136, 46.6753, 0, 0, 0);
        read(magnet, HIGH, 30, 0, 40);
        // The reading (30, 0, 40) has magnitude 50 against 43 expected at the fix, outside the
        // band, so the text is red and a tap explains it. The later reading (0, 0, 43) is green,
        // and a tap then opens nothing.
        assertEquals("50 / 43 uT", m.getText().toString());
        assertEquals(color(android.R.color.holo_red_light), m.getCurrentTextColor());
        m.performClick();
        assertTrue(showing(MagnetDialog.class));
        ShadowDialog.getLatestDialog().dismiss();
        read(magnet, HIGH, 0, 0, 43);
        assertEquals(color(android.R.color.holo_green_light), m.getCurrentTextColor());
        m.performClick();
        assertFalse(showing(MagnetDialog.class));
        // Low magnetometer accuracy opens the dialog without a tap, and high accuracy closes it.
        a.onAccuracyChanged(magnet, LOW);
        assertTrue(showing(MagnetDialog.class));
        a.onAccuracyChanged(magnet, HIGH);
        assertFalse(showing(MagnetDialog.class));
    }

    @Test
    public void interferenceBandIsTenPercent() {
        start(true);
        Location f = fix(24.7136, 46.6753, 0, 0, 0);
        // GeomagneticField gives nanotesla, divided by 1000 for the microtesla the screen shows,
        // taken at altitude 0 and the current time.
        float exp = new GeomagneticField((float) f.getLatitude(), (float) f.getLongitude(), 0, System.currentTimeMillis()).getFieldStrength() / 1000;
        // 0.89 and 1.11 of the expected strength are red, while 0.91 and 1.09 are green, so green
        // means within 10% either way.
        float[] k = {0.89f, 0.91f, 1.09f, 1.11f};
        int r = android.R.color.holo_red_light, g = android.R.color.holo_green_light;
        int[] c = {r, g, g, r};
        for (int i = 0; i < k.length; i++) {
            read(magnet, HIGH, exp * k[i], 0, 0);
            assertEquals(k[i] + "", color(c[i]), ((TextView) a.findViewById(magneticTextView)).getCurrentTextColor());
        }
    }

    @Test
    public void withoutCompassGpsCourseTurnsDial() {
        start(false);
        // Without a compass the activity does not listen to the orientation sensor. The fix's GPS
        // bearing of 90 sets the heading and dial instead.
        assertFalse(shadowOf(sm).hasListener(a, orient));
        fix(24.7136, 46.6753, 0, 0, 90);
        see(90, east);
        assertEquals(-90f, rot(compassImageView), 0);
    }
}
