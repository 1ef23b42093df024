/*
 * Shows the outcome of an evaluation: the result texts are joined as paragraphs, and the dimension
 * scores are drawn as a six-bar chart with a label view under each bar. A mode of 1 means
 * pre-course and hides the history link. Other modes show the link, which leads to the lesson's
 * past records. Clicks on the history link and the finish button go through small listener
 * classes. Those classes call openHistory and finishActivity.
 */
package cn.eltalor.hyjz.view.scene;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.EvaluateResultBean;
import cn.eltalor.hyjz.util.DebugLog;

import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * 学习评价结果Fragment
 */
public class EvaluateResultFragment extends Fragment {
    private TextView titleView;
    private TextView recordsView;
    private TextView resultTipView;
    private TextView resultContentView;
    private BarChart chart;
    private FancyButton finishButton;
    private TextView[] columnViews;
    /**
     * Read from the "result" key; 1 gives the pre-course title and hides the records link.
     */
    private int mode;
    private EvaluateResultBean result;
    private String lessonId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log("EvaluateResultFragment.java onCreate");
        Bundle args = getArguments();
        if (args != null) {
            this.mode = args.getInt("result");
            this.result = (EvaluateResultBean) args.getSerializable("evaluate_result");
            this.lessonId = args.getString("lesson_id");
        } else {
            // With no arguments result stays null, so showResult returns at once and the chart and
            // text stay empty.
            this.mode = 1;
            this.result = null;
            this.lessonId = "";
        }
    }

    public static Fragment newInstance(int result, String lessonId, EvaluateResultBean resultBean) {
        Fragment fragment = new EvaluateResultFragment();
        Bundle data = new Bundle();
        data.putInt("result", result);
        data.putSerializable("evaluate_result", resultBean);
        data.putString("lesson_id", lessonId);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        DebugLog.log("EvaluateResultFragment.java onCreateView");
        return inflateView(inflater, container, savedInstanceState);
    }

    private View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evaluate_result, container, false);
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.recordsView = (TextView) view.findViewById(R.id.tv_records);
        // The listener is attached in both modes, but in mode 1 the view is GONE and cannot be
        // tapped.
        this.recordsView.setOnClickListener(new HistoryClickListener(this));

        if (1 == this.mode) {
            this.titleView.setText(getString(R.string.scene_evaluate));
            this.recordsView.setVisibility(View.GONE);
        } else {
            this.titleView.setText(getString(R.string.scene_evaluate_after));
            this.recordsView.setVisibility(View.VISIBLE);
        }
        this.resultTipView = (TextView) view.findViewById(R.id.tv_result_tip);
        this.resultContentView = (TextView) view.findViewById(R.id.tv_result_content);
        this.chart = (BarChart) view.findViewById(R.id.chart);
        // Six slots, matching the six label views and the six bars drawn in showResult; the array
        // is kept when the view is inflated again.
        if (this.columnViews == null) {
            this.columnViews = new TextView[6];
        }
        this.columnViews[0] = (TextView) view.findViewById(R.id.chart_column_1);
        this.columnViews[1] = (TextView) view.findViewById(R.id.chart_column_2);
        this.columnViews[2] = (TextView) view.findViewById(R.id.chart_column_3);
        this.columnViews[3] = (TextView) view.findViewById(R.id.chart_column_4);
        this.columnViews[4] = (TextView) view.findViewById(R.id.chart_column_5);
        this.columnViews[5] = (TextView) view.findViewById(R.id.chart_column_6);

        // Must run after the chart and all six label views are bound, since it writes to them.
        this.showResult();

        this.finishButton = (FancyButton) view.findViewById(R.id.btn_finish);
        this.finishButton.setOnClickListener(new FinishClickListener(this));
        return view;
    }

    private void showResult() {
        if (this.result == null || this.result.dimensionResult == null) {
            return;
        }

        // Paragraphs are separated by a blank line with none after the last, so ["A", "B"] becomes
        // "A\n\nB".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < this.result.evaluationResult.size(); i++) {
            builder.append(this.result.evaluationResult.get(i));
            if (i < this.result.evaluationResult.size() - 1)
                builder.append("\n\n");
        }
        this.resultContentView.setText(builder.toString());

        // The chart is made static: no description, legend, zoom, pinch or highlight, and only the
        // Y animation remains.
        this.chart.getDescription().setEnabled(false);

        this.chart.setMaxVisibleValueCount(100);
        this.chart.setPinchZoom(false);

        this.chart.setDrawBarShadow(false);
        this.chart.setDrawGridBackground(false);

        XAxis xAxis = this.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        this.chart.getAxisLeft().setDrawGridLines(false);

        this.chart.animateY(1500);

        this.chart.getLegend().setEnabled(false);

        this.chart.setScaleEnabled(false);

        List<BarEntry> values = new ArrayList<BarEntry>();
        List<Integer> yAsisValues = new ArrayList<>();
        int yAxisIntervan = 0;
        int size = this.result.dimensionResult.size();
        int maxScrore = 0;
        // The maximum starts at 0, so it never falls below 0 whatever the scores.
        for (int i = 0; i < size; i++) {
            if (maxScrore < this.result.dimensionResult.get(i).score) {
                maxScrore = this.result.dimensionResult.get(i).score;
            }
        }
        // six y-axis steps wide enough to hold the highest score
        yAxisIntervan = maxScrore / 6;
        // Worked values: max 4 gives step 1 and ticks 0 to 5; max 20 gives 20/6 = 3, then (3+1)*2
        // = 8 and ticks 0 to 40; max 6 gives step 4 and ticks 0 to 20, so the top tick is at least
        // the highest score.
        if (maxScrore < 6) {
            yAxisIntervan = 1;
        } else {
            yAxisIntervan = (yAxisIntervan + 1) * 2;
        }
        // Exactly six bars are always built: bars past the number of dimensions get a height of 0,
        // and dimensions after the sixth are not drawn. The starting height i*step is always
        // replaced by setY.
        for (int i = 0; i < 6; i++) {
            yAsisValues.add(i * yAxisIntervan);
            BarEntry entry = new BarEntry(i, i * yAxisIntervan);
            if (i < size) {
                entry.setY(this.result.dimensionResult.get(i).score);
                // An empty dimension name leaves the label text from the layout in place.
                if (!TextUtils.isEmpty(this.result.dimensionResult.get(i).name)) {
                    this.columnViews[i].setText(this.result.dimensionResult.get(i).name);
                }
            } else {
                entry.setY(0);
            }
            values.add(entry);
        }
        // Both Y axes get the same six tick values computed above, so their ticks line up with the
        // step.
        this.chart.getRendererRightYAxis().setFixedAxisValues(yAsisValues);
        this.chart.getRendererLeftYAxis().setFixedAxisValues(yAsisValues);

        BaseDataSet<BarEntry> set1;

        set1 = new BarDataSet(values, "Data Set");
        set1.setColors(ColorTemplate.VORDIPLOM_COLORS);
        set1.setDrawValues(true);

        List dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        // Highlighting is off, so tapping a bar changes nothing.
        data.setHighlightEnabled(false);

        this.chart.setData(data);
        this.chart.setFitBars(true);
    }

    /**
     * Ends the hosting activity, which closes the result screen together with this fragment.
     */
    final void finishActivity() {
        this.getActivity().finish();
    }

    /**
     * Opens the history list for the lesson id taken from the arguments.
     */
    final void openHistory() {
        HistoricalRecordsActivity.start(getContext(), this.lessonId);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
