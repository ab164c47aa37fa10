// Stand-in for the Baidu map SDK's MarkerOptions.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

    LatLng position;
    BitmapDescriptor icon;
    Bundle extraInfo;
    InfoWindow infoWindow;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public MarkerOptions infoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        return this;
    }

    /**
     * A missing icon passes here; Baidu's SDK throws on adding such a marker.
     */
    @Override
    Marker toMarker() {
        return new Marker(this);
    }
}
