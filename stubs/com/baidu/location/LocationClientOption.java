// Stand-in for Baidu location's LocationClientOption. The stand-in client reports one fix per
// start, in the coordinates Android gives, so only the GPS switch has an effect.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    boolean openGps;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setScanSpan(int scanSpanMs) {
    }

    public void setOnceLocation(boolean once) {
    }

    public void setCoorType(String coorType) {
    }
}
