/*
 * Loads the ic_location_gps drawable into a bitmap in every constructor and keeps it in a field.
 * onDraw reads that bitmap when it works out a thumb position after the standard seek bar has been
 * drawn.
 */
package cn.telrenor.tnxandroid.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import cn.telrenor.tnxandroid.R;

public class MySeekBar extends AppCompatSeekBar {
    /**
     * Set by each constructor through initBitMap. onDraw reads its width and height, so it must be
     * non-null before the first draw.
     */
    private Bitmap bitmap;

    public MySeekBar(Context context) {
        super(context);
        initBitMap(context);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitMap(context);
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBitMap(context);
    }

    /**
     * Turns a drawable into a bitmap at its intrinsic size. From Lollipop (API 21) on it draws the
     * drawable onto a canvas; before API 21 it decodes the resource directly.
     */
    private static Bitmap getBitmap(Context context, int vectorDrawableId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable vectorDrawable = context.getDrawable(vectorDrawableId);
            // The bitmap takes the drawable's intrinsic width and height in pixels, with ARGB_8888
            // so transparent parts of the drawable stay transparent.
            Bitmap bitmap =  Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                    vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // A drawable's bounds start empty, so without this call draw would paint nothing;
            // these bounds make it fill the whole bitmap.
            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vectorDrawable.draw(canvas);
            return bitmap;
        } else {
            return BitmapFactory.decodeResource(context.getResources(), vectorDrawableId);
        }
    }
    private void initBitMap(Context context) {
        bitmap = getBitmap(context, R.drawable.ic_location_gps);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Thumb position is computed but the bitmap is not drawn
        int thumbX = (int) (getLeft() + getWidth() * (getProgress() * 1.0F / getMax())) - bitmap.getWidth() / 2;
        int thumbY = getHeight() / 2 - bitmap.getHeight() / 2;
        if (thumbX < 0) {
            thumbX = getLeft();
        }
        if (thumbX > getRight() - bitmap.getWidth()) {
            thumbX = getRight() - bitmap.getWidth();
        }
    }
}
