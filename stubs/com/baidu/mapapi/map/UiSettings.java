// Stand-in for the Baidu map SDK's UiSettings.
package com.baidu.mapapi.map;

public class UiSettings {

    boolean allGesturesEnabled = true;

    UiSettings() {
    }

    // the plain map does not rotate
    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
