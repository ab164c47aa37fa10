// Stand-in for the Baidu map SDK's BaiduMap: keeps the markers, the map status, the user's
// location and the listeners of a plain MapView, and calls the listeners back.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Every overlay added here becomes a Marker, since each OverlayOptions builds one, so unlike
 * Baidu's map it holds no lines, polygons or text.
 */
public class BaiduMap {

    private static final int REASON_GESTURE = 1;
    private static final int REASON_ANIMATION = 3;
    // no status limit is ever set, so the limit is the whole map
    private static final LatLngBounds WORLD = new LatLngBounds(new LatLng(-90, -180), new LatLng(90, 180));

    public interface OnMapStatusChangeListener {

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {

        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void clear() {
        for (Marker marker : markers) {
            marker.map = null;
        }
        markers.clear();
        changed();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidate();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        animateMapStatus(update, 0);
    }

    // the plain map moves at once and reports the move as a finished animation
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        status = new MapStatus(update.target != null ? update.target : status.target, update.zoom);
        changed();
        mainHandler.post(() -> {
            statusChangeStart(REASON_ANIMATION);
            statusChange();
            statusChangeFinish();
        });
    }

    public Overlay addOverlay(OverlayOptions options) {
        Marker marker = add(options);
        changed();
        return marker;
    }

    /**
     * Returns nothing here; Baidu's addOverlays returns the added overlays.
     */
    public void addOverlays(List<OverlayOptions> options) {
        for (OverlayOptions option : options) {
            add(option);
        }
        changed();
    }

    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> found = new ArrayList<>();
        for (Marker marker : markers) {
            if (bounds.contains(marker.position)) {
                found.add(marker);
            }
        }
        return found;
    }

    public LatLngBounds getMapStatusLimit() {
        return WORLD;
    }

    private Marker add(OverlayOptions options) {
        Marker marker = options.toMarker();
        marker.map = this;
        markers.add(marker);
        return marker;
    }

    void removeOverlay(Overlay overlay) {
        overlay.map = null;
        markers.remove(overlay);
        changed();
    }

    void changed() {
        view.syncInfoWindows();
    }

    boolean gesturesEnabled() {
        return uiSettings.allGesturesEnabled;
    }

    void dragStart() {
        statusChangeStart(REASON_GESTURE);
    }

    void dragTo(LatLng target) {
        status = new MapStatus(target, status.zoom);
        changed();
        statusChange();
    }

    void dragEnd() {
        statusChangeFinish();
    }

    void markerClicked(Marker marker) {
        if (markerClickListener != null) {
            markerClickListener.onMarkerClick(marker);
        }
    }

    private void statusChangeStart(int reason) {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
            statusListener.onMapStatusChangeStart(status, reason);
        }
    }

    private void statusChange() {
        if (statusListener != null) {
            statusListener.onMapStatusChange(status);
        }
    }

    private void statusChangeFinish() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(status);
        }
    }
}
