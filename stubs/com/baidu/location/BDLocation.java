// Stand-in for Baidu location's BDLocation: a fix taken from Android's LocationManager.
package com.baidu.location;

import android.location.Location;

/**
 * Coordinates are Android's WGS84, not converted to Baidu's coorType.
 */
public class BDLocation {

    private final Location location;

    BDLocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public float getRadius() {
        return location.getAccuracy();
    }

    public float getDirection() {
        return location.getBearing();
    }
}
