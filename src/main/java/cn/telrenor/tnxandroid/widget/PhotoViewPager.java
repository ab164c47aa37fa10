/*
 * A ViewPager subclass that adds no behaviour of its own: both constructors hand the context and
 * XML attributes straight to ViewPager.
 */
package cn.telrenor.tnxandroid.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the full-screen photo viewer.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
