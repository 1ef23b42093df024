// Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting), written for this app, not the maker's code.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.YAxisRenderer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws the BarData it holds as plain bars, one rect per entry, placed by the entry's x. The
 * height scale runs from 0 to the largest of the fixed Y tick values (set on the axis renderers)
 * and the data; the ticks are drawn as labels on the left axis (when enabled) and the right one,
 * with grid lines at them.
 */
public class BarChart extends View {

    /**
     * The description and legend are kept only so callers can set them; onDraw never reads them,
     * whereas MPAndroidChart draws the description text and the legend.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxisRenderer rendererLeftYAxis = new YAxisRenderer();
    private final YAxisRenderer rendererRightYAxis = new YAxisRenderer();

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat valueFormat = new DecimalFormat("0.#");

    private BarData data;
    private int maxVisibleValueCount = 100;
    private boolean drawBarShadow;
    private boolean drawGridBackground;
    private boolean fitBars;
    private float phaseY = 1f;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        shadowPaint.setColor(Color.rgb(235, 235, 235));
        gridPaint.setColor(Color.rgb(220, 220, 220));
        gridPaint.setStrokeWidth(Math.max(1f, density));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(10 * density);
    }

    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    /** This stand-in takes no gestures, so there is no zoom to switch. */
    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /** This stand-in takes no gestures, so there is no scaling to switch. */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setFitBars(boolean enabled) {
        this.fitBars = enabled;
        invalidate();
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public Legend getLegend() {
        return legend;
    }

    public YAxisRenderer getRendererLeftYAxis() {
        return rendererLeftYAxis;
    }

    public YAxisRenderer getRendererRightYAxis() {
        return rendererRightYAxis;
    }

    /** Grows the bars from 0 to full height over durationMillis. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** The ticks of one axis: its fixed values, else five even steps up to the data's maximum. */
    private List<Integer> ticksFor(YAxisRenderer renderer, float dataMax) {
        List<Integer> fixed = renderer.getFixedAxisValues();
        if (fixed != null && !fixed.isEmpty()) {
            return fixed;
        }
        List<Integer> ticks = new ArrayList<>();
        int step = Math.max(1, (int) Math.ceil(dataMax / 5f));
        for (int i = 0; i <= 5; i++) {
            ticks.add(i * step);
        }
        return ticks;
    }

    private static int maxOf(List<Integer> values) {
        int max = 0;
        for (Integer v : values) {
            if (v != null && v > max) {
                max = v;
            }
        }
        return max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float dataMax = data == null ? 0 : data.getYMax();
        List<Integer> leftTicks = ticksFor(rendererLeftYAxis, dataMax);
        List<Integer> rightTicks = ticksFor(rendererRightYAxis, dataMax);
        float scaleMax = Math.max(dataMax, Math.max(maxOf(leftTicks), maxOf(rightTicks)));
        if (scaleMax <= 0) {
            scaleMax = 1;
        }

        float labelWidth = textPaint.measureText("0000") + 4 * density;
        float textHeight = textPaint.getTextSize();
        float left = getPaddingLeft() + (axisLeft.isEnabled() ? labelWidth : 0);
        float right = getWidth() - getPaddingRight() - labelWidth;
        float top = getPaddingTop() + textHeight * 1.5f;
        float bottom = getHeight() - getPaddingBottom() - textHeight / 2f;
        if (right <= left || bottom <= top) {
            return;
        }
        float height = bottom - top;

        if (drawGridBackground) {
            Paint bg = new Paint();
            bg.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, bg);
        }

        // Y ticks: grid lines and labels.
        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (Integer tick : leftTicks) {
            float y = bottom - tick / scaleMax * height;
            if (axisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(left, y, right, y, gridPaint);
            }
            if (axisLeft.isEnabled()) {
                canvas.drawText(String.valueOf(tick), left - 2 * density, y + textHeight / 3f, textPaint);
            }
        }
        // The right axis (always on, with grid lines) draws the grid when the left one does not.
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (Integer tick : rightTicks) {
            float y = bottom - tick / scaleMax * height;
            if (!axisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(left, y, right, y, gridPaint);
            }
            canvas.drawText(String.valueOf(tick), right + 2 * density, y + textHeight / 3f, textPaint);
        }

        if (xAxis.isEnabled()) {
            // The x-axis gets only a line here, with no labels; MPAndroidChart also draws x labels
            // at the chosen position.
            float y = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? top : bottom;
            canvas.drawLine(left, y, right, y, gridPaint);
        }

        if (data == null || data.getEntryCount() == 0) {
            return;
        }

        // X range: every entry gets a slot one x-unit wide, centred on its x.
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                float x = set.getEntryForIndex(i).getX();
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
            }
        }
        float slot = (right - left) / (maxX - minX + 1f);
        // Bar width is a fixed share of each slot here, 0.85 with fitBars and 0.7 without.
        // MPAndroidChart takes the width from BarData (0.85 x-units by default) and uses fitBars
        // only to pad the x range by half a bar on each side.
        float barWidth = slot * (fitBars ? 0.85f : 0.7f);
        boolean drawValues = data.getEntryCount() <= maxVisibleValueCount;

        textPaint.setTextAlign(Paint.Align.CENTER);
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float centre = left + (entry.getX() - minX + 0.5f) * slot;
                float barLeft = centre - barWidth / 2f;
                float barRight = centre + barWidth / 2f;
                if (drawBarShadow) {
                    canvas.drawRect(barLeft, top, barRight, bottom, shadowPaint);
                }
                // Negative values are clamped to zero height here, while MPAndroidChart draws
                // negative bars below the zero line.
                float value = Math.max(0f, entry.getY());
                float barTop = bottom - Math.min(value, scaleMax) / scaleMax * height * phaseY;
                barPaint.setColor(set.getColor(i));
                canvas.drawRect(barLeft, barTop, barRight, bottom, barPaint);
                if (drawValues && set.isDrawValuesEnabled()) {
                    canvas.drawText(valueFormat.format(entry.getY()), centre, barTop - textHeight / 3f, textPaint);
                }
            }
        }
    }
}
