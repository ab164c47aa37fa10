// Stand-in for MPAndroidChart's PieDataSet (not served): the entries of a pie and their colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** Colours repeat in order when there are more slices than colours. */
    public int getColor(int index) {
        if (colors == null || colors.isEmpty()) {
            return Color.GRAY;
        }
        return colors.get(index % colors.size());
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /** Entries here carry no icons, so there is nothing to draw or offset. */
    public void setDrawIcons(boolean enabled) {
    }

    public void setIconsOffset(MPPointF offset) {
    }

    /** Slices are drawn edge to edge. */
    public void setSliceSpace(float spaceDp) {
    }

    /** Nothing is ever highlighted in this stand-in, so a selection shift has no effect. */
    public void setSelectionShift(float shiftDp) {
    }
}
