package com.ixdanex.moyutoolbox.noise;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ruler.AudioLevelListener;

import chartanim.ChartAnimator;

import chartaxis.XAxis;
import chartaxis.YAxis;

import chartdata.ChartEntry;
import chartdata.LineData;
import chartdata.LineDataSet;

import chartutil.ChartColors;
import chartutil.DisplayUnits;
import chartutil.ViewPortHandler;

import com.bumptech.glide.c_2;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.datepicker.d_2;
import com.ixdanex.moyutoolbox.BaseActivity;
import com.ixdanex.moyutoolbox.R;

import java.util.ArrayList;

import noisemeter.AudioLevelRecorder;
import noisemeter.ChartRenderer;

/**
 * Noise meter that plots levels on a line chart over 61 fixed x positions.
 */
public final class NoiseActivity extends BaseActivity implements AudioLevelListener {
    public final int recordPermissionRequestCode;
    /** @noinspection FieldCanBeLocal*/
    public final AudioLevelRecorder audioRecorder;
    public LineChart lineChart;

    public TextView titleText;
    public final ArrayList<ChartEntry> entries;
    public float maxDecibel;

    public static final int DEFAULT_INT = 0;

    public NoiseActivity() {
        super();

        this.recordPermissionRequestCode = 1001;
        this.audioRecorder = new AudioLevelRecorder();
        this.entries = new ArrayList<>();
        // 60 is the starting maximum. onCreate sets it again before the chart is built.
        this.maxDecibel = 60.0F;
    }

    @Override
    public final void onAudioLevel(int level) {
        // Chart and text updates must run on the UI thread.
        this.runOnUiThread(new androidx.core.content.res.a_2(level, 3, this));
    }

    public final void setupChart() {
        this.lineChart.setDragEnabled(false);
        this.lineChart.setScaleEnabled(false);
        this.lineChart.setDrawGridBackground(false);
        this.lineChart.setPinchZoom(false);

        XAxis xAxis = this.lineChart.getXAxis();
        xAxis.position = 2;
        xAxis.drawGridLines = false;
        xAxis.drawAxisLine = false;

        YAxis leftAxis = this.lineChart.getAxisLeft();
        leftAxis.drawGridLines = false;

        leftAxis.textColor = Color.parseColor("#94A3BB");

        // 纵轴最小可见范围为 10：据此限制纵向最大缩放倍数
        LineChart chart = this.lineChart;
        // Example: an axis range of 100 gives a cap of 10. A range of 0 would make the cap zero,
        // so no limit is applied instead. The limit is then reapplied to the current touch matrix.
        float maxScaleY = (chart.getAxisLeft().axisDependency == 1 ? chart.axisLeft.axisRange : chart.axisRight.axisRange) / 10.0F;
        ViewPortHandler viewPortHandler = chart.viewPortHandler;
        viewPortHandler.maxScaleY = maxScaleY == 0.0F ? Float.MAX_VALUE : maxScaleY;
        Matrix touchMatrix = viewPortHandler.touchMatrix;
        viewPortHandler.limitTransAndScale(viewPortHandler.contentRect, touchMatrix);

        this.lineChart.getAxisRight().enabled = false;

        this.lineChart.getDescription().enabled = false;
        this.lineChart.getLegend().enabled = false;

        ChartAnimator chartAnimator = this.lineChart.animator;

        // With a duration of 0, phaseX jumps straight to 1 and the whole line draws at once. The
        // chart animator's listener is attached so the phase change reaches the chart.
        ObjectAnimator animator = ObjectAnimator.ofFloat(chartAnimator, "phaseX", 0.0F, 1.0F);
        animator.setInterpolator(c_2.r);
        animator.setDuration(0);
        animator.addUpdateListener(chartAnimator.updateListener);
        animator.start();
        LineChart lineChart = this.lineChart;

        ChartAnimator rendererAnimator = lineChart.getAnimator();
        ViewPortHandler rendererViewPort = this.lineChart.getViewPortHandler();
        // The default renderer is replaced by one built on this chart's own animator and viewport.
        lineChart.setRenderer(new ChartRenderer(lineChart, rendererAnimator, rendererViewPort));

    }

    public final void setupDataSet() {
        LineDataSet dataSet = new LineDataSet(this.entries);
        dataSet.mode = 3;
        dataSet.cubicIntensity = 0.2F;
        int color = Color.parseColor("#08A8EC");
        // The colour list may be unset. It is cleared so the line has exactly one colour.
        if (dataSet.colors == null) {
            dataSet.colors = new ArrayList<Integer>();
        }

        dataSet.colors.clear();
        dataSet.colors.add(Integer.valueOf(color));
        dataSet.lineWidth = DisplayUnits.dpToPx(1.0F);
        // Circle colour 0 is fully transparent in ARGB, so the points draw no visible dot.
        int[] colors = new int[] {0};
        int defaultColor = ChartColors.defaultColor;

        ArrayList<Integer> colorList = new ArrayList<>();
        colorList.add(Integer.valueOf(colors[0]));
        dataSet.circleColors = colorList;

        dataSet.circleRadius = DisplayUnits.dpToPx(1.0F);
        dataSet.drawValues = false;
        ArrayList iLineDataSets = new ArrayList<>();
        iLineDataSets.add(dataSet);

        LineData lineData = new LineData(iLineDataSets);

        this.lineChart.setData(lineData);

    }

    public final void showPermissionDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        View object = (TextView) view.findViewById(R.id.btn_confirm);
        View object1 = (TextView) view.findViewById(R.id.btn_cancel);
        object.setOnClickListener(new com.google.android.material.snackbar.a_2(6, this, dialog));
        object1.setOnClickListener(new d_2(6, dialog));
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_noise);
        MaterialToolbar toolbar = (MaterialToolbar) this.toolbar;
        // The toolbar may be absent. The menu is inflated before its click listener is set.
        if (toolbar != null) {
            toolbar.inflateMenu((R.menu.db_top_menu));
        }

        toolbar = (MaterialToolbar) this.toolbar;
        if (toolbar != null) {
            toolbar.setOnMenuItemClickListener(new androidx.constraintlayout.core.state.a_2(12, this));
        }

        View textView = this.findViewById(R.id.my_text);
        this.titleText = (TextView) textView;

        View xddChart = this.findViewById(R.id.myChart);
        this.lineChart = (LineChart) xddChart;

        int i = 0;

        // This pre-fills x = 0..60 with y = -1, so the chart spans its full width before any level
        // arrives.
        for(int count = 61; i < count; ++i) {
            ChartEntry entry = new ChartEntry(i, -1.0F);
            this.entries.add(entry);
        }

        this.maxDecibel = 60.0F;
        this.setupDataSet();
        this.setupChart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 0 is PERMISSION_GRANTED. Without it, the dialog appears on every resume.
        if (this.checkSelfPermission("android.permission.RECORD_AUDIO") != 0) {
            this.showPermissionDialog();
        } else {
            this.audioRecorder.listener = this;
            this.audioRecorder.start();
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clearing the listener and the active flag stops callbacks into a paused activity.
        this.audioRecorder.listener = null;
        this.audioRecorder.active = false;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.recordPermissionRequestCode) {
            // An empty result, meaning the request was cancelled, counts as a denial.
            if (!(grantResults.length == 0) && grantResults[0] == 0) {
                this.audioRecorder.listener = this;
                this.audioRecorder.start();
            } else {
                this.showPermissionDialog();
            }
        }

    }
}
