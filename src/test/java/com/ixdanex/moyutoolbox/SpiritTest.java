/*
 * Feeds fake orientation readings to the spirit level and checks the bubble and the angle labels.
 * A TYPE_ORIENTATION sensor is added to the shadow SensorManager before the activity opens, and
 * each event sent to the registered listeners carries azimuth, pitch and roll, in that order.
 */
package com.ixdanex.moyutoolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import com.ixdanex.moyutoolbox.spirit.SpiritActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SpiritTest {

    @Test
    public void aTiltMovesTheBubbleAndShowsTheAngles() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        // Added before the activity opens, so the sensor manager already lists it when the
        // activity looks for one.
        shadowOf(sensors).addSensor(orientation);
        SpiritActivity spirit = TestSupport.<SpiritActivity>openTool("spirit", "水平仪").setup().get();

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[]{0, 0, 0}).build());
        assertEquals("0°", spirit.horizontalAngleText.getText().toString());
        assertEquals("0°", spirit.verticalAngleText.getText().toString());
        // A level reading gives 0° on both labels, and the bubble offsets at that moment serve as
        // the centre the tilt is compared with.
        int centreX = spirit.spiritView.offsetX;
        int centreY = spirit.spiritView.offsetY;

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[]{0, 30, -20}).build());
        // roll -20 moves the bubble left, pitch 30 moves it down
        assertTrue(spirit.spiritView.offsetX < centreX && spirit.spiritView.offsetY > centreY);
        // Both patterns reject 0 and leading zeros: the horizontal angle must be positive and the
        // vertical one negative, each followed by a degree sign.
        assertTrue(spirit.horizontalAngleText.getText().toString().matches("[1-9][0-9]*°"));
        assertTrue(spirit.verticalAngleText.getText().toString().matches("-[1-9][0-9]*°"));
    }
}
