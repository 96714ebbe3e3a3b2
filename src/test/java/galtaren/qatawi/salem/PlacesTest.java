/*
 * Robolectric tests of MainActivity's place lists. setUp fakes a device with a compass, location
 * permission and GPS, starts the activity, sends one fix and selects the tab at index 3. The
 * helpers lay out a list and read its texts. They also drive the add dialog into
 * AddLocationActivity and relay that activity's result code back to m. Every tap is followed by
 * idling the main looper, so posted work has run before a test asserts. Tests that write through
 * db click the update button before reading the lists.
 */
package galtaren.qatawi.salem;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.view.View.*;
import static android.view.View.MeasureSpec.*;
import static galtaren.qatawi.salem.R.id.*;
import static galtaren.qatawi.salem.TestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.*;
import android.widget.*;
import galtaren.qatawi.salem.database.LocationDatabase;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
	/**
	 * Ids of the three recycler views: all places, the user's own places, and favourites.
	 */
	static final int LOC = locations_locationsRecyclerView, MY = locations_myLocationsRecyclerView, FAV = favLayout_recyclerView;
	/**
	 * Order matters: save types its values into these ids in order, the last id is always the save
	 * button, and errors reads every id except the last.
	 */
	static final int[] DD = {addLocation_titleEditText, addLocation_dd_lat, addLocation_dd_long, addLocation_dd_save},
			DMS = {addLocation_titleEditText, addLocation_dms_lat_degree, addLocation_dms_lat_minutes, addLocation_dms_lat_seconds,
					addLocation_dms_long_degree, addLocation_dms_long_minutes, addLocation_dms_long_seconds, addLocation_dms_save};
	/**
	 * Titles of the three places that the fix sent in setUp shows under the default distance tab.
	 */
	static final String KH = "الخرج", DIR = "الدرعية", MUZ = "المزاحمية";
	MainActivity m;
	LocationDatabase db;

	@Before
	public void setUp() {
		// Set before the activity is built, so that the activity sees these settings when it is
		// created.
		device(true, true, true);
		m = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		// The distances asserted in the rows are measured from this fix.
		sendFix(fix(24.7136, 46.6753));
		db = new LocationDatabase(m);
		tap(m.mainTabBar.getChildAt(3));
	}

	private static void tap(View v) {
		// performClick runs the listener at once; idle then runs whatever it posted, such as
		// dialogs or list updates.
		v.performClick();
		idle();
	}

	private void click(int id) {
		tap(m.findViewById(id));
	}

	private static void yes() {
		// Confirmation dialogs are framework AlertDialogs, while addDialog casts to the support
		// one; each helper casts to the type it expects.
		tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_POSITIVE));
	}

	// texts in view id, laid out (lists: title, distance a row)
	private List<String> rows(int id) {
		ViewGroup r = m.findViewById(id);
		// A RecyclerView binds rows only when measured and laid out; a 5000 px square leaves room
		// for every row these tests expect.
		int s = makeMeasureSpec(5000, EXACTLY);
		r.measure(s, s);
		r.layout(0, 0, 5000, 5000);
		List<String> t = new ArrayList<>();
		// Each row adds its visible non-empty texts, so a place gives title then distance and
		// size() is twice the row count, e.g. 6 for three places.
		for (int i = 0; i < r.getChildCount(); i++)
			texts(r.getChildAt(i), t);
		return t;
	}

	private View row(int id, int i) {
		// Called only to force layout, so that child i exists.
		rows(id);
		return ((ViewGroup) m.findViewById(id)).getChildAt(i);
	}

	private String bars() {
		// Visibility ints are concatenated: VISIBLE is 0 and GONE is 8, so "00" means both bars
		// are shown and "88" means both are hidden.
		return m.locationTabBar.getVisibility() + "" + m.distanceTabBar.getVisibility();
	}

	private String first() {
		// The first title of each of the three lists, used to check that one sort tab reorders all
		// of them.
		return rows(LOC).get(0) + rows(MY).get(0) + rows(FAV).get(0);
	}

	private int heart() {
		// The resource the heart drawable on the second row was created from.
		return shadowOf(((ImageView) row(LOC, 1).findViewById(locationitem_fav)).getDrawable()).getCreatedFromResId();
	}

	private Intent addDialog(int item) {
		click(locations_addButton);
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
		idle();
		// Robolectric does not launch the activity started for result; its intent is returned so
		// that save can build it.
		return shadowOf(m).getNextStartedActivityForResult().intent;
	}

	// types v into fields ids (DMS after its tab), saves, hands the result back
	private AddLocationActivity save(Intent it, int[] ids, String... v) {
		AddLocationActivity a = Robolectric.buildActivity(AddLocationActivity.class, it).setup().get();
		if (ids == DMS)
			tap(a.dmsButton);
		for (int i = 0; i < v.length; i++)
			((EditText) a.findViewById(ids[i])).setText(v[i]);
		tap(a.findViewById(ids[ids.length - 1]));
		// The result code goes back under the same intent with null data, so onActivityResult runs
		// on m.
		shadowOf(m).receiveResult(it, shadowOf(a).getResultCode(), null);
		idle();
		return a;
	}

	private static String errors(AddLocationActivity a, int[] ids) {
		String out = "";
		// An unset error concatenates as "null,", so three fields with no errors give
		// "null,null,null,".
		for (int i = 0; i < ids.length - 1; i++)
			out += ((EditText) a.findViewById(ids[i])).getError() + ",";
		return out;
	}

	@Test
	public void listsPlacesWithinRadiusSearchesAndReloads() {
		assertEquals(asList(KH, "91.049 كم", DIR, "10.297 كم", MUZ, "49.604 كم"), rows(LOC));
		assertEquals(0, m.distanceTabBar.getModelIndex());
		// Texts per tab: tab 1 gives 10 (5 places), tab 2 gives 16 (8 places). Ending on tab 0
		// restores the default list of 6.
		int[] n = {6, 10, 16};
		for (int i : new int[] {1, 2, 0}) {
			tap(m.distanceTabBar.getChildAt(i));
			assertEquals(n[i], rows(LOC).size());
		}
		// A partial title filters the list down to DIR.
		m.searchView.setQuery("الدر", false);
		idle();
		assertEquals(asList(DIR, "10.297 كم"), rows(LOC));
		// Closing the search restores the full list.
		m.searchView.setIconified(true);
		idle();
		assertEquals(6, rows(LOC).size());
		// After a fix far away and the update button, only the two places near it are listed. Tab
		// 3 then shows 26 texts, which is 13 places.
		sendFix(fix(21.49, 39.1925));
		click(locations_updateButton);
		assertEquals(asList("جدة", "465 م", "مكة المكرمة", "66.107 كم"), rows(LOC));
		tap(m.distanceTabBar.getChildAt(3));
		assertEquals(26, rows(LOC).size());
	}

	@Test
	public void sortTabsFlipAllThreeListsAndBarsToggle() {
		db.insertLocation("b", "24.72", "46.68", "mylocation");
		db.insertLocation("a", "25", "46.68", "mylocation");
		db.updateFavorite(true, 1);
		db.updateFavorite(true, 3);
		click(locations_updateButton);
		// Sort and filter each toggle their tab bar: after one click both bars are visible, after
		// a second both are gone.
		click(locations_sortButton);
		click(locations_filterButton);
		assertEquals("00", bars());
		String asc = KH + "a" + KH, desc = MUZ + "b" + DIR, near = DIR + "b" + DIR;
		assertEquals(asc, first());
		int[] taps = {1, 1, 0, 0, 1};
		// taps and shown pair by index. Tapping the same tab again changes the order; for example,
		// tab 0 first gives asc, then desc.
		String[] shown = {near, asc, asc, desc, near};
		for (int i = 0; i < taps.length; i++) {
			tap(m.locationTabBar.getChildAt(taps[i]));
			assertEquals(shown[i], first());
		}
		click(locations_sortButton);
		click(locations_filterButton);
		assertEquals("88", bars());
	}

	@Test
	public void addsMyLocationAndManualDmsFollowingTheDegreesSign() {
		save(addDialog(0), DD, "بيتي");
		assertEquals(asList("بيتي", "0 م"), rows(MY));
		// DMS: minutes, seconds take the degrees' sign, "-0" too
		assertEquals(1, save(addDialog(1), DMS, "س", "-33", "51", "36", "-0", "7", "40").viewFlipper.getDisplayedChild());
		assertEquals(4, rows(MY).size());
		// Minutes and seconds take the degrees' sign: -(33 + 51/60 + 36/3600) = -33.86 and -(7/60
		// + 40/3600) = -0.1277…
		assertEquals("-33.86,-0.12777777777777777", m.myLocationsList.get(1).location.getCoordinateText());
	}

	@Test
	public void savedBeforeTheFirstFixShowsWithIt() {
		// A fresh activity with no fix delivered yet; the place saved now is expected to show, at
		// 0 m, only once sendFix arrives.
		m = Robolectric.buildActivity(MainActivity.class).setup().get();
		save(addDialog(1), DD, "t", "1", "2");
		sendFix(fix(1, 2));
		assertEquals(asList("t", "0 م"), rows(MY));
	}

	@Test
	public void invalidCoordinatesShowTheirErrorAndSaveNothing() {
		String enter = "أدخل قيمة,", bad = "قيمة غير صحيحة,", ok = "null,";
		// The empty title and the unparsable longitude get the same message; the empty latitude
		// gets another.
		assertEquals(bad + enter + bad, errors(save(addDialog(1), DD, "", "", "x"), DD));
		// Latitude degrees 90.01, minutes 60.5 and longitude seconds -1 are rejected, while -180
		// degrees passes.
		assertEquals(ok + bad + bad + ok + ok + ok + bad, errors(save(addDialog(1), DMS, "t", "90.01", "60.5", "0", "-180", "0", "-1"), DMS));
		assertEquals(0, rows(MY).size());
		// Edge values -90 and 180 are accepted and the activity finishes; 2 texts means one saved
		// place.
		assertTrue(save(addDialog(1), DD, "t", "-90", "180").isFinishing());
		assertEquals(2, rows(MY).size());
	}

	@Test
	public void locationMenuActions() {
		tap(row(LOC, 1));
		// The menu shows the title and the coordinates to 8 decimals.
		assertEquals(asList(DIR, "24.73400000", "46.57600000"), rows(main_locationMenuView).subList(0, 3));
		click(main_locationMenu_map);
		Intent i = shadowOf(m).getNextStartedActivity();
		assertEquals(".MapsActivity46.576", i.getComponent().getShortClassName() + i.getDoubleExtra("longitude", 0));
		click(main_locationMenu_share);
		// Sharing goes through a chooser; the wrapped intent carries the title, a newline and the
		// coordinates to 4 decimals.
		i = shadowOf(m).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(DIR + "\n24.7340,46.5760", i.getStringExtra(Intent.EXTRA_TEXT));
		click(main_locationMenu_fav);
		assertEquals(R.drawable.heart_on_48, heart());
		assertEquals(asList(DIR), rows(FAV));
		// Adding a favourite needs no confirmation, but removing one waits for yes.
		click(main_locationMenu_fav);
		yes();
		assertEquals(R.drawable.heart_off_48, heart());
		assertEquals(asList(), rows(FAV));
		click(main_locationMenu_target);
		assertEquals(DIR, "" + m.targetTitleText.getText());
		assertEquals(4, m.viewFlipper.getDisplayedChild());
		// Re-marked directly in the database and reloaded, so the delete below is also seen to
		// clear the favourites list.
		db.updateFavorite(true, 1);
		click(locations_updateButton);
		tap(row(LOC, 1));
		click(main_locationMenu_delete);
		yes();
		assertFalse(rows(LOC).contains(DIR));
		assertEquals(asList(), rows(FAV));
		tap(row(LOC, 0));
		// For row 0 the menu opens with delete and share hidden.
		assertEquals(asList(VISIBLE, GONE, GONE), asList(m.locationMenuView.getVisibility(), m.deleteButton.getVisibility(), m.shareButton.getVisibility()));
		click(main_locationMenu_closeButton);
		assertEquals(GONE, m.locationMenuView.getVisibility());
	}

	@Test
	public void favouritesTabTargetsAndRemoves() {
		db.updateFavorite(true, 3);
		click(locations_updateButton);
		tap(m.mainTabBar.getChildAt(2));
		assertEquals(2, m.viewFlipper.getDisplayedChild());
		assertEquals(asList(KH), rows(FAV));
		// Tapping a favourite row asks for confirmation, then targets that place, adds a map
		// marker with its title and switches to flipper child 4.
		tap(row(FAV, 0));
		yes();
		assertEquals(KH, "" + m.targetTitleText.getText());
		assertEquals(KH, m.googleMap.getMarkers().get(1).getTitle());
		assertEquals(4, m.viewFlipper.getDisplayedChild());
		// The heart in a favourite row also asks for confirmation before removing the place.
		tap(row(FAV, 0).findViewById(locationitem_fav));
		yes();
		assertEquals(asList(), rows(FAV));
	}

	@Test
	public void radiusFilterEdges() {
		// The two places lie on either side of the default radius: "in" is listed at 99.799 km and
		// "out" is not, leaving 8 texts, which is 4 places.
		db.insertLocation("in", "25.34902", "47.37633", "app");
		db.insertLocation("out", "25.35156", "47.37916", "app");
		click(locations_updateButton);
		assertEquals(asList("in", "99.799 كم", KH), rows(LOC).subList(0, 3));
		assertEquals(8, rows(LOC).size());
		// Near this fix only the place at the fix itself is listed.
		sendFix(fix(3.139, 101.6869));
		click(locations_updateButton);
		assertEquals(asList("كوالالمبور", "0 م"), rows(LOC));
	}
}
