/*
 * Centres the map of MapsActivity on a fixed point when clicked.
 */
package galtaren.qatawi.salem;

import com.google.android.gms.maps.CameraUpdateFactory;

class MoveCameraClickListener implements android.view.View.OnClickListener {

    final MapsActivity activity;
    final com.google.android.gms.maps.model.LatLng latLng;

    MoveCameraClickListener(galtaren.qatawi.salem.MapsActivity activity, com.google.android.gms.maps.model.LatLng latLng) {
        this.activity = activity;
        this.latLng = latLng;
    }

    @java.lang.Override
    public void onClick(android.view.View v) {
        // The move is instant; only the zoom to level 16 is animated, so the zoom runs around the
        // new centre.
        activity.map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        activity.map.animateCamera(CameraUpdateFactory.zoomTo(16.0F));
    }

}
