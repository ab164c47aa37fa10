// Stand-in for the Baidu map SDK's Marker: a point the plain map draws with its icon.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.ScaleAnimation;
import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    final LatLng position;
    final BitmapDescriptor icon;
    private final Bundle extraInfo;
    InfoWindow infoWindow;
    // a window given with the options shows as soon as the marker is added
    boolean infoWindowShown;
    float scale = 1f;
    private Animation animation;

    Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        extraInfo = options.extraInfo;
        infoWindow = options.infoWindow;
        infoWindowShown = infoWindow != null;
    }

    public LatLng getPosition() {
        return position;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        infoWindowShown = true;
        changed();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        changed();
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void startAnimation() {
        if (animation instanceof ScaleAnimation) {
            scale = ((ScaleAnimation) animation).getEndScale();
            changed();
        }
    }

    private void changed() {
        if (map != null) {
            map.changed();
        }
    }
}
