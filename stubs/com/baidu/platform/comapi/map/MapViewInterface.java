// Stand-in for the Baidu map SDK's internal map view interface, for the gesture handler map/b/b/d.java.
package com.baidu.platform.comapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public interface MapViewInterface {

    Projection getProjection();

    interface Projection {

        GeoPoint fromPixels(int x, int y);
    }
}
