/*
 * A ViewPager whose height follows the measured height of the child at the current item's index,
 * unless the parent fixes the height exactly. onMeasure lets ViewPager measure first, re-measures
 * that child with the pager's own specs, and then replaces only the height.
 */
package cn.telrenor.tnxandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentHeightViewPager extends ViewPager {

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        View tab = getChildAt(getCurrentItem());

        if (tab != null) {
            // The child is measured again with the pager's specs so its natural height is known
            // before measureHeight reads it.
            tab.measure(widthMeasureSpec, heightMeasureSpec);
        }

        heightMeasureSpec = measureHeight(heightMeasureSpec, tab);
        setMeasuredDimension(getMeasuredWidth(), heightMeasureSpec);
    }


    private int measureHeight(int heightMeasureSpec, View tab) {
        int result = 0;

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY keeps the given height, AT_MOST caps the content height (limit 800 with content
        // 500 gives 500) and UNSPECIFIED uses the content height; no child gives 0.
        if (heightMode == MeasureSpec.EXACTLY) {
            result = heightSpecSize;
        } else {
            final int contentHeight = (tab != null) ? tab.getMeasuredHeight() : 0;

            if (heightMode == MeasureSpec.AT_MOST) {
                result = Math.min(contentHeight, heightSpecSize);
            } else {
                result = contentHeight;
            }
        }

        return result;
    }

    //这是计算viewpager视图的宽高方法
        public void measeureView(View view){
            // Measures the view at its natural size with no limit in either direction.
            view.measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
        }

}
