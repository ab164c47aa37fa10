// Stand-in for the Baidu map SDK's MapView: a plain view that draws the map's markers and the
// user's location on a blank ground (Web Mercator), shows info windows as child views, pans on
// drag and reports marker taps.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws no base map, logo or accuracy circle around the user's dot, all of which Baidu's MapView
 * draws.
 */
public class MapView extends ViewGroup {

    private static final double TILE_SIZE = 256;
    private static final float DOT_RADIUS = 12;

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return map;
    }

    // the plain map has no zoom or scale controls and no engine to resume, pause or release
    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    void syncInfoWindows() {
        List<View> shown = new ArrayList<>();
        for (Marker marker : map.markers) {
            if (marker.infoWindowShown && marker.infoWindow != null) {
                shown.add(marker.infoWindow.view);
            }
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (!shown.contains(getChildAt(i))) {
                removeViewAt(i);
            }
        }
        for (View view : shown) {
            if (view.getParent() != this) {
                addView(view);
            }
        }
        requestLayout();
        invalidate();
    }

    private double worldSize() {
        return TILE_SIZE * Math.pow(2, map.status.zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private PointF toScreen(LatLng point) {
        LatLng centre = map.status.target;
        double size = worldSize();
        return new PointF((float) ((mercatorX(point.longitude) - mercatorX(centre.longitude)) * size + getWidth() / 2f),
                (float) ((mercatorY(point.latitude) - mercatorY(centre.latitude)) * size + getHeight() / 2f));
    }

    private LatLng fromScreen(float x, float y) {
        LatLng centre = map.status.target;
        double size = worldSize();
        double mx = mercatorX(centre.longitude) + (x - getWidth() / 2f) / size;
        double my = mercatorY(centre.latitude) + (y - getHeight() / 2f) / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my)))), mx * 360 - 180);
    }

    // icons hang above their point, centred on it
    private RectF iconBounds(Marker marker) {
        PointF p = toScreen(marker.position);
        float width = (marker.icon != null ? marker.icon.bitmap.getWidth() : 2 * DOT_RADIUS) * marker.scale;
        float height = (marker.icon != null ? marker.icon.bitmap.getHeight() : 2 * DOT_RADIUS) * marker.scale;
        return new RectF(p.x - width / 2, p.y - height, p.x + width / 2, p.y);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (Marker marker : map.markers) {
            if (marker.infoWindowShown && marker.infoWindow != null && marker.infoWindow.view.getParent() == this) {
                View view = marker.infoWindow.view;
                PointF p = toScreen(marker.infoWindow.position);
                int left = (int) (p.x - view.getMeasuredWidth() / 2f);
                int bottom = (int) (p.y + marker.infoWindow.yOffset);
                view.layout(left, bottom - view.getMeasuredHeight(), left + view.getMeasuredWidth(), bottom);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(236, 234, 226));
        for (Marker marker : map.markers) {
            RectF bounds = iconBounds(marker);
            if (marker.icon != null) {
                canvas.drawBitmap(marker.icon.bitmap, null, bounds, paint);
            } else {
                paint.setColor(Color.rgb(229, 57, 53));
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2, paint);
            }
        }
        MyLocationData location = map.myLocationData;
        if (map.myLocationEnabled && location != null) {
            PointF p = toScreen(new LatLng(location.latitude, location.longitude));
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y, DOT_RADIUS + 4, paint);
            paint.setColor(Color.rgb(30, 136, 229));
            canvas.drawCircle(p.x, p.y, DOT_RADIUS, paint);
        }
    }

    /**
     * Only a one-finger pan is handled; Baidu's view also zooms on pinch and double tap and can
     * rotate and tilt.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && map.gesturesEnabled()
                        && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    map.dragStart();
                }
                if (dragging) {
                    map.dragTo(fromScreen(getWidth() / 2f - (event.getX() - lastX), getHeight() / 2f - (event.getY() - lastY)));
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.dragEnd();
                } else {
                    Marker marker = markerAt(event.getX(), event.getY());
                    if (marker != null) {
                        map.markerClicked(marker);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    private Marker markerAt(float x, float y) {
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            if (iconBounds(marker).contains(x, y)) {
                return marker;
            }
        }
        return null;
    }
}
