package cn.eltalor.hyjz.view.scene;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import b.d.a.a.d.b_2;
import b.d.a.a.d.c_2;
import b.d.a.a.k.a_2;

import cn.eltalor.hyjz.R;

import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a sample bar chart from six fixed values.
 */
public class TestActivity extends AppCompatActivity {

    private BarChart chart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barchart);
        chart = findViewById(R.id.chart1);
        chart.getDescription().a(false);

        chart.setMaxVisibleValueCount(60);
        chart.setPinchZoom(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);

        b.d.a.a.c.i xAxis = chart.getXAxis();
        xAxis.a(b.d.a.a.c.i.a_2.BOTTOM);
        xAxis.b(false);

        chart.getAxisLeft().b(false);

        chart.a(1500);

        chart.getLegend().a(false);

        chart.setScaleEnabled(false);

        ArrayList<c_2> values = new ArrayList<>();

        List<Integer> integers = new ArrayList<>();
        // For i from 0 to 5, mult is i*4, giving 0, 4, 8, 12, 16, 20. Its int value goes into
        // integers, which both Y-axis renderers receive, and value.a gets i*2+3, giving 3, 5, ...
        // 13.
        for (int i = 0; i < 6; i++) {
            float mult = i * (float) 4;
            int index = (int) mult;
            integers.add(index);

            c_2 value = new c_2(i, mult);
            value.a(i * 2 + 3);
            values.add(value);
        }

        chart.getRendererRightYAxis().a(integers);
        chart.getRendererLeftYAxis().a(integers);

        b.d.a.a.d.f<c_2> set1;

        // create a dataset
        set1 = new b_2(values, "Data Set");

        set1.a(a_2.e);
        set1.b(true);

        ArrayList dataSets = new ArrayList<>();
        dataSets.add(set1);

        b.d.a.a.d.a_2 data = new b.d.a.a.d.a_2(dataSets);


        data.a(false);
        chart.setData(data);
        chart.setFitBars(true);

    }
}
