// Stand-in for MPAndroidChart's Legend (not served): a colour box and a label per slice, placed beside the pie.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

public class Legend {

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendDirection { LEFT_TO_RIGHT, RIGHT_TO_LEFT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendDirection direction = LegendDirection.LEFT_TO_RIGHT;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside;
    private float xEntrySpace = 6f;
    private float yEntrySpace;
    private float yOffset = 3f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setVerticalAlignment(LegendVerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public void setDirection(LegendDirection direction) {
        this.direction = direction;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public void setXEntrySpace(float spaceDp) {
        this.xEntrySpace = spaceDp;
    }

    public void setYEntrySpace(float spaceDp) {
        this.yEntrySpace = spaceDp;
    }

    public void setYOffset(float offsetDp) {
        this.yOffset = offsetDp;
    }

    /**
     * Draws the entries into area and, unless the legend is drawn inside, returns area minus the
     * strip the legend took, for the pie to use.
     */
    public RectF draw(Canvas canvas, RectF area, List<String> labels, List<Integer> colors, float density) {
        if (labels.isEmpty()) {
            return area;
        }
        paint.setTextSize(11f * density);
        float box = 8f * density;
        float gap = 4f * density;
        float lineHeight = Math.max(box, paint.getFontSpacing()) + yEntrySpace * density;
        float[] widths = new float[labels.size()];
        float maxWidth = 0;
        float rowWidth = 0;
        for (int i = 0; i < labels.size(); i++) {
            widths[i] = box + gap + paint.measureText(labels.get(i) == null ? "" : labels.get(i));
            maxWidth = Math.max(maxWidth, widths[i]);
            rowWidth += widths[i] + (i > 0 ? xEntrySpace * density : 0);
        }
        boolean vertical = orientation == LegendOrientation.VERTICAL;
        float blockWidth = vertical ? maxWidth : rowWidth;
        float blockHeight = vertical ? lineHeight * labels.size() : lineHeight;

        float left;
        if (horizontalAlignment == LegendHorizontalAlignment.LEFT) {
            left = area.left;
        } else if (horizontalAlignment == LegendHorizontalAlignment.RIGHT) {
            left = area.right - blockWidth;
        } else {
            left = area.centerX() - blockWidth / 2;
        }
        float top;
        if (verticalAlignment == LegendVerticalAlignment.TOP) {
            top = area.top + yOffset * density;
        } else if (verticalAlignment == LegendVerticalAlignment.BOTTOM) {
            top = area.bottom - blockHeight - yOffset * density;
        } else {
            top = area.centerY() - blockHeight / 2;
        }

        float x = left;
        float y = top;
        for (int i = 0; i < labels.size(); i++) {
            float entryLeft = vertical && horizontalAlignment == LegendHorizontalAlignment.RIGHT ? left + blockWidth - widths[i] : x;
            float textWidth = widths[i] - box - gap;
            float boxLeft = direction == LegendDirection.LEFT_TO_RIGHT ? entryLeft : entryLeft + textWidth + gap;
            float textLeft = direction == LegendDirection.LEFT_TO_RIGHT ? entryLeft + box + gap : entryLeft;
            float centerY = y + lineHeight / 2;
            paint.setColor(colors.get(i));
            canvas.drawRect(boxLeft, centerY - box / 2, boxLeft + box, centerY + box / 2, paint);
            paint.setColor(0xFF666666);
            canvas.drawText(labels.get(i) == null ? "" : labels.get(i), textLeft, centerY - (paint.ascent() + paint.descent()) / 2, paint);
            if (vertical) {
                y += lineHeight;
            } else {
                x += widths[i] + xEntrySpace * density;
            }
        }

        if (drawInside) {
            return area;
        }
        RectF rest = new RectF(area);
        if (vertical && horizontalAlignment == LegendHorizontalAlignment.RIGHT) {
            rest.right -= blockWidth + gap;
        } else if (vertical && horizontalAlignment == LegendHorizontalAlignment.LEFT) {
            rest.left += blockWidth + gap;
        } else if (verticalAlignment == LegendVerticalAlignment.TOP) {
            rest.top += blockHeight + yOffset * density;
        } else if (verticalAlignment == LegendVerticalAlignment.BOTTOM) {
            rest.bottom -= blockHeight + yOffset * density;
        }
        return rest;
    }
}
