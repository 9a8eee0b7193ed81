/*
 * Draws incoming sound levels as a sliding 61-point line chart and shows the latest value as dB
 * text. onCreate fills the point list with 61 placeholders at -1, builds the data set on that list
 * and then sets up the chart. Each onValueChange drops the oldest point, renumbers the rest and
 * appends the new level at the right edge. Recording needs RECORD_AUDIO: when it is missing, a
 * bottom-sheet dialog asks for it, and the recorder reports to this activity only between onResume
 * and onPause.
 */
package com.ixdanex.moyutoolbox.noise;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdanex.moyutoolbox.ruler.OnValueChangeListener;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixdanex.moyutoolbox.BaseActivity;
import com.ixdanex.moyutoolbox.R;
import com.ixdanex.moyutoolbox.ToolbarMenuListener;

import java.util.ArrayList;


public final class NoiseActivity extends BaseActivity implements OnValueChangeListener {
    public final int recordPermissionRequestCode;
    /** @noinspection FieldCanBeLocal*/
    public final AudioLevelRecorder audioRecorder;
    public LineChart lineChart;

    public TextView titleText;
    /**
     * After onCreate the list always holds 61 points, because each reading removes one and adds
     * one.
     */
    public final ArrayList<Entry> entries;
    public float maxDecibel;

    public static final int DEFAULT_INT = 0;

    public NoiseActivity() {
        super();

        this.recordPermissionRequestCode = 1001;
        this.audioRecorder = new AudioLevelRecorder();
        this.entries = new ArrayList<>();
        this.maxDecibel = 60.0F;
    }

    @Override
    public final void onValueChange(int level) {
        // The list and the views are changed only on the UI thread, whatever thread the recorder
        // calls from.
        this.runOnUiThread(() -> {
            // The chart slides left: the oldest level drops out and the new one takes x = 60.
            this.entries.remove(0);
            // After the removal the points have x 1..60; renumbering turns them into 0..59, so the
            // point added at 60 closes the window.
            for (int x = 0; x < this.entries.size(); x++) {
                this.entries.get(x).setX(x);
            }
            this.entries.add(new Entry(60, level));
            // The chart is told that its data changed and is redrawn; the data set itself is not
            // rebuilt.
            this.lineChart.notifyDataSetChanged();
            this.lineChart.invalidate();
            this.titleText.setText(level + " dB");
        });
    }

    public final void setupChart() {
        // Dragging, scaling and pinch zoom are off, so the user cannot move or zoom the window.
        this.lineChart.setDragEnabled(false);
        this.lineChart.setScaleEnabled(false);
        this.lineChart.setDrawGridBackground(false);
        this.lineChart.setPinchZoom(false);

        XAxis xAxis = this.lineChart.getXAxis();
        // Labels sit at the bottom, with no vertical grid lines and no axis line.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);

        YAxis leftAxis = this.lineChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);

        leftAxis.setTextColor(Color.parseColor("#94A3BB"));

        // 纵轴最小可见范围为 10：据此限制纵向最大缩放倍数
        this.lineChart.setVisibleYRangeMinimum(10.0F, YAxis.AxisDependency.LEFT);

        // Only the left axis shows values.
        this.lineChart.getAxisRight().setEnabled(false);

        this.lineChart.getDescription().setEnabled(false);
        this.lineChart.getLegend().setEnabled(false);

        // With a duration of 0, phaseX jumps straight to 1 and the whole line draws at once.
        this.lineChart.animateX(0);
        LineChart lineChart = this.lineChart;

        lineChart.setRenderer(new LineChartRenderer(lineChart, lineChart.getAnimator(), lineChart.getViewPortHandler()));

    }

    public final void setupDataSet() {
        // The data set is built on the same entries list that onValueChange edits; its label is
        // empty because the legend is hidden.
        LineDataSet dataSet = new LineDataSet(this.entries, "");
        // Cubic smoothing at intensity 0.2 rounds the line between readings.
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setCubicIntensity(0.2F);
        // The line has exactly one colour.
        dataSet.setColor(Color.parseColor("#08A8EC"));
        dataSet.setLineWidth(1.0F);
        // Colour 0 is fully transparent, so the point circles do not show, and values are not
        // drawn next to points.
        dataSet.setCircleColor(0);
        dataSet.setCircleRadius(1.0F);
        dataSet.setDrawValues(false);

        LineData lineData = new LineData(dataSet);

        this.lineChart.setData(lineData);

    }

    public final void showPermissionDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        View confirmButton = (TextView) view.findViewById(R.id.btn_confirm);
        View cancelButton = (TextView) view.findViewById(R.id.btn_cancel);
        // Confirm asks for RECORD_AUDIO and closes the sheet; cancel only closes it.
        confirmButton.setOnClickListener(v -> {
            this.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, this.recordPermissionRequestCode);
            dialog.dismiss();
        });
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_noise);
        MaterialToolbar toolbar = (MaterialToolbar) this.toolbar;
        if (toolbar != null) {
            // The menu is inflated before the click listener is attached, so its items reach
            // ToolbarMenuListener.
            toolbar.inflateMenu((R.menu.db_top_menu));
        }

        toolbar = (MaterialToolbar) this.toolbar;
        if (toolbar != null) {
            toolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));
        }

        View titleView = this.findViewById(R.id.my_text);
        this.titleText = (TextView) titleView;

        View chartView = this.findViewById(R.id.myChart);
        this.lineChart = (LineChart) chartView;

        int i = 0;

        // The 61 placeholders at x 0..60 with y -1 fill the window before any reading, so the
        // first remove(0) always finds an entry.
        for(int count = 61; i < count; ++i) {
            Entry entry = new Entry(i, -1.0F);
            this.entries.add(entry);
        }

        this.maxDecibel = 60.0F;
        // The placeholders exist before setupDataSet wraps the list, and setupChart runs on a
        // chart that already has data.
        this.setupDataSet();
        this.setupChart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Without the permission, the dialog appears on every resume.
        if (this.checkSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            this.showPermissionDialog();
        } else {
            this.audioRecorder.listener = this;
            this.audioRecorder.start();
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clearing the listener and the recording flag stops callbacks into a paused activity.
        this.audioRecorder.listener = null;
        this.audioRecorder.recording = false;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.recordPermissionRequestCode) {
            // An empty result array counts as a denial; each denial reopens the dialog.
            if (!(grantResults.length == 0) && grantResults[0] == 0) {
                this.audioRecorder.listener = this;
                this.audioRecorder.start();
            } else {
                this.showPermissionDialog();
            }
        }

    }
}
