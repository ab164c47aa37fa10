// Stand-in for MPAndroidChart's Easing (not served): timing curves for chart animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction EaseInOutQuad = t -> t < 0.5f ? 2f * t * t : -1f + (4f - 2f * t) * t;
}
