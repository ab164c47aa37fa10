// Stand-in for the Baidu map SDK's internal map engine controller, for the gesture handler
// map/b/b/d.java. There is no engine: it holds the status the gestures set, on a map view of the
// screen's size, and engine messages go nowhere.
package com.baidu.platform.comapi.map;

import android.content.res.Resources;

public class MapController {

    public static boolean isCompass;
    public boolean mIsAnimating;
    private MapStatus mapStatus = new MapStatus();
    private final GestureMonitor gestureMonitor = new GestureMonitor();

    public enum MapControlMode {
        DEFAULT, STREET
    }

    public static class GestureMonitor {

        public void a(float zoomLevel) {
        }

        public void c() {
        }
    }

    public interface NaviMapViewListener {

        void onAction(int action, Object data);
    }

    // there is no engine map view to project on
    public MapViewInterface getMapView() {
        return null;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatus mapStatus) {
        this.mapStatus = mapStatus;
    }

    public void setMapStatusWithAnimation(MapStatus mapStatus, int durationMs) {
        this.mapStatus = mapStatus;
    }

    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public float getZoomLevel() {
        return mapStatus.level;
    }

    public GestureMonitor getGestureMonitor() {
        return gestureMonitor;
    }

    public int MapMsgProc(int what, int arg1, int arg2, int arg3, int arg4, double x1, double y1, double x2, double y2) {
        return 0;
    }

    public boolean isEnableZoom() {
        return true;
    }

    public boolean is3DGestureEnable() {
        return true;
    }

    public boolean isCanTouchMove() {
        return true;
    }

    public boolean isNaviMode() {
        return false;
    }

    public MapControlMode getMapControlMode() {
        return MapControlMode.DEFAULT;
    }

    public NaviMapViewListener getNaviMapViewListener() {
        return null;
    }

    public void mapStatusChangeStart() {
    }
}
