/*
 * Draws the image through a clip whose two top corners are rounded and whose bottom corners stay
 * square. The clip path is rebuilt from the view's current size on every draw, so it follows any
 * resize without a layout hook.
 */
package cn.telrenor.tnxandroid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with its top-left and top-right corners rounded, for the top of a goods card.
 */
public class RoundLeftRightImage extends AppCompatImageView {

    /**
     * The path and rect are reused on every frame, so onDraw allocates only the radii array.
     */
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public RoundLeftRightImage(Context context) {
        this(context, null);
    }

    public RoundLeftRightImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp converted to pixels with the screen density: on a density-3 screen the radius is
        // 24px.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        // The eight values are x/y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so only the first two corners are rounded.
        clip.addRoundRect(bounds, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
        // The canvas is saved and restored around the clip so that later drawing on the same
        // canvas is not clipped.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
