/*
 * Draws a grey full ring with a green, round-capped arc over it; setProgress clamps the value and
 * invalidates. The ring is the largest circle that fits the view's shorter side, centred in the
 * view.
 */
package cn.telrenor.tnxandroid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc, starting at the top and running clockwise, covers progress percent of the
 * circle. Values outside 0–100 are drawn as 0 or 100.
 */
public class CircularProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress = 0;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints share the 6 dp stroke so the arc lies exactly over the track.
        float stroke = 6 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#47AF85"));
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke so the ring's line isn't clipped at the view's edges.
        float half = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set(half, half, size - half, size - half);
        // Centres the square in the view; a 300x200 view gives size 200, shifted 50 to the right.
        oval.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        canvas.drawOval(oval, trackPaint);
        // Canvas angle 0 points to three o'clock, so -90 is the top. Progress 25, for example,
        // sweeps 90 degrees clockwise to three o'clock.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, progressPaint);
    }
}
