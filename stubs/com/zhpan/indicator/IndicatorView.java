// Stand-in for zhpan's IndicatorView (com.github.zhpanvip:viewpagerindicator, not served): one dot per page of a ViewPager2, the current one in the checked colour.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotGap;
    private ViewPager2 pager;
    private int pageCount;
    private int current;
    private int normalColor = Color.LTGRAY;
    private int checkedColor = Color.DKGRAY;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotRadius = 3 * density;
        dotGap = 6 * density;
    }

    public void setupWithViewPager(ViewPager2 viewPager) {
        pager = viewPager;
        // Only onPageSelected is followed, so the checked dot jumps once a page is selected; it
        // does not slide along while the pager is dragged, as the library's slide modes do.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        notifyDataChanged();
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
    }

    /** Reads the page count again from the pager's adapter. */
    public void notifyDataChanged() {
        pageCount = pager != null && pager.getAdapter() != null ? pager.getAdapter().getItemCount() : 0;
        current = pager != null ? pager.getCurrentItem() : 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (pageCount * 2 * dotRadius + Math.max(0, pageCount - 1) * dotGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * dotRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = pageCount * 2 * dotRadius + Math.max(0, pageCount - 1) * dotGap;
        float x = (getWidth() - total) / 2 + dotRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == current ? checkedColor : normalColor);
            canvas.drawCircle(x, y, dotRadius, paint);
            x += 2 * dotRadius + dotGap;
        }
    }
}
