// Stand-in for MPAndroidChart's PieChart (com.github.PhilJay:MPAndroidChart, not served): keeps its data and draws a plain ring with a legend.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Touch is not handled here, so rotation and tap highlighting stay off whatever is set; the chart
 * draws no centre text.
 */
public class PieChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private final float[] extraOffsets = new float[4];
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private float phaseY = 1f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float sizeDp) {
        entryLabelTextSize = sizeDp;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /** Nothing is highlighted here, so clearing (null) or setting highlights changes nothing. */
    public void highlightValues(Object[] highlights) {
    }

    public void animateY(int durationMillis, TimeInterpolator easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(animation -> {
            phaseY = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data the stub draws a blank view, unlike MPAndroidChart, which writes its
        // no-data text.
        if (data == null || data.getDataSet() == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        float total = 0;
        for (int i = 0; i < entries.size(); i++) {
            labels.add(entries.get(i).getLabel());
            colors.add(set.getColor(i));
            total += entries.get(i).getValue();
        }

        RectF area = new RectF(getPaddingLeft() + extraOffsets[0] * density, getPaddingTop() + extraOffsets[1] * density,
                getWidth() - getPaddingRight() - extraOffsets[2] * density, getHeight() - getPaddingBottom() - extraOffsets[3] * density);
        RectF pieArea = legend.draw(canvas, area, labels, colors, density);
        float radius = Math.max(0, Math.min(pieArea.width(), pieArea.height()) / 2);
        float cx = pieArea.centerX();
        float cy = pieArea.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size() && total > 0; i++) {
            float sweep = entries.get(i).getValue() / total * 360f * phaseY;
            paint.setColor(colors.get(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }

        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }

        boolean drawValues = set.isDrawValuesEnabled();
        if (!drawValues && !drawEntryLabels) {
            return;
        }
        float labelRadius = drawHole ? radius * (1 + holeRadius / 100f) / 2 : radius * 0.7f;
        angle = rotationAngle;
        for (int i = 0; i < entries.size() && total > 0; i++) {
            PieEntry entry = entries.get(i);
            float sweep = entry.getValue() / total * 360f * phaseY;
            double middle = Math.toRadians(angle + sweep / 2);
            float x = cx + (float) (labelRadius * Math.cos(middle));
            float y = cy + (float) (labelRadius * Math.sin(middle));
            paint.setTextAlign(Paint.Align.CENTER);
            if (drawValues) {
                paint.setColor(data.getValueTextColor());
                paint.setTextSize(data.getValueTextSize() * density);
                // The stub always passes each slice's percentage share to the formatter, whereas
                // MPAndroidChart passes the raw entry value unless percent values are turned on.
                canvas.drawText(data.getValueFormatter().getFormattedValue(entry.getValue() / total * 100f), x, y, paint);
                y += paint.getFontSpacing();
            }
            if (drawEntryLabels && entry.getLabel() != null) {
                paint.setColor(entryLabelColor);
                paint.setTextSize(entryLabelTextSize * density);
                canvas.drawText(entry.getLabel(), x, y, paint);
            }
            angle += sweep;
        }
    }
}
