/*
 * A paragraph span that indents the first lines of a paragraph by margin pixels and the rest by
 * none, drawing nothing in the space it leaves.
 */
package cn.telrenor.tnxandroid.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

/**
 * Indents the first lines of a paragraph by margin pixels, leaving room for an image beside them.
 */
public class MyLeadingMarginSpan implements LeadingMarginSpan.LeadingMarginSpan2 {

    private final int margin;
    private final int lines;

    public MyLeadingMarginSpan(int margin, int lines) {
        this.margin = margin;
        this.lines = lines;
    }

    @Override
    public int getLeadingMarginLineCount() {
        return lines;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return first ? margin : 0;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
    }
}
