/*
 * A SeekBar that draws a text label above its thumb: the current progress plus 5, followed by "A".
 * Padding is derived from a 40dp thumb width, and onDraw moves the label along with the progress
 * fraction. setTextColor takes a color resource id and reruns initData to rebuild the paint.
 */
package cn.telrenor.tnxandroid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import cn.telrenor.tnxandroid.R;

public class TextThumbSeekBar extends SeekBar {

    private int mSeekBarMin;
    private int mThumbWidth = dp2px(40f);
    private Paint mPaint;
    private Rect mProgressTextRect = new Rect();
    /**
     * Holds a color resource id, not a color value; initData resolves it through getColor.
     */
    private int textColor = R.color.white;

    public TextThumbSeekBar(Context context) {
        this(context, null);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
        initData();
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private void initData() {
        mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getContext().getColor(textColor));
        mPaint.setTextSize(sp2px(14f));
        int padding = 20;
        // Each side gets half the thumb width minus 20 px. At density 2.0, 40dp is 80 px, so the
        // padding is 40 − 20 = 20 px.
        setPadding(mThumbWidth / 2 - padding, 0, mThumbWidth / 2 - padding, 0);

    }

    private int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    public int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    //绘制出字体矩形
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The label is offset by 5 from the raw progress: progress 11 draws "16A".
        String progress = (getProgress() + 5) + "A";//划过的进度
        mPaint.getTextBounds(progress, 0, progress.length(), mProgressTextRect);
        float percent = (getProgress() / (float) getMax());
        int offset = 20;
        // Centres the text on the thumb and subtracts a share of the thumb width that grows with
        // progress, so the label does not run past the right end as the x position nears the full
        // width.
        float textdistance = (mThumbWidth - mProgressTextRect.width()) / 2 - percent * mThumbWidth + offset;
        //减的值是为了让滑动贴滑块slide显示
        canvas.drawText(progress, percent * getWidth() + textdistance - 15, getHeight() / 2f - mProgressTextRect.height() / 2f - dp2px(8), mPaint);
    }


    /**
     * 设置进度的最小值, 默认值为0
     */
    public void setMix(int mix) {
        this.mSeekBarMin = mix;
    }

    public void setTextColor(int color) {
        // Pass a resource id such as R.color.white; initData also resets the padding.
        this.textColor = color;
        initData();
    }
}
