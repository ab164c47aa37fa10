package cn.telrenor.tnxandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

/**
 * A horizontal progress bar whose maximum and progress drawable the station sheet changes per
 * station.
 */
public class IndicatorProgressBar extends ProgressBar {

    public IndicatorProgressBar(Context context) {
        this(context, null);
    }

    public IndicatorProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setMaxProgress(int max) {
        setMax(max);
    }

    public void setBackgroundProgress(int drawableRes) {
        setProgressDrawable(ContextCompat.getDrawable(getContext(), drawableRes));
    }
}
