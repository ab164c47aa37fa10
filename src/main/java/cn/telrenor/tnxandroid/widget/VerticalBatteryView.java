/*
 * Draws a battery shape: a rounded outline, a cap on the right and a fill whose width is the
 * battery percent, plus an optional marker bar at maxPower percent with a triangle bitmap below
 * it. onMeasure sets every fixed edge from the measured size and computes fullPowerWidth. onDraw
 * then sets the right edge of the fill and the marker position from battery and maxPower.
 * setBattery clamps the level and picks the fill color, and all size constants are raw pixels.
 */
package cn.telrenor.tnxandroid.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.utils.Utils;

import com.cxz.baselibs.utils.MyLog;

public class VerticalBatteryView extends View {
    private static final String TAG = "VerticalBatteryView";
    private RectF mTriangleRectF;
    private Bitmap bitmap;
    private Paint mTrianglePaint;
    /**
     * The marker position in percent of fullPowerWidth, 80 unless setMaxChargingPower changes it.
     */
    private int maxPower = 80;
    private Paint mPowerMaxProgressPaint;
    private RectF mPowerMaxProgressRect;

    /**
     * These constants are pixels, not dp, so the shape looks thinner on denser screens.
     */
    private static final float ROUND_CORNER_RADIUS = 8;

    private static final float OUTLINE_THICKNESS = 15;

    private static final float GAP_OF_SHAPE_BODY = 15;

    private static final float CAP_WIDTH = 5;

    private static final float CAP_HEIGHT = 35;

    private Paint batteryBodyPainter, batteryHeadPainter;

    private Paint mPowerPaint;

    /**
     * Battery level in percent
     */
    private int battery = 0;

    /**
     * The fill width at 100 percent, set in onMeasure; it stays 0 until the view is measured.
     */
    private float fullPowerWidth;

    private RectF outlineRect, mCapRect;

    private RectF batteryRect;

    /**
     * isShow controls both the marker bar and the triangle, while isShowLine can hide the bar
     * alone.
     */
    private boolean isShow = false;
    private boolean isShowLine = true;

    public VerticalBatteryView(Context context) {
        this(context, null);
    }

    public VerticalBatteryView(Context context, AttributeSet attr) {
        super(context, attr);
        batteryBodyPainter = new Paint();
        batteryBodyPainter.setColor(getContext().getColor(R.color.white));
        batteryBodyPainter.setAntiAlias(true);
        batteryBodyPainter.setStyle(Paint.Style.STROKE);
        batteryBodyPainter.setStrokeWidth(OUTLINE_THICKNESS);

        batteryHeadPainter = new Paint();
        batteryHeadPainter.setColor(getContext().getColor(R.color.white));
        batteryHeadPainter.setAntiAlias(true);
        batteryHeadPainter.setStyle(Paint.Style.FILL);

        mPowerPaint = new Paint();
        mPowerPaint.setAntiAlias(true);
        mPowerPaint.setColor(getContext().getColor(R.color.color_1ACD41));
        mPowerPaint.setStyle(Paint.Style.FILL);

        mPowerMaxProgressPaint = new Paint();
        mPowerMaxProgressPaint.setAntiAlias(true);
        mPowerMaxProgressPaint.setColor(getContext().getColor(R.color.white));
        mPowerMaxProgressPaint.setStyle(Paint.Style.FILL);


        mTrianglePaint = new Paint();
        mTrianglePaint.setAntiAlias(true);
        mTrianglePaint.setColor(getContext().getColor(R.color.white));
        mTrianglePaint.setStyle(Paint.Style.FILL);


        outlineRect = new RectF();
        // Only left and top are fixed here; right and bottom depend on the measured size.
        outlineRect.left = OUTLINE_THICKNESS;
        outlineRect.top = OUTLINE_THICKNESS;

        mCapRect = new RectF();
        batteryRect = new RectF();

        mPowerMaxProgressRect = new RectF();

        mTriangleRectF = new RectF();
        // The triangle bitmap is created once and reused on every draw.
        bitmap = getBitmap(context, R.drawable.ic_triangle_bg);


    }

    /**
     * From Lollipop on the drawable is rendered onto a bitmap, which also works for vector drawables
     * that decodeResource cannot decode. The drawable needs a positive intrinsic size, or
     * createBitmap throws.
     */
    private static Bitmap getBitmap(Context res, int drawableId) {
        Drawable drawable = null;
        Bitmap bitmap = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = res.getDrawable(drawableId);
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

            drawable.draw(canvas);
        } else {
            bitmap = BitmapFactory.decodeResource(res.getResources(), drawableId);
        }
        return bitmap;
    }

    public int getBattery() {
        return battery;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The fill grows from its fixed left edge: battery 50 with fullPowerWidth 400 gives a
        // right edge 200 px from the left.
        batteryRect.right = batteryRect.left + (float) battery / 100 * fullPowerWidth;
        // OUTLINE_THICKNESS + outlineRect.left equals batteryRect.left only because
        // GAP_OF_SHAPE_BODY equals OUTLINE_THICKNESS. With maxPower 80 and width 400, the marker
        // starts at 30 + 320 = 350, exactly where an 80 percent fill would end.
        mPowerMaxProgressRect.left = (float) maxPower / 100 * fullPowerWidth + OUTLINE_THICKNESS + outlineRect.left;
        // The marker bar is a fixed 10 px wide.
        mPowerMaxProgressRect.right = mPowerMaxProgressRect.left + 10f;
        mTriangleRectF.left = (float) maxPower / 100 * fullPowerWidth;
        // Draw the outline of the battery shape
        canvas.drawRoundRect(outlineRect, ROUND_CORNER_RADIUS, ROUND_CORNER_RADIUS, batteryBodyPainter);

        // Draw the head of the battery shape
        canvas.drawRoundRect(mCapRect, CAP_WIDTH, CAP_WIDTH, batteryHeadPainter);

        canvas.drawRoundRect(batteryRect, ROUND_CORNER_RADIUS, ROUND_CORNER_RADIUS, mPowerPaint);

        if (isShow) {
            if (isShowLine) {
                canvas.drawRoundRect(mPowerMaxProgressRect, ROUND_CORNER_RADIUS, ROUND_CORNER_RADIUS, mPowerMaxProgressPaint);
            }
            //绘制出三角形
            canvas.drawBitmap(bitmap, mPowerMaxProgressRect.left  - Utils.dpToPx(getResources(), 8) + 5, outlineRect.bottom + Utils.dpToPx(getResources(), 5), mTrianglePaint);
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The right edge leaves room for the outline stroke and the cap.
        outlineRect.right = desiredWidth - OUTLINE_THICKNESS - CAP_WIDTH;
        // 12dp is kept free below the outline for the triangle.
        outlineRect.bottom = desiredHeight - OUTLINE_THICKNESS - Utils.dpToPx(getResources(), 12);

        mCapRect.left = outlineRect.right;
        // The cap is centred vertically and then raised 5dp, matching the space kept below the
        // outline.
        mCapRect.top = desiredHeight / 2.0f - CAP_HEIGHT / 2.0f - Utils.dpToPx(getResources(), 5);
        mCapRect.right = desiredWidth;
        mCapRect.bottom = desiredHeight / 2.0f + CAP_HEIGHT / 2.0f - Utils.dpToPx(getResources(), 5);

        batteryRect.left = outlineRect.left + GAP_OF_SHAPE_BODY;
        batteryRect.top = outlineRect.top + GAP_OF_SHAPE_BODY;
        batteryRect.bottom = outlineRect.bottom - GAP_OF_SHAPE_BODY;
        mTriangleRectF.top = outlineRect.bottom + 1;

        mPowerMaxProgressRect.top = outlineRect.top;
        mPowerMaxProgressRect.bottom = outlineRect.bottom;

        // For a measured width of 500, outlineRect.right is 480 and batteryRect.left is 30, so
        // fullPowerWidth is 480 − 15 − 30 = 435.
        fullPowerWidth = outlineRect.right - GAP_OF_SHAPE_BODY - batteryRect.left;


        setMeasuredDimension(desiredWidth, desiredHeight);
    }


    public void setBattery(int battery) {
        int appliedBattery = battery;
        // Values above 100 become 100, and values below 1 become 1, so a sliver of fill is always
        // drawn.
        if (battery > 100) {
            appliedBattery = 100;
        } else if (battery < 1) {
            appliedBattery = 1;
        }
        this.battery = appliedBattery;
        MyLog.d("VerticalBatteryView", "setting battery:" + battery + ",applied battery:" + this.battery);
        // The color checks use the unclamped argument: above 40 gives color_1ACD41, 21–40 gives
        // color_FF9836, 1–20 gives color_FF5C5C. For 0 or less the previous color stays.
        if (battery > 40) {
            mPowerPaint.setColor(getContext().getColor(R.color.color_1ACD41));
        } else if (battery > 20) {
            mPowerPaint.setColor(getContext().getColor(R.color.color_FF9836));
        } else if (battery > 0) {
            mPowerPaint.setColor(getContext().getColor(R.color.color_FF5C5C));
        }
        invalidate();
    }

    public void setIsShow(boolean isShow) {
        // Showing or hiding also resets the line flag, so to show only the triangle, call
        // setIsShowLine(false) after this.
        this.isShow = isShow;
        this.isShowLine = isShow;
        invalidate();
    }

    //设置是否显示最大充电线
    public void setIsShowLine(boolean isShowLine) {
        this.isShowLine = isShowLine;
        invalidate();
    }


    public void setMaxChargingPower(int maxPower) {
        // Not clamped, and a value over 100 places the marker past the fill area.
        this.maxPower = maxPower;
        invalidate();
    }
}
