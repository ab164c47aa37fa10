// Stand-in for MPAndroidChart's PercentFormatter (not served): writes a slice's share as a percentage.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public String getFormattedValue(float percent) {
        return format.format(percent) + " %";
    }
}
