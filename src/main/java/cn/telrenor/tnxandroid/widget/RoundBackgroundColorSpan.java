/*
 * A text span that draws its characters over a filled rounded rectangle, padded by the radius on
 * both sides. draw uses the width that getSize last stored in mSize, so getSize must run first for
 * the same text.
 */
package cn.telrenor.tnxandroid.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoundBackgroundColorSpan extends ReplacementSpan {

    private int bgColor;
    private int textColor;
    /**
     * Text width plus twice the radius, set in getSize. For 40 px of text and radius 8 it is 56,
     * and getSize returns 57.
     */
    private int mSize;
    private int mRadius;


    public RoundBackgroundColorSpan(int bgColor, int textColor, int mRadius) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.mRadius = mRadius;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int oldColor = paint.getColor();
        float oldSize = paint.getStrokeWidth();

        // 先画圆角矩形
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);// 设置画笔的锯齿效果

        // The box spans from the paint's ascent above baseline y to its descent below, covering
        // the glyph height.
        RectF oval3 = new RectF(x, y + paint.ascent(), x + mSize, y + paint.descent());// 设置个新的长方形，扫描测量
        canvas.drawRoundRect(oval3, mRadius, mRadius, paint);

        // 再画文本
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(oldSize);
        // Starting at x + mRadius leaves mRadius of padding on each side of the text inside the
        // box.
        canvas.drawText(text, start, end, x + mRadius, y, paint);

        paint.setColor(oldColor);

    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {

        mSize = (int) (paint.measureText(text, start, end) + mRadius*2);

        return mSize + 1;
    }
}
