/*
 * Shows a bubble level: while the screen is in the foreground it listens to the orientation sensor
 * and turns pitch and roll into a bubble position inside the SpiritView ring image. It writes that
 * position into the view's offsets, asks the view to redraw, and shows the matching angles as
 * text. The listener is registered in onResume and removed in onPause and onStop, so readings
 * arrive only while the screen is visible.
 */
package com.ixdanex.moyutoolbox.spirit;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdanex.moyutoolbox.BaseActivity;
import com.ixdanex.moyutoolbox.ToolbarMenuListener;
import com.ixdanex.moyutoolbox.R;


public class SpiritActivity extends BaseActivity implements SensorEventListener {
    /**
     * Tilt in degrees that moves the bubble from the centre to the edge of the ring; larger tilts
     * pin it to the edge.
     */
    public final int maxAngle = 90;
    public SpiritView spiritView;

    public TextView horizontalAngleText;
    public TextView verticalAngleText;

    public SensorManager sensorManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_spirit);

        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarColor(R.color.white);
        bar.fitsSystemWindows(true);
        bar.init();

        MaterialToolbar topAppBar = findViewById(R.id.toolbar);
        topAppBar.setOnMenuItemClickListener(new ToolbarMenuListener(this));

        this.spiritView = this.findViewById(R.id.spiritView);
        this.horizontalAngleText = this.findViewById(R.id.horizontal_angle_text);
        this.verticalAngleText = this.findViewById(R.id.vertical_angle_text);

        // 获取传感器管理器
        this.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public final void onPause() {
        // 取消订阅传感器事件
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 重新监听传感器事件
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // SENSOR_DELAY_GAME gives updates fast enough for smooth movement; onCreate has already
        // run by now, so onSensorChanged can read the view's bitmaps.
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public final void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        // A missing sensor gives type 0, which matches no case, so the event is ignored.
        int sensorType = event.sensor != null ? event.sensor.getType() : 0;
        switch (sensorType) {
            case Sensor.TYPE_ORIENTATION -> {
                // 获取垂直方向（y轴）的角度值
                float vc = values[1];

                // 获取水平方向（z轴）的角度值
                float hc = values[2];

                // 根据倾斜角度计算气泡位置，超出范围时贴边
                int x = (spiritView.ringBitmap.getWidth() - spiritView.bubbleBitmap.getWidth()) / 2;
                int y = (spiritView.ringBitmap.getHeight() - spiritView.bubbleBitmap.getHeight()) / 2;
                // Both axes start at the bubble's centred top-left corner and move in proportion
                // to tilt. For example, with a 600 px ring and a 40 px bubble the centre is 280,
                // and a roll of 45° gives 280 + 280 × 45 / 90 = 420. Past ±90° the bubble is
                // pinned to one side, and positive roll pins it to the left (x = 0).
                if (Math.abs(hc) <= maxAngle) {
                    x += (int) ((spiritView.ringBitmap.getWidth() - spiritView.bubbleBitmap.getWidth()) / 2 * hc / maxAngle);
                } else if (hc > 0) x = 0;
                else x = spiritView.ringBitmap.getWidth() - spiritView.bubbleBitmap.getWidth();
                // Pitch is handled the same way, but positive pitch beyond 90° pins the bubble to
                // the bottom.
                if (Math.abs(vc) <= maxAngle) {
                    y += (int) ((spiritView.ringBitmap.getHeight() - spiritView.bubbleBitmap.getHeight()) / 2 * vc / maxAngle);
                } else if (vc > 0) y = spiritView.ringBitmap.getHeight() - spiritView.bubbleBitmap.getHeight();
                else y = 0;
                // 气泡超出圆形范围时，沿圆心方向收回到边界上
                double half = (double) spiritView.ringBitmap.getWidth() / 2;
                // Distance is measured from the ring centre to the bubble's top-left corner. With
                // half 300 and maxDist 300 − 40 = 260, a point at (560, 560) is 367.7 away, so it
                // is scaled back along that line to about (483.8, 483.8).
                double dist = Math.sqrt(Math.pow(x - half, 2) + Math.pow(y - half, 2));
                double maxDist = half - spiritView.bubbleBitmap.getWidth();
                DoublePoint point;
                if (dist <= maxDist)
                    point = new DoublePoint(x, y);
                else {
                    point = new DoublePoint((x - half) * maxDist / dist + half,
                            maxDist * (y - half) / dist + half);
                }
                // 将角度值转换为水平和垂直方向的偏移量（气泡居中时为 0°）
                spiritView.offsetX = (int) point.x;
                spiritView.offsetY = (int) point.y;
                // Angles come from the rectangular x and y before the circle clamp: with x = 420
                // in a 600 px ring, 0.3 × (280 − 420) = −42, shown as −42°.
                int horizontalAngle = (int) (180.0f / spiritView.ringBitmap.getWidth() * ((spiritView.ringBitmap.getWidth() - spiritView.bubbleBitmap.getWidth()) / 2 - x));
                int verticalAngle = (int) (180.0f / spiritView.ringBitmap.getHeight() * ((spiritView.ringBitmap.getHeight() - spiritView.bubbleBitmap.getHeight()) / 2 - y));
                // 显示角度文本
                horizontalAngleText.setText(String.format("%d°", horizontalAngle));
                verticalAngleText.setText(String.format("%d°", verticalAngle));

                // This schedules onDraw, which reads the offsetX and offsetY values set above.
                spiritView.postInvalidate();
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
