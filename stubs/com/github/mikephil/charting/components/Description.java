// Stand-in for MPAndroidChart's Description (not served): the chart's caption, which the app only switches off.
package com.github.mikephil.charting.components;

public class Description {

    /** The stand-in chart draws no caption, so there is nothing to switch. */
    public void setEnabled(boolean enabled) {
    }
}
