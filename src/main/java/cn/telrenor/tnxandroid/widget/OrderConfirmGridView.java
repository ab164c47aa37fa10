/*
 * A GridView that measures to the height of all its rows, so a scrolling parent can show every
 * item.
 */
package cn.telrenor.tnxandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;
import android.widget.GridView;

/**
 * 预约确认界面GridView
 */
public class OrderConfirmGridView extends GridView {

    public OrderConfirmGridView(Context context) {
        super(context);
    }

    public OrderConfirmGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderConfirmGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size
        // that fits. With AT_MOST the grid measures to its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
