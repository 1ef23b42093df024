/*
 * Draws a fixed six-bar chart. onCreate turns off the description, legend, grid lines, zoom and
 * highlighting. It builds the entries in a loop, passes the same integer list to both Y-axis
 * renderers through setFixedAxisValues, and sets the data, with bars animating along Y for 1.5
 * seconds.
 */
package cn.eltalor.hyjz.view.scene;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import cn.eltalor.hyjz.R;

import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends AppCompatActivity {

    private BarChart chart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barchart);
        chart = findViewById(R.id.chart1);
        chart.getDescription().setEnabled(false);

        // Value labels are drawn only while fewer than 60 entries are visible, so all six bars
        // show theirs.
        chart.setMaxVisibleValueCount(60);
        chart.setPinchZoom(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        chart.getAxisLeft().setDrawGridLines(false);

        chart.animateY(1500);

        chart.getLegend().setEnabled(false);

        // Scaling is off on both axes, which also makes the pinch-zoom setting above irrelevant.
        chart.setScaleEnabled(false);

        ArrayList<BarEntry> values = new ArrayList<>();

        List<Integer> integers = new ArrayList<>();
        // For i from 0 to 5, mult is i*4, giving 0, 4, 8, 12, 16, 20. Its int value goes into
        // integers, which both Y-axis renderers receive, and value.setY gets i*2+3, giving 3, 5, ...
        // 13.
        for (int i = 0; i < 6; i++) {
            float mult = i * 4f;
            integers.add((int) mult);

            // The x value is the bar index. The y given here, equal to mult, is replaced on the
            // next line, so the bar at x 2 is 7 high, not 8.
            BarEntry value = new BarEntry(i, mult);
            value.setY(i * 2 + 3);
            values.add(value);
        }

        chart.getRendererRightYAxis().setFixedAxisValues(integers);
        chart.getRendererLeftYAxis().setFixedAxisValues(integers);

        BaseDataSet<BarEntry> set1;

        // create a dataset
        set1 = new BarDataSet(values, "Data Set");

        // VORDIPLOM_COLORS holds five colours and MPAndroidChart cycles through them, so the sixth
        // bar reuses the first colour.
        set1.setColors(ColorTemplate.VORDIPLOM_COLORS);
        set1.setDrawValues(true);

        // A raw ArrayList, so that set1, declared as BaseDataSet, can be added and handed to
        // BarData.
        ArrayList dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);


        data.setHighlightEnabled(false);
        chart.setData(data);
        // setFitBars pads the x range by half a bar width on each side, so the first and last bars
        // are not cut off.
        chart.setFitBars(true);

    }
}
