/*
 * Runs a compass and navigation screen. Orientation readings turn a compass dial and a target
 * arrow, and magnetic readings are checked against the field strength expected at the current
 * position. Fixes from a LocationProvider update coordinates, speed, altitude, the qibla and
 * target bearings, distances and a Google map. Saved locations come from a LocationDatabase as
 * three lists that refreshLocations replaces and the sort toggles reorder in place, while three
 * RecyclerView adapters read those fields on every call. myLocation, targetLocation and googleMap
 * start null and are filled by the first fix, setTargetLocation and onMapReady, so most methods
 * check them first. onCreate builds views and adapters, onPostCreate builds the tab bars, onResume
 * registers sensors and starts location updates, and onPause undoes that.
 */
package galtaren.qatawi.salem;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import devlight.io.library.ntb.NavigationTabBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.cachapa.expandablelayout.ExpandableLayout;

import galtaren.qatawi.salem.database.LocationDatabase;
import galtaren.qatawi.salem.model.LocationResult;
import galtaren.qatawi.salem.model.SavedLocation;

/**
 * Serves as its own sensor listener, map-ready callback, LocationProvider listener and platform
 * location listener. Each role is hooked up by passing this: to getMapAsync and the
 * LocationProvider constructor in onCreate, and to the sensor and location managers in onResume.
 */
public class MainActivity extends AppCompatActivity implements SensorEventListener, LocationProvider.ProviderListener, OnMapReadyCallback, LocationListener {

    /**
     * Each adapter is created once in onCreate and never replaced. List changes reach the screen
     * only through their notifyDataSetChanged calls.
     */
    MainActivity.FavoritesAdapter favAdapter;
    MainActivity.LocationsAdapter locationsAdapter;
    MainActivity.MyLocationsAdapter myLocationsAdapter;
    Button deleteButton, favButton, targetButton, shareButton;
    private Button mapButton;
    View locationMenuView;
    private View progressView;
    NavigationTabBar mainTabBar, locationTabBar, distanceTabBar;
    SearchView searchView;
    ViewFlipper viewFlipper;
    /**
     * Created empty in onCreate so the adapters report zero rows until refreshLocations swaps in
     * the database results.
     */
    List<LocationResult> locationsList, myLocationsList, favoriteList;
    /**
     * The first stays null until onNewLocation runs and the second until setTargetLocation runs.
     * Bearing, distance and map code returns early or shows zero while either is missing.
     */
    Location myLocation, targetLocation;
    GoogleMap googleMap;
    ExpandableLayout expandLayout0, expandLayout1, expandLayout2, expandLayout5, expandLayout6;
    TextView targetTitleText;
    Typeface typeface;
    /**
     * The provider string only labels the Location. The coordinates are set in onCreate, and
     * bearingTo measures against them as the fixed qibla point.
     */
    Location qiblaLocation = new Location("GPS");
    /**
     * Starts at 0, an unrotated dial. updateCompass compares against it before animating.
     */
    int heading = 0;
    private boolean hasCompass;
    /**
     * Handed to searchLocations as the search radius. The starting 100 goes with the first
     * distance tab, which onPostCreate selects.
     */
    float searchRadius = 100.0F;
    /**
     * When true, each compass reading and each fix also turns the map camera through
     * setMapBearing.
     */
    boolean followCompass = false;
    private CalibrationDialog calibrationDialog;
    private MagnetDialog accuracyDialog;
    /**
     * Compared in onRequestPermissionsResult with the code that requestLocationPermission sends.
     */
    private final int permissionRequestCode = 12345;
    /**
     * Compared in onActivityResult, after locationProvider has seen the result, to decide whether
     * to reload the lists.
     */
    private final int locationSettingsRequestCode = 1234;
    private SensorManager sensorManager;
    private Sensor accelerometerSensor, magneticSensor, orientationSensor;
    private TextView headingText, directionText;
    private TextView latitudeText, longitudeText, targetLatitudeText, targetLongitudeText, speedText, magneticText;
    private TextView locationMenuTitle, locationMenuLatitude, locationMenuLongitude;
    private TextView qiblaDegreeText, targetDegreeText;
    private TextView heightText, distanceText;
    private RecyclerView myLocationsRecycler, locationsRecycler, favRecycler;
    private ImageView compassImage, targetImage;
    private LocationManager locationManager;
    private LocationProvider locationProvider;
    /**
     * End angle of the last target-arrow animation. updateCompass starts the next arrow turn from
     * it, the way heading serves the dial.
     */
    private int targetRotation = 0;
    /**
     * These are built when the activity object is constructed, before onCreate, and each holds
     * this activity. magneticClickListener is attached to the magnetic text only while the
     * measured field is out of range.
     */
    MainActivity.ItemListener<LocationResult> locationsItemListener = new LocationsItemListener(this);
    MainActivity.ItemListener<SavedLocation> favItemListener = new FavoriteItemListener(this);
    private View.OnClickListener magneticClickListener = new AccuracyDialogClickListener(this);

    /**
     * Metres moved since the bearings were last recomputed. onNewLocation adds each step to it and
     * clears it at the first fix and whenever it passes 100.
     */
    private double distanceTravelled = 0;
    /**
     * Signed bearing from myLocation to targetLocation in whole degrees, as Location.bearingTo
     * gives it (-180 to 180). Only the displayed text is shifted into 0 to 359.
     */
    private int targetBearing = 0;
    /**
     * sortByName is true while names are the active sort key and false while distances are.
     * sortAscending true selects the ascending comparator of that key.
     */
    private boolean sortAscending = false, sortByName = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, which all look up views in this layout.
        setContentView(R.layout.activity_main);

        // Decides two things elsewhere. onResume registers sensors only when this is true, and
        // onNewLocation feeds the GPS course to the dial only when it is false.
        hasCompass = getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);

        // Kaaba coordinates
        qiblaLocation.setLatitude(21.4224779);
        qiblaLocation.setLongitude(39.8284662);

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_map)).getMapAsync(this);

        // One digital-style font is loaded from assets and reused for the numeric readouts below.
        // The target title and direction texts keep the default face.
        typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/dsdigi.ttf");

        compassImage = (ImageView) findViewById(R.id.compassImageView);
        headingText = (TextView) findViewById(R.id.headingTextView);
        headingText.setTypeface(typeface);
        latitudeText = (TextView) findViewById(R.id.my_location_lat);
        latitudeText.setTypeface(typeface);
        longitudeText = (TextView) findViewById(R.id.my_location_long);
        longitudeText.setTypeface(typeface);
        qiblaDegreeText = (TextView) findViewById(R.id.qabaDeqreeTextView);
        qiblaDegreeText.setTypeface(typeface);
        heightText = (TextView) findViewById(R.id.compass_height);
        heightText.setTypeface(typeface);
        distanceText = (TextView) findViewById(R.id.compass_distance);
        distanceText.setTypeface(typeface);
        speedText = (TextView) findViewById(R.id.compass_speed);
        speedText.setTypeface(typeface);
        targetLatitudeText = (TextView) findViewById(R.id.compass_target_latitude);
        targetLatitudeText.setTypeface(typeface);
        targetLongitudeText = (TextView) findViewById(R.id.compass_target_longitude);
        targetLongitudeText.setTypeface(typeface);
        targetTitleText = (TextView) findViewById(R.id.compass_target_title);
        targetDegreeText = (TextView) findViewById(R.id.targetDeqreeTextView);
        targetDegreeText.setTypeface(typeface);
        locationMenuTitle = (TextView) findViewById(R.id.main_locationMenu_title);
        locationMenuLatitude = (TextView) findViewById(R.id.main_locationMenu_latitude);
        locationMenuLatitude.setTypeface(typeface);
        locationMenuLongitude = (TextView) findViewById(R.id.main_locationMenu_longitude);
        locationMenuLongitude.setTypeface(typeface);
        magneticText = (TextView) findViewById(R.id.magneticTextView);
        magneticText.setTypeface(typeface);
        targetImage = (ImageView) findViewById(R.id.targetDirectionImageView);
        directionText = (TextView) findViewById(R.id.compass_direction);

        // Any of the three sensors can come back null on hardware without it. onResume registers
        // them only when the orientation sensor is present.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        locationsRecycler = (RecyclerView) findViewById(R.id.locations_locationsRecyclerView);
        // A GridLayoutManager with a span count of 1 lays the rows out as a single column.
        locationsRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        locationsList = new ArrayList<>();
        locationsAdapter = new LocationsAdapter();
        locationsRecycler.setAdapter(locationsAdapter);

        myLocationsRecycler = (RecyclerView) findViewById(R.id.locations_myLocationsRecyclerView);
        myLocationsRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        myLocationsList = new ArrayList<>();
        myLocationsAdapter = new MyLocationsAdapter();
        myLocationsRecycler.setAdapter(myLocationsAdapter);

        favRecycler = (RecyclerView) findViewById(R.id.favLayout_recyclerView);
        favRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        favoriteList = new ArrayList<>();
        favAdapter = new FavoritesAdapter();
        favRecycler.setAdapter(favAdapter);

        searchView = (SearchView) findViewById(R.id.locations_searchView);
        progressView = findViewById(R.id.progressView);

        // The flag is cleared only after ensureDatabaseCopied returns without throwing. A failed
        // copy ends the activity through finish and is tried again on the next launch.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("myAppPrefs", 0);
        if (preferences.getBoolean("isFirstRun", true)) {
            LocationDatabase locationDatabase = new LocationDatabase(this);
            try {
                locationDatabase.ensureDatabaseCopied();
                preferences.edit().putBoolean("isFirstRun", false).apply();
            } catch (Exception e) {
                finish();
            }
        }

        locationMenuView = findViewById(R.id.main_locationMenuView);
        deleteButton = (Button) findViewById(R.id.main_locationMenu_delete);
        favButton = (Button) findViewById(R.id.main_locationMenu_fav);
        targetButton = (Button) findViewById(R.id.main_locationMenu_target);
        shareButton = (Button) findViewById(R.id.main_locationMenu_share);
        mapButton = (Button) findViewById(R.id.main_locationMenu_map);
        // Plays the exit animation once at startup. showLocationMenu later sets the view visible
        // before its own entry animation.
        hideLocationMenu();

        // Its fixes arrive through onNewLocation, and its requests through onNeedPermission and
        // onNeedSettingsChange. onResume starts it and onPause stops it.
        locationProvider = new LocationProvider(this, this, LocationProvider.LocationPriority.HIGH, 2000L, false);

        expandLayout0 = (ExpandableLayout) findViewById(R.id.expandable_layout_0);
        expandLayout1 = (ExpandableLayout) findViewById(R.id.expandable_layout_1);
        expandLayout2 = (ExpandableLayout) findViewById(R.id.expandable_layout_2);
        expandLayout5 = (ExpandableLayout) findViewById(R.id.expandable_layout_5);
        expandLayout6 = (ExpandableLayout) findViewById(R.id.expandable_layout_6);
        // Only layouts 1 and 5 react to clicks. The listeners receive the activity, whose
        // package-visible fields expose all five layouts.
        expandLayout1.setOnClickListener(new PrimaryPanelToggleListener(this));
        expandLayout5.setOnClickListener(new SecondaryPanelToggleListener(this));

        // Each link row gets one listener for a tap and another for a long press, both built
        // around this activity.
        findViewById(R.id.more_garmin).setOnClickListener(new GarminLinkClickListener(this));
        findViewById(R.id.more_garmin).setOnLongClickListener(new GarminLinkLongClickListener(this));
        findViewById(R.id.more_sahara).setOnClickListener(new KsaMapsClickListener(this));
        findViewById(R.id.more_sahara).setOnLongClickListener(new KsaMapsLongClickListener(this));
        findViewById(R.id.more_samman).setOnClickListener(new OpenMapLinkClickListener(this));
        findViewById(R.id.more_samman).setOnLongClickListener(new OpenMapLinkLongClickListener(this));
        findViewById(R.id.more_email).setOnClickListener(new DeveloperEmailClickListener(this));
        findViewById(R.id.more_email).setOnLongClickListener(new DeveloperEmailLongClickListener(this));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The five models are added in the order more, map, favourites, locations, compass, so
        // index 4 below is the compass tab.
        mainTabBar = (NavigationTabBar) findViewById(R.id.main_navigationBar);
        List<NavigationTabBar.Model> mainModels = new ArrayList<>();
        mainModels.add(
                new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.more_black_48), getResources().getColor(R.color.colorPrimaryDark))
                        .title(getResources().getString(R.string.more))
                        .build());
        mainModels.add(
                new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.map_black_48), getResources().getColor(R.color.colorPrimaryDark))
                        .title(getResources().getString(R.string.map))
                        .build());
        mainModels.add(
                new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.heart_black_48), getResources().getColor(R.color.colorPrimaryDark))
                        .title(getResources().getString(R.string.fav))
                        .build());
        mainModels.add(
                new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.target_black_48), getResources().getColor(R.color.colorPrimaryDark))
                        .title(getResources().getString(R.string.locations))
                        .build());
        mainModels.add(
                new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.compass_black_48), getResources().getColor(R.color.colorPrimaryDark))
                        .title(getResources().getString(R.string.compass))
                        .build());
        mainTabBar.setModels(mainModels);
        mainTabBar.setSelected(true);
        // Paired with viewFlipper.setDisplayedChild(4) further down, so the app opens with the
        // compass tab selected and the compass page shown.
        mainTabBar.setModelIndex(4);
        mainTabBar.setTitleMode(NavigationTabBar.TitleMode.ALL);

        locationTabBar = (NavigationTabBar) findViewById(R.id.location_navigationBar);
        List<NavigationTabBar.Model> locationsModels = new ArrayList<>();
        locationsModels.add(
                new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.target_black_48), getResources().getColor(R.color.colorPrimaryDark))
                        .title(getResources().getString(R.string.sort_alphabet))
                        .build());
        locationsModels.add(
                new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.target_black_48), getResources().getColor(R.color.colorPrimaryDark))
                        .title(getResources().getString(R.string.sort_distance))
                        .build());
        locationTabBar.setModels(locationsModels);
        locationTabBar.setSelected(true);
        // Index 0 is the name sort. refreshLocations sets it back to 0 because it always sorts by
        // name ascending.
        locationTabBar.setModelIndex(0);
        locationTabBar.setOnTabBarSelectedIndexListener(new LocationTabSelectedListener(this));

        distanceTabBar = (NavigationTabBar) findViewById(R.id.location_distanceNavigationBar);
        List<NavigationTabBar.Model> distanceModels = new ArrayList<>();
        distanceModels.add(
                new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.ruler_48), getResources().getColor(R.color.colorPrimaryDark))
                        .title(getResources().getString(R.string.distance_100km))
                        .build());
        distanceModels.add(
                new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.ruler_48), getResources().getColor(R.color.colorPrimaryDark))
                        .title(getResources().getString(R.string.distance_200km))
                        .build());
        distanceModels.add(
                new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.ruler_48), getResources().getColor(R.color.colorPrimaryDark))
                        .title(getResources().getString(R.string.distance_500km))
                        .build());
        distanceModels.add(
                new NavigationTabBar.Model.Builder(getResources().getDrawable(R.drawable.ruler_48), getResources().getColor(R.color.colorPrimaryDark))
                        .title(getResources().getString(R.string.distance_4000km))
                        .build());
        distanceTabBar.setModels(distanceModels);
        distanceTabBar.setSelected(true);
        // Index 0 is the 100 km tab, matching the starting searchRadius.
        distanceTabBar.setModelIndex(0);
        distanceTabBar.setOnTabBarSelectedIndexListener(new DistanceTabSelectedListener(this));

        // The flipper's pages follow the main tab order here, since both start at index 4.
        viewFlipper = (ViewFlipper) findViewById(R.id.main_viewFlipper);
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.fading_in));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.fading_out));

        mainTabBar.setOnTabBarSelectedIndexListener(new MainTabSelectedListener(this));
        viewFlipper.setDisplayedChild(4);


        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        TabHost locationsTabHost = (TabHost) findViewById(R.id.locations_tabHost);
        // addTab depends on what setup initialises for a TabHost found by id, so setup has to run
        // first.
        locationsTabHost.setup();
        TabHost.TabSpec allLocationsTabSpec = locationsTabHost.newTabSpec(getResources().getString(R.string.locations));
        allLocationsTabSpec.setContent(R.id.locations_tab1);
        allLocationsTabSpec.setIndicator(getResources().getString(R.string.locations));
        locationsTabHost.addTab(allLocationsTabSpec);
        TabHost.TabSpec myLocationsTabSpec = locationsTabHost.newTabSpec(getResources().getString(R.string.my_locations));
        myLocationsTabSpec.setContent(R.id.locations_tab2);
        myLocationsTabSpec.setIndicator(getResources().getString(R.string.my_locations));
        locationsTabHost.addTab(myLocationsTabSpec);


        // Holds a fix only if one arrived before this point. Otherwise the first onNewLocation
        // triggers refreshLocations.
        if (myLocation != null) {
            refreshLocations();
        }

        findViewById(R.id.locations_updateButton).setOnClickListener(new LocationsUpdateClickListener(this));
        findViewById(R.id.locations_addButton).setOnClickListener(new AddLocationClickListener(this));

        // Typing in and closing the search both go to listeners that receive the activity.
        // refreshLocations reads the query text back from searchView.
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        searchView.setOnCloseListener(new SearchCloseListener(this));

        findViewById(R.id.main_locationMenu_closeButton).setOnClickListener(new LocationMenuCloseClickListener(this));
        findViewById(R.id.locations_sortButton).setOnClickListener(new SortClickListener(this));
        // Passing null still marks the view clickable, so taps on the open menu are consumed
        // instead of reaching the views underneath.
        locationMenuView.setOnClickListener(null);
        findViewById(R.id.locations_filterButton).setOnClickListener(new FilterClickListener(this));
    }

    final void refreshAll() {
        refreshLocations();
    }

    /**
     * Distances are metres from Location.distanceTo, truncated to int, so 1234.9 m is stored as
     * 1234. Rows keep their current order; only their distance text changes.
     */
    private void updateDistances() {
        if (myLocation == null) return;

        for (LocationResult locationResult : locationsList)
            locationResult.distance = (int) myLocation.distanceTo(locationResult.location.toLocation());
        locationsAdapter.notifyDataSetChanged();

        for (LocationResult locationResult : myLocationsList) {
            locationResult.distance = (int) myLocation.distanceTo(locationResult.location.toLocation());
        }
        myLocationsAdapter.notifyDataSetChanged();
    }

    /**
     * Runs the database search with the current query text, searchRadius and myLocation as it
     * stands, which is null before the first fix.
     */
    final void refreshLocations() {
        LocationDatabase locationDatabase = new LocationDatabase(this);
        // Lists are read by index: 0 for locationsList, 1 for myLocationsList and 2 for
        // favoriteList. The adapters read these fields on every call, so replacing them only needs
        // the notifications below.
        List<ArrayList<LocationResult>> lists = locationDatabase.searchLocations(searchView.getQuery().toString(), myLocation, searchRadius);
        // The fields are reassigned rather than refilled, so the adapters pick up the new lists as
        // soon as they are notified.
        locationsList = lists.get(0);
        myLocationsList = lists.get(1);
        favoriteList = lists.get(2);

        // Only the two location lists are sorted here. favoriteList keeps the order
        // searchLocations returned, and the tab bar is reset to the name tab to match.
        Collections.sort(locationsList, new NameAscComparator());
        Collections.sort(myLocationsList, new NameAscComparator());

        locationsAdapter.notifyDataSetChanged();
        myLocationsAdapter.notifyDataSetChanged();
        favAdapter.notifyDataSetChanged();
        locationTabBar.setModelIndex(0);
    }

    /**
     * The result is in metres. Callers divide by 1000 and print three decimals, so 12345.6 m shows
     * as 12.346.
     */
    private double distanceBetween(Location myLocation, Location targetLocation) {
        if (myLocation == null || targetLocation == null)
            return 0;
        return myLocation.distanceTo(targetLocation);
    }

    private void setMapBearing(float bearing) {
        if (googleMap == null)
            return;

        // Building from the current position keeps target, zoom and tilt, so only the rotation
        // changes.
        CameraPosition mapPos = googleMap.getCameraPosition();
        CameraPosition.Builder builder = CameraPosition.builder(mapPos);
        builder.bearing(bearing);
        CameraPosition pos = builder.build();
        // The bearing change animates over 100 ms.
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(pos), 100, null);
    }

    /**
     * For the orientation sensor, values[0] is the azimuth in degrees from magnetic north.
     * Rounding maps 359.6 to 360, which updateCompass labels north.
     */
    private void handleCompassReading(SensorEvent event) {
        final int degrees = Math.round(event.values[0]);

        // Low-accuracy readings raise the calibration dialog and leave the dial where it is, since
        // the method returns before updateCompass.
        if (event.accuracy < SensorManager.SENSOR_STATUS_ACCURACY_HIGH) {
            showCalibrationDialog();
            return;
        }
        updateCompass(degrees);
    }

    /**
     * Every call rebinds the map, favourite and target buttons to the given row, so they act on
     * whichever location was shown last. locationIndex and tab are passed on to the favourite and
     * delete listeners.
     */
    final void showLocationMenu(final LocationResult locationResult, final int locationIndex, final int tab) {
        locationMenuTitle.setText(locationResult.location.getTitle());
        locationMenuLatitude.setText(locationResult.location.getLatitudeText());
        locationMenuLongitude.setText(locationResult.location.getLongitudeText());
        locationMenuView.setVisibility(View.VISIBLE);
        Animation anim_in = AnimationUtils.loadAnimation(this, R.anim.in_from_bottom);
        mapButton.setOnClickListener(new MapOpenClickListener(this, locationResult));

        // The heart is the top compound drawable. It is filled when the location is a favourite
        // and outlined otherwise.
        favButton.setCompoundDrawablesWithIntrinsicBounds(0, locationResult.location.isFavorite() ? R.drawable.heart_on_48 : R.drawable.heart_black_48, 0, 0);
        favButton.setOnClickListener(new FavoriteButtonClickListener(this, locationResult, locationIndex, tab));

        targetButton.setOnClickListener(new MapTargetClickListener(this, locationResult));

        // With locationIndex 0, the delete and share buttons are hidden and keep any listeners
        // from an earlier call.
        if (locationIndex == 0) {
            deleteButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(new ShareClickListener(this, locationResult));
            deleteButton.setOnClickListener(new DeleteLocationClickListener(this, locationResult, locationIndex, tab));
        }
        locationMenuView.startAnimation(anim_in);
    }

    /**
     * The URL text lives in a string resource and is opened by whichever app handles ACTION_VIEW
     * for it.
     */
    final void openUrl(int urlId) {
        String url = getResources().getString(urlId);
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    /**
     * "Copied Text" is only the clip's label. Nothing is copied when the clipboard service is
     * unavailable.
     */
    final void copyToClipboard(int addressResId) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", getResources().getString(addressResId));
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Null locations are ignored, but googleMap must already be set by onMapReady. The camera
     * jumps to the point first, then animates to zoom level 16.
     */
    final void moveMapTo(Location rawLocation) {
        if (rawLocation == null) return;
        LatLng locationCenter = new LatLng(rawLocation.getLatitude(), rawLocation.getLongitude());
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(locationCenter));
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(16.0F));
    }

    /**
     * The dial is rotated by the negated reading so its north marking points north. Example: a
     * previous reading of 350 leaves heading at -350. A new reading of 10 gives compassDirection
     * -10 and IEEEremainder(340, 360) = -20, so the animation runs from 10 to -10, a 20 degree
     * turn instead of 340.
     */
    final void updateCompass(int degrees) {
        if (degrees == heading) return;
        headingText.setText(Integer.toString(degrees) + " \u0652");

        final int compassDirection = -degrees;

        // Starts from the last angle taken to within half a turn of the new one, so a reading that
        // crosses north turns the dial the short way.
        RotateAnimation ra = new RotateAnimation(
                compassDirection - (float) Math.IEEEremainder(compassDirection - heading, 360),
                compassDirection,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // setFillAfter keeps the image at the end angle once the 210 ms animation stops, since the
        // view's own rotation is never set.
        ra.setDuration(210);
        ra.setFillAfter(true);
        compassImage.startAnimation(ra);
        // heading stores the rotation applied to the image, i.e. the negated reading, and is the
        // start angle of the next animation, give or take whole turns.
        heading = compassDirection;

        // Readings from 24 to 336 go through the ladder; 23 and below, or 337 and above, are
        // north. Example: 100 is above 78 and at most 112, so east. 300 passes every bound and
        // ends as north-west.
        int directionStrId = degrees > 23 && degrees < 337
                ?
                degrees <= 78 ?
                        R.string.north_east :
                        degrees <= 112 ?
                                R.string.east :
                                degrees <= 157 ?
                                        R.string.south_east :
                                        degrees <= 202 ?
                                                R.string.south :
                                                degrees <= 247 ?
                                                        R.string.south_west :
                                                        degrees <= 292 ?
                                                                R.string.west :
                                                                R.string.north_west
                :
                R.string.north;

        directionText.setText(directionStrId);

        // The arrow's angle is the target bearing relative to the heading. With targetBearing 90
        // and a reading of 30, it ends at 60, to the right of straight up.
        if (targetLocation != null) {
            // Pivot at the bottom centre so the arrow turns around the compass middle; like the
            // dial, it turns the short way.
            RotateAnimation ra2 = new RotateAnimation(
                    targetBearing - degrees - (float) Math.IEEEremainder(targetBearing - degrees - targetRotation, 360),
                    targetBearing - degrees,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 1f);
            // Same duration and fill-after as the dial, so both settle together.
            ra2.setDuration(210);
            ra2.setFillAfter(true);
            targetImage.startAnimation(ra2);
            targetImage.setVisibility(View.VISIBLE);
            // Saved as the start of the next arrow animation, as heading is for the dial.
            targetRotation = targetBearing - degrees;
        }

        // Uses the unnegated reading, so the map's bearing tracks the device heading.
        if (followCompass)
            setMapBearing(degrees);
    }

    /**
     * Redraws from scratch. clear removes every marker and line, then the own-position marker and,
     * with a target, a titled target marker and a line between the two are added again. Needs both
     * googleMap and myLocation to be set.
     */
    private void updateTargetOnMap() {
        googleMap.clear();
        LatLng locationCenter = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());

        // Hue 240 is the blue default marker, which sets the own position apart from the target's
        // default-coloured marker.
        googleMap.addMarker(new MarkerOptions()
                .position(locationCenter)
                .title(getResources().getString(R.string.my_location))
                .icon(BitmapDescriptorFactory.defaultMarker(240.0F))
        );

        // Without a target, only the own-position marker is drawn.
        if (targetLocation != null) {
            LatLng locationCenter2 = new LatLng(targetLocation.getLatitude(), targetLocation.getLongitude());

            googleMap.addMarker(new MarkerOptions()
                    .position(locationCenter2)
                    .title(targetTitleText.getText().toString())
            );

            // geodesic false draws a straight segment on the map projection rather than the
            // great-circle path.
            googleMap.addPolyline(new PolylineOptions()
                    .add(locationCenter, locationCenter2)
                    .geodesic(false));
        }
    }

    /**
     * With no fix, the text is cleared and the method returns. Otherwise the bearing is truncated
     * to whole degrees and shown signed, in the -180 to 180 range bearingTo returns.
     */
    private void updateQiblaBearing() {
        if (myLocation == null) {
            System.out.println("location null");
            qiblaDegreeText.setText("");
            return;
        }
        // bearingTo gives the initial bearing, in degrees east of true north, along the shortest
        // path from the fix to the qibla point.
        int bearing = (int) myLocation.bearingTo(qiblaLocation);
        qiblaDegreeText.setText(String.format(getResources().getString(R.string.qibla_format), String.valueOf(bearing)));
    }

    /**
     * Needs both a fix and a target. Example: a target due west gives bearingTo -90, which is kept
     * as targetBearing -90 for the arrow and shown as 270.
     */
    private void updateTargetBearing() {
        if (myLocation == null || targetLocation == null) return;

        targetBearing = (int) myLocation.bearingTo(targetLocation);
        int targetBearingNorm = targetBearing;

        // Adding 360 maps -180..-1 to 180..359, while 0 to 180 stay as they are.
        if (targetBearing < 0) targetBearingNorm = 360 + targetBearing;

        targetDegreeText.setText(String.format(getResources().getString(R.string.target_format), String.valueOf(targetBearingNorm)));
    }

    /**
     * Orientation accuracy controls the calibration dialog and magnetic accuracy the magnet
     * dialog. Below high accuracy the dialog is shown; otherwise an existing one is dismissed.
     * Events from other sensors, such as the accelerometer, change nothing.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (sensor == orientationSensor) {
            if (accuracy < SensorManager.SENSOR_STATUS_ACCURACY_HIGH) {
                showCalibrationDialog();
                return;
            }
            if (calibrationDialog == null)
                return;

            calibrationDialog.dismiss();
        } else if (sensor == magneticSensor) {
            if (accuracy < SensorManager.SENSOR_STATUS_ACCURACY_HIGH) {
                showAccuracyDialog();
                return;
            }
            if (accuracyDialog == null)
                return;
            accuracyDialog.dismiss();
        }
    }

    /**
     * Only starts the exit animation and does not change visibility here. showLocationMenu sets
     * the view visible again before its own animation.
     */
    final void hideLocationMenu() {
        Animation anim_out = AnimationUtils.loadAnimation(this, R.anim.out_from_bottom);
        anim_out.setAnimationListener(new HideButtonsAnimationListener(this));
        locationMenuView.startAnimation(anim_out);
    }

    /**
     * Returns true when the GPS provider is on. Otherwise it shows a dialog whose settings button
     * goes through locationProvider, and returns false right away, before the user answers.
     */
    private boolean checkGpsEnabled() {
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.enable_location));
            builder.setMessage(getResources().getString(R.string.location_explaination));
            builder.setPositiveButton(getResources().getString(R.string.location_setting), new LocationSettingsDialogListener(locationProvider));
            builder.setNegativeButton(getResources().getString(R.string.cancel), null);
            AlertDialog dialog = builder.create();
            dialog.show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Asks for fine and coarse location together. onRequestPermissionsResult expects their results
     * in that order.
     */
    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, permissionRequestCode);
    }

    /**
     * Platform updates registered in onResume arrive here and are not used. The displayed position
     * comes from onNewLocation.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    /**
     * Turning off a provider sends the user back through locationProvider's settings flow.
     */
    @Override
    public void onProviderDisabled(String provider) {
        locationProvider.changeSettings();
    }

    /**
     * Item 0, the current location, is preselected. AddLocationDialogListener reacts to the
     * choice, and tapping outside dismisses the dialog.
     */
    final void showSaveLocationDialog() {
        String title = getResources().getString(R.string.save_location);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setSingleChoiceItems(new String[]{getResources().getString(R.string.my_location), getResources().getString(R.string.manual)}, 0, new AddLocationDialogListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Builds a plain-text send intent to the address in the developer_email resource. A Gmail
     * activity is targeted directly when one is found; otherwise a chooser is shown, and a missing
     * handler is ignored.
     */
    final void sendEmail() {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                new String[]{getResources().getString(R.string.developer_email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.subject));

        // Prefer the Gmail app when it is installed
        ResolveInfo gmail = null;
        List<ResolveInfo> matches = getPackageManager().queryIntentActivities(emailIntent, 0);
        for (ResolveInfo info : matches) {
            // A match is a package ending in ".gm" or an activity whose class name contains
            // "gmail" in any case. When several match, the last one in the query results wins.
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                gmail = info;
        }

        if (gmail != null) {
            emailIntent.setClassName(gmail.activityInfo.packageName, gmail.activityInfo.name);
            startActivity(emailIntent);
        } else {
            try {
                // The chooser offers every app that accepts a text/plain ACTION_SEND.
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
            }
        }
    }

    /**
     * The dialog is created on first need and reused, and isShowing prevents a second show while
     * it is up. The heading text reads CALIBRATE until the next accepted reading overwrites it.
     */
    private void showCalibrationDialog(){
        if(calibrationDialog==null)
            calibrationDialog = new CalibrationDialog(this);
        if(!calibrationDialog.isShowing())
            calibrationDialog.show();
        headingText.setText("CALIBRATE");
    }

    /**
     * Same lazy, show-once pattern as the calibration dialog. onAccuracyChanged dismisses it when
     * magnetic accuracy returns to high.
     */
    final void showAccuracyDialog(){
        if(accuracyDialog==null)
            accuracyDialog = new MagnetDialog(this);
        if(!accuracyDialog.isShowing())
            accuracyDialog.show();
    }

    // The first press after a name sort starts ascending; later presses flip the order
    final void toggleDistanceSort() {
        // Example: after a name sort, the first press sorts nearest first and the next one
        // farthest first. All three lists are reordered with the same comparator.
        if (sortByName) {
            sortByName = false;
            sortAscending = true;
        } else
            sortAscending = !sortAscending;
        // The raw Comparator type lets one variable hold either class. Both compare
        // LocationResult.distance.
        Comparator comparator = sortAscending ? new DistanceAscComparator() : new DistanceDescComparator();
        Collections.sort(locationsList, comparator);
        Collections.sort(myLocationsList, comparator);
        Collections.sort(favoriteList, comparator);
        myLocationsAdapter.notifyDataSetChanged();
        locationsAdapter.notifyDataSetChanged();
        favAdapter.notifyDataSetChanged();
    }

    // The first press after a distance sort starts ascending; later presses flip the order
    final void toggleNameSort() {
        // Unlike refreshLocations, this also sorts favoriteList and keeps the toggle state, so the
        // next press reverses the order.
        if (sortByName)
            sortAscending = !sortAscending;
        else {
            sortByName = true;
            sortAscending = true;
        }
        Comparator comparator = sortAscending ? new NameAscComparator() : new NameDescComparator();
        Collections.sort(myLocationsList, comparator);
        Collections.sort(locationsList, comparator);
        Collections.sort(favoriteList, comparator);
        myLocationsAdapter.notifyDataSetChanged();
        locationsAdapter.notifyDataSetChanged();
        favAdapter.notifyDataSetChanged();
    }

    /**
     * The argument is replaced by locationProvider.getLocation(). The first fix seeds myLocation,
     * computes both bearings and loads the lists; later fixes add to distanceTravelled. Example:
     * fixes 40 m apart give 40, 80, then 120, and on the third the bearings are recomputed and the
     * total returns to 0.
     */
    @Override
    public void onNewLocation(Location newLocation) {
        newLocation = locationProvider.getLocation();

        if (myLocation == null) {
            myLocation = newLocation;
            distanceTravelled = 0;
            updateQiblaBearing();
            updateTargetBearing();
            // The lists are loaded from the database only on the first fix. Later fixes just
            // recompute distances through updateDistances.
            refreshLocations();
        } else {
            // Adds the straight-line step in metres between the previous fix and the new one.
            distanceTravelled += newLocation.distanceTo(myLocation);
        }

        myLocation = newLocation;

        // Recompute bearings only after moving more than 100 m
        if (distanceTravelled > 100) {
            distanceTravelled = 0;
            updateQiblaBearing();
            updateTargetBearing();
        }

        // An altitude of 0 is treated as missing and leaves the previous text in place.
        int altitude = (int) myLocation.getAltitude();
        if (altitude != 0)
            heightText.setText(String.valueOf(altitude));

        // Speed is in metres per second, and multiplying by 3.6 gives km/h, truncated, so 5 m/s
        // shows 18.
        int speed = (int) (myLocation.getSpeed() * 3.6f);

        speedText.setText(String.valueOf(speed));

        double latitude = newLocation.getLatitude();
        double longitude = newLocation.getLongitude();

        // Locale.US fixes the decimal separator to "." whatever the device locale, with eight
        // decimals.
        longitudeText.setText(String.format(Locale.US, "%.8f", longitude));
        latitudeText.setText(String.format(Locale.US, "%.8f", latitude));

        // Zero when no target is set, so the text reads 0.000.
        double distance = distanceBetween(myLocation, targetLocation) / 1000;

        distanceText.setText(String.format(Locale.US, "%.3f", distance));

        // A failure while drawing the map is printed and swallowed, so the distance and compass
        // updates below still run.
        try {
            if (googleMap != null) {
                updateTargetOnMap();
                if (followCompass)
                    setMapBearing(myLocation.getBearing());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateDistances();

        // Without compass hardware, the GPS course of travel drives the dial. Location.getBearing
        // returns 0 when the fix has no bearing.
        if (!hasCompass)
            updateCompass((int) myLocation.getBearing());
    }

    /**
     * These four provider callbacks are left empty, so no dialog or retry is offered for these
     * events.
     */
    @Override
    public void onMockLocations(View.OnClickListener retry, DialogInterface.OnClickListener dontDisturb) {

    }

    @Override
    public void onPermissionPermanentlyDeclined(View.OnClickListener retry, DialogInterface.OnClickListener dontDisturb) {

    }

    @Override
    public void onSettingsFallback(View.OnClickListener retry, DialogInterface.OnClickListener dontDisturb) {

    }

    @Override
    public void onProviderStatus(LocationProvider.ProviderStatusInfo providerStatusInfo, String reason) {

    }

    /**
     * Both provider requests are routed straight back: settings changes go to locationProvider and
     * permissions to requestLocationPermission.
     */
    @Override
    public void onNeedSettingsChange() {
        locationProvider.changeSettings();
    }

    @Override
    public void onNeedPermission() {
        requestLocationPermission();
    }

    /**
     * Sensors are registered only when the device reports a compass and has an orientation sensor.
     * Platform GPS updates are requested only when at least one location permission is already
     * granted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (orientationSensor != null && hasCompass) {
            sensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        locationProvider.start();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The arguments are the minimum time between updates in milliseconds (one minute) and the
        // minimum distance in metres (1000).
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60 * 1000, 1000, this);    }

    /**
     * Undoes onResume: one unregisterListener call removes all three sensor registrations, and
     * both location sources stop.
     */
    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
        locationManager.removeUpdates(this);
        locationProvider.stop();
    }

    /**
     * The map buttons are wired only here, so their listeners never run before googleMap is set.
     * With a fix already in hand, the map draws the markers and centres on it at zoom 16;
     * otherwise the next onNewLocation draws them.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (myLocation != null) {
            updateTargetOnMap();
            LatLng locationCenter = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());

            this.googleMap.moveCamera(CameraUpdateFactory.newLatLng(locationCenter));
            this.googleMap.animateCamera(CameraUpdateFactory.zoomTo(16.0F));
        }

        // Turns off the built-in my-location button; the map_myLocation view wired below fills
        // that role.
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        findViewById(R.id.map_myLocation).setOnClickListener(new MyLocationClickListener(this));
        findViewById(R.id.map_targetLocation).setOnClickListener(new TargetLocationClickListener(this));
        findViewById(R.id.map_mapType).setOnClickListener(new MainMapTypeClickListener(this));
        findViewById(R.id.map_followCompass).setOnClickListener(new FollowCompassClickListener(this));
    }

    /**
     * Orientation events go to the compass, and magnetic events compare the measured field
     * strength with the model value for the current position. Accelerometer events are not
     * handled.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == orientationSensor) {
            handleCompassReading(event);
        } else if (event.sensor == magneticSensor) {
            float[] rawMagnetic = event.values;

            if (myLocation == null)
                return;

            // Needs a fix, since the expected field depends on latitude, longitude, altitude in
            // metres and the current time in milliseconds.
            GeomagneticField field = new GeomagneticField((float) myLocation.getLatitude(),
                    (float) myLocation.getLongitude(),
                    (float) myLocation.getAltitude(),
                    System.currentTimeMillis());

            // Magnitude of the measured vector in microtesla, the unit of TYPE_MAGNETIC_FIELD
            // values.
            final double magnitude = Math.sqrt(Math.pow(rawMagnetic[0], 2) + Math.pow(rawMagnetic[1], 2) + Math.pow(rawMagnetic[2], 2));
            // Expected field strength converted from nT to uT
            final double expMagnitude = field.getFieldStrength() / 1000.0;

            // Both values are truncated to whole microtesla, giving text such as "51 / 48 uT".
            magneticText.setText(String.valueOf((int) magnitude) + " / " + String.valueOf((int) expMagnitude) + " uT");

            // Readings more than 10% away from the expected strength point to interference
            if (magnitude > expMagnitude * 1.1 || magnitude < expMagnitude * 0.9) {
                // Example: an expected 48000 nT becomes 48 uT, so readings from 43.2 to 52.8 show
                // green. A reading of 55 shows red and makes the text clickable through
                // magneticClickListener.
                magneticText.setTextColor(getResources().getColor(android.R.color.holo_red_light));
                magneticText.setOnClickListener(magneticClickListener);
            } else {
                magneticText.setTextColor(getResources().getColor(android.R.color.holo_green_light));
                magneticText.setOnClickListener(null);
            }
        }
    }

    /**
     * locationProvider sees every result first. The lists are reloaded only for the settings
     * request code with a RESULT_OK answer and an existing fix.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.locationProvider.onActivityResult(requestCode, resultCode);

        if (requestCode == locationSettingsRequestCode && resultCode == Activity.RESULT_OK && myLocation != null) {
            refreshLocations();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.locationProvider.onPermissionsResult(requestCode, grantResults);

        // grantResults follow the order requested in requestLocationPermission, so both fine and
        // coarse must be granted before the GPS check runs.
        if (permissionRequestCode == requestCode && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            checkGpsEnabled();
        }
    }

    /**
     * location must not be null, since its coordinates are read straight away. The target arrow is
     * not redrawn here; it picks up the new targetBearing on the next compass reading.
     */
    public void setTargetLocation(Location location) {
        targetLocation = location;
        targetLatitudeText.setText(String.valueOf(location.getLatitude()));
        targetLongitudeText.setText(String.valueOf(location.getLongitude()));

        // Shown in kilometres with three decimals, or 0.000 before the first fix.
        double distance = distanceBetween(myLocation, targetLocation) / 1000;

        distanceText.setText(String.format(Locale.US, "%.3f", distance));

        // Both bearings are refreshed now rather than after the next 100 m of travel.
        updateQiblaBearing();
        updateTargetBearing();
        Log.d("target bearing", String.valueOf(targetBearing));
        // Until the map and the first fix are both there, onMapReady or onNewLocation draws it.
        if (googleMap != null && myLocation != null)
            updateTargetOnMap();
    }

    /**
     * An empty interface that only gives the item listener fields a typed declaration.
     */
    public interface ItemListener<T> {

    }

    /**
     * Sorts farthest first. Equal distances compare as 0, and Collections.sort is stable, so ties
     * keep their previous order.
     */
    private class DistanceDescComparator implements Comparator<LocationResult> {
        @Override
        public int compare(LocationResult f1, LocationResult f2) {
            if (f1.distance > f2.distance) {
                return -1;
            } else if (f1.distance == f2.distance) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * Sorts nearest first, the mirror of DistanceDescComparator.
     */
    private class DistanceAscComparator implements Comparator<LocationResult> {
        @Override
        public int compare(LocationResult f1, LocationResult f2) {
            if (f1.distance > f2.distance) {
                return 1;
            } else if (f1.distance == f2.distance) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * Negates String.compareTo, which orders by UTF-16 code unit and so separates by case: "Zoo"
     * comes before "apple" ascending and after it here.
     */
    private class NameDescComparator implements Comparator<LocationResult> {
        @Override
        public int compare(LocationResult f1, LocationResult f2) {
            return -f1.location.getTitle().compareTo(f2.location.getTitle());
        }
    }

    /**
     * Titles must be non-null, since compareTo is called on the first one.
     */
    private class NameAscComparator implements Comparator<LocationResult> {
        @Override
        public int compare(LocationResult f1, LocationResult f2) {
            return f1.location.getTitle().compareTo(f2.location.getTitle());
        }
    }

    /**
     * Reads locationsList live, so a replaced or re-sorted list shows after
     * notifyDataSetChanged.
     */
    class LocationsAdapter extends RecyclerView.Adapter<MainActivity.DistanceViewHolder> {

        /**
         * Gives code that holds the adapter a path back to the activity. The row listeners are
         * built with the adapter as their first argument.
         */
        final MainActivity mainActivity = MainActivity.this;

        private LocationsAdapter() {
        }

        @Override
        public int getItemCount() {
            return locationsList.size();
        }

        @Override
        public MainActivity.DistanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new MainActivity.DistanceViewHolder(inflater.inflate(R.layout.location_distance_item_layout, null));
        }

        @Override
        public void onBindViewHolder(MainActivity.DistanceViewHolder holder, int position) {

            // The position indexes the current list, so after a re-sort and notifyDataSetChanged
            // the same position can bind a different location.
            final LocationResult locationResult = locationsList.get(position);
            holder.titleView.setText(locationResult.location.getTitle());
            holder.distanceView.setText(locationResult.formatDistance(MainActivity.this));
            // A new listener is made on every bind and captures the position at that moment.
            holder.itemView.setOnClickListener(new LocationItemClickListener(this, locationResult, position));

            holder.favView.setImageResource(locationResult.location.isFavorite() ? R.drawable.heart_on_48 : R.drawable.heart_off_48);
        }

    }

    /**
     * Lists favoriteList rows with a delete icon instead of a heart. Like the other adapters, it
     * reads its field on every call.
     */
    class FavoritesAdapter extends RecyclerView.Adapter<MainActivity.FavoriteViewHolder> {

        final MainActivity mainActivity = MainActivity.this;

        private FavoritesAdapter() {
        }

        @Override
        public int getItemCount() {
            return favoriteList.size();
        }

        @Override
        public MainActivity.FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new MainActivity.FavoriteViewHolder(inflater.inflate(R.layout.location_item_layout, null));
        }

        @Override
        public void onBindViewHolder(final MainActivity.FavoriteViewHolder holder, final int position) {
            // Only the SavedLocation is used here, so no distance is shown for favourites.
            final SavedLocation savedLocation = favoriteList.get(position).location;
            holder.titleView.setText(savedLocation.getTitle());
            // Set on every bind, since holders are recycled between rows.
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

            // The system delete icon takes the heart's slot. Its listener receives the row's saved
            // location and position.
            holder.favView.setImageResource(android.R.drawable.ic_delete);
            holder.favView.setOnClickListener(new DeleteFavoriteClickListener(this, savedLocation, position));

            holder.itemView.setOnClickListener(new GoToLocationClickListener(this, savedLocation));
        }

    }

    /**
     * Reads myLocationsList live and shares the row layout and holder with LocationsAdapter.
     */
    class MyLocationsAdapter extends RecyclerView.Adapter<MainActivity.DistanceViewHolder> {

        final MainActivity mainActivity = MainActivity.this;

        private MyLocationsAdapter() {
        }

        @Override
        public int getItemCount() {
            return myLocationsList.size();
        }

        @Override
        public MainActivity.DistanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new MainActivity.DistanceViewHolder(inflater.inflate(R.layout.location_distance_item_layout, null));
        }

        @Override
        public void onBindViewHolder(final MainActivity.DistanceViewHolder holder, final int position) {
            final LocationResult locationResult = myLocationsList.get(position);
            holder.titleView.setText(locationResult.location.getTitle());
            holder.distanceView.setText(locationResult.formatDistance(MainActivity.this));
            // Binds rows as LocationsAdapter does, except that clicks go to
            // MyLocationItemClickListener.
            holder.itemView.setOnClickListener(new MyLocationItemClickListener(this, locationResult, position));

            holder.favView.setImageResource(locationResult.location.isFavorite() ? R.drawable.heart_on_48 : R.drawable.heart_off_48);
        }

    }

    /**
     * Holder for rows of both LocationsAdapter and MyLocationsAdapter.
     */
    class DistanceViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView, distanceView;
        private ImageView favView;

        /**
         * The three views are looked up once per holder and reused across binds.
         */
        public DistanceViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.locationitem_title);
            this.distanceView = (TextView) view.findViewById(R.id.locationitem_distance);
            this.favView = (ImageView) view.findViewById(R.id.locationitem_fav);
        }

    }

    /**
     * Used with location_item_layout. It needs the title and fav ids but has no distance view.
     */
    class FavoriteViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView favView;

        public FavoriteViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.locationitem_title);
            this.favView = (ImageView) view.findViewById(R.id.locationitem_fav);
        }

    }
}
