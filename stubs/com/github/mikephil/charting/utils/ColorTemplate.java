// Stand-in for MPAndroidChart's ColorTemplate (not served): ready-made palettes for slices.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /**
     * The stub's palette shades are not exactly MPAndroidChart's.
     */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(190, 230, 160), Color.rgb(250, 240, 150), Color.rgb(250, 200, 150),
            Color.rgb(160, 215, 240), Color.rgb(250, 150, 160)
    };
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(215, 80, 125), Color.rgb(250, 150, 50), Color.rgb(245, 200, 70),
            Color.rgb(100, 180, 150), Color.rgb(50, 145, 200)
    };
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(190, 40, 60), Color.rgb(240, 130, 10), Color.rgb(250, 210, 20),
            Color.rgb(100, 150, 40), Color.rgb(40, 90, 160)
    };
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(205, 230, 225), Color.rgb(150, 200, 195), Color.rgb(110, 165, 165),
            Color.rgb(70, 125, 135), Color.rgb(40, 85, 100)
    };
    public static final int[] PASTEL_COLORS = {
            Color.rgb(65, 105, 140), Color.rgb(130, 150, 95), Color.rgb(180, 110, 95),
            Color.rgb(195, 175, 110), Color.rgb(120, 100, 150)
    };

    /** Android's holo blue. */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
