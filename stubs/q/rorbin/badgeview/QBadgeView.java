// Stand-in for QBadgeView (q.rorbin:badgeview, not served): a red count or dot at the top right of the view it is bound to, which can be dragged away when a listener is set.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class QBadgeView extends View implements Badge {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /** 0 hides the badge, a negative number shows a plain dot. */
    private int number;
    private float offsetX;
    private float offsetY;
    private View target;
    private OnDragStateChangedListener dragListener;
    private float centerX;
    private float centerY;
    private float radius;
    private boolean dragging;
    private float dragX;
    private float dragY;

    public QBadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(10 * density);
        offsetX = density;
        offsetY = density;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        invalidate();
        return this;
    }

    /** Distance of the badge from the target's top right corner, in dp when isDpValue. */
    public Badge setGravityOffset(float x, float y, boolean isDpValue) {
        offsetX = isDpValue ? x * density : x;
        offsetY = isDpValue ? y * density : y;
        invalidate();
        return this;
    }

    /** Draws the badge over target, which must be a ViewGroup. */
    public Badge bindTarget(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        this.target = target;
        ((ViewGroup) target).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public Badge setOnDragStateChangedListener(OnDragStateChangedListener listener) {
        dragListener = listener;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (number == 0) {
            return;
        }
        String text = number > 99 ? "99+" : String.valueOf(number);
        radius = number < 0 ? 4 * density : Math.max(8 * density, paint.measureText(text) / 2 + 4 * density);
        centerX = getWidth() - offsetX - radius;
        centerY = offsetY + radius;
        float x = dragging ? dragX : centerX;
        float y = dragging ? dragY : centerY;
        paint.setColor(Color.RED);
        canvas.drawCircle(x, y, radius, paint);
        if (number > 0) {
            paint.setColor(Color.WHITE);
            canvas.drawText(text, x, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    /** Only a touch that starts on the badge is taken; the target keeps all others. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragListener == null || number == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (Math.hypot(event.getX() - centerX, event.getY() - centerY) > radius * 1.5) {
                    return false;
                }
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                dragX = event.getX();
                dragY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (Math.hypot(event.getX() - centerX, event.getY() - centerY) > radius * 4) {
                    number = 0;
                    dragListener.onDragStateChanged(OnDragStateChangedListener.STATE_SUCCEED, this, target);
                }
                break;
            default:
                dragging = false;
                break;
        }
        dragX = event.getX();
        dragY = event.getY();
        invalidate();
        return true;
    }
}
