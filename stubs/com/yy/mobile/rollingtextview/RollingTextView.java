// Stand-in for RollingText's RollingTextView (io.github.yvescheung:RollingText, not served): a View that draws its text and, on change, rolls each
// character to its new one through the char orders; the texts are lined up on the right. Reads android:textSize, textColor and gravity.
package com.yy.mobile.rollingtextview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import java.util.ArrayList;
import java.util.List;

public class RollingTextView extends View {

    /** Sorted, as obtainStyledAttributes needs. */
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.gravity};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<CharSequence> charOrders = new ArrayList<>();
    private CharOrderStrategy charStrategy = Strategy.NormalAnimation();
    private long animationDuration = 750;
    private int gravity = Gravity.START | Gravity.CENTER_VERTICAL;
    private CharSequence text = "";
    private CharSequence oldText = "";
    private float progress = 1f;
    private ValueAnimator animator;

    public RollingTextView(Context context) {
        this(context, null);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        paint.setTextSize(a.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
        paint.setColor(a.getColor(1, Color.BLACK));
        gravity = a.getInt(2, gravity);
        a.recycle();
    }

    public void addCharOrder(CharSequence order) {
        charOrders.add(order);
    }

    public void setCharStrategy(CharOrderStrategy strategy) {
        charStrategy = strategy;
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        setText(text, true);
    }

    public void setText(CharSequence text, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        oldText = this.text;
        this.text = text == null ? "" : text;
        requestLayout();
        if (!animate || oldText.toString().equals(this.text.toString())) {
            progress = 1f;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        progress = 0f;
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(Math.max(paint.measureText(text.toString()), paint.measureText(oldText.toString())))
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(paint.getFontSpacing()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int columns = Math.max(text.length(), oldText.length());
        float[] widths = new float[columns];
        List<List<Character>> paths = new ArrayList<>();
        float total = 0;
        for (int i = 0; i < columns; i++) {
            char from = charAt(oldText, i - (columns - oldText.length()));
            char to = charAt(text, i - (columns - text.length()));
            paths.add(progress >= 1f ? single(to) : charStrategy.findPath(from, to, charOrders));
            widths[i] = width(from) + (width(to) - width(from)) * progress;
            total += widths[i];
        }

        float lineHeight = paint.getFontSpacing();
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        float inner = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft() + (horizontal == Gravity.RIGHT ? inner - total : horizontal == Gravity.CENTER_HORIZONTAL ? (inner - total) / 2 : 0);
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        float innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float top = getPaddingTop() + (vertical == Gravity.TOP ? 0 : vertical == Gravity.BOTTOM ? innerHeight - lineHeight : (innerHeight - lineHeight) / 2);
        float baseline = top - paint.ascent();

        canvas.save();
        canvas.clipRect(getPaddingLeft(), top, getWidth() - getPaddingRight(), top + lineHeight);
        for (int i = 0; i < columns; i++) {
            List<Character> path = paths.get(i);
            float position = progress * (path.size() - 1);
            int index = (int) position;
            float fraction = position - index;
            drawChar(canvas, path.get(index), x, baseline - fraction * lineHeight);
            if (index + 1 < path.size()) {
                drawChar(canvas, path.get(index + 1), x, baseline + (1 - fraction) * lineHeight);
            }
            x += widths[i];
        }
        canvas.restore();
    }

    private void drawChar(Canvas canvas, char c, float x, float y) {
        if (c != '\0') {
            canvas.drawText(String.valueOf(c), x, y, paint);
        }
    }

    private float width(char c) {
        return c == '\0' ? 0 : paint.measureText(String.valueOf(c));
    }

    private static char charAt(CharSequence s, int index) {
        return index >= 0 && index < s.length() ? s.charAt(index) : '\0';
    }

    private static List<Character> single(char c) {
        List<Character> path = new ArrayList<>();
        path.add(c);
        return path;
    }
}
