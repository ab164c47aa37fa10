/*
 * Clips the image to a rounded rectangle of cornerRadius, then strokes the border on top of it,
 * outside the clip. Each setter stores its value and calls invalidate, so the next onDraw uses it.
 * Before any setter runs, the corner radius is 0, which gives square corners, and the border width
 * is one dp in pixels.
 */
package cn.telrenor.tnxandroid.widget.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView clipped to rounded corners with a border drawn inside its edge. The border is 1dp
 * wide and transparent until a colour is set, so setBorderColor alone rings the image.
 */
public class RoundedImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cornerRadius = 0;
    private float borderWidth;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density is pixels per dp, so the default border is 1dp: 2px at density 2.
        borderWidth = context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.TRANSPARENT);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        // The clip is restored before the border is drawn, so the clip path does not cut the
        // stroke.
        canvas.restoreToCount(save);
        // A width of 0 or less draws no border at all.
        if (borderWidth > 0) {
            float half = borderWidth / 2;
            bounds.inset(half, half);
            borderPaint.setStrokeWidth(borderWidth);
            // The radius is reduced by the inset so that the border's corners stay concentric with
            // the clip. It is clamped at 0 so that a wide border on a small radius cannot go
            // negative: radius 1 with width 4 gives 0.
            canvas.drawRoundRect(bounds, Math.max(0, cornerRadius - half), Math.max(0, cornerRadius - half), borderPaint);
        }
    }
}
