/*
 * Shows a map centred on a target point passed in the launching intent's latitude and longitude
 * extras, with a marker and a zoom. The map loads asynchronously; onMapReady stores it, places the
 * marker, moves the camera, then wires the map-type and recentre buttons. Location updates are
 * accepted but ignored.
 */
package galtaren.qatawi.salem;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback, LocationListener {
    /**
     * Null until onMapReady runs; the button listeners read it.
     */
    GoogleMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync((OnMapReadyCallback) this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        try {
            // If the intent has no extras, the exception skips everything below, including the
            // button wiring; a missing key yields 0.0.
            LatLng targetLatLng = new LatLng(getIntent().getExtras().getDouble("latitude"), getIntent().getExtras().getDouble("longitude"));
            this.map.addMarker(new MarkerOptions().position(targetLatLng).title("Target"));
            this.map.moveCamera(CameraUpdateFactory.newLatLng(targetLatLng));
            // After jumping to the target at the current zoom, animates in to street-level zoom
            // 16.
            this.map.animateCamera(CameraUpdateFactory.zoomTo(16.0f));
            findViewById(R.id.map_mapType).setOnClickListener(new MapTypeClickListener(this));
            findViewById(R.id.map_targetLocation).setOnClickListener(new MoveCameraClickListener(this, targetLatLng));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty: position updates move neither the camera nor the marker.
     */
    @Override
    public void onLocationChanged(Location location) {
    }
}
