/*
 * Draws three parts: an outlined rounded body, a filled cap centred on the right edge, and an
 * inner fill whose width is the battery percentage of the body's inner width. setBattery clamps
 * the level, picks the fill colour and invalidates. Every size derives from stroke, which is 2 dp
 * in pixels.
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
 * A horizontal battery: an outline with a cap on the right, filled from the left to the battery
 * level. The fill is green above 40%, orange from 21% to 40% and red at 20% or less.
 */
public class CarBatteryView extends View {

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint powerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float stroke;
    private int battery = 0;

    public CarBatteryView(Context context) {
        this(context, null);
    }

    public CarBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 2 dp in pixels; at density 3 this is 6.
        stroke = 2 * context.getResources().getDisplayMetrics().density;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(stroke);
        outlinePaint.setColor(Color.parseColor("#AAAAAA"));
        // Gives powerPaint its first colour (red, for 0) before the first draw.
        setBattery(0);
    }

    /**
     * level is a percentage; values outside 0–100 are drawn as 0 or 100.
     */
    public void setBattery(int level) {
        battery = Math.max(0, Math.min(100, level));
        if (battery > 40) {
            powerPaint.setColor(Color.parseColor("#1ACD41"));
        } else if (battery > 20) {
            powerPaint.setColor(Color.parseColor("#FF9836"));
        } else {
            powerPaint.setColor(Color.parseColor("#FF5C5C"));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float capWidth = stroke * 2;
        float bodyRight = getWidth() - capWidth;
        // Reset to STROKE on every draw because the cap below switches the same paint to FILL.
        outlinePaint.setStyle(Paint.Style.STROKE);
        // Inset by half the stroke so the outline's line falls wholly inside the view.
        rect.set(stroke / 2, stroke / 2, bodyRight - stroke / 2, getHeight() - stroke / 2);
        canvas.drawRoundRect(rect, stroke * 2, stroke * 2, outlinePaint);
        outlinePaint.setStyle(Paint.Style.FILL);
        // The cap covers the last capWidth pixels of the width and the middle third of the height.
        rect.set(bodyRight, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f);
        canvas.drawRect(rect, outlinePaint);
        float inner = stroke * 2;
        // Example: width 100 and stroke 6 give cap 12, bodyRight 88, inner 12 and fullWidth 64, so
        // at 50% the fill runs from x 12 to 44.
        float fullWidth = bodyRight - 2 * inner;
        rect.set(inner, inner, inner + fullWidth * battery / 100f, getHeight() - inner);
        canvas.drawRect(rect, powerPaint);
    }
}
