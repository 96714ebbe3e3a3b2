// Stand-in for Google Play services' LocationListener: told about new locations.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
