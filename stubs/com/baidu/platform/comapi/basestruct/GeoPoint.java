// Stand-in for the Baidu map SDK's internal GeoPoint, for the gesture handler map/b/b/d.java.
package com.baidu.platform.comapi.basestruct;

public class GeoPoint {

    private final double latitude;
    private final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
