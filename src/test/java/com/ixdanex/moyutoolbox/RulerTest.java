/*
 * Checks the ruler and its calibration screen by dispatching hand-built touch events. touch sends
 * one MotionEvent at x 10 and the given y straight to a view, and dragIndicatorTo presses the
 * indicator there and reads the length it shows. Calibration is kept under the PX_MM key in
 * AppPrefs and handed back to the ruler as an activity result, and a newly opened ruler reads it
 * from the preferences.
 */
package com.ixdanex.moyutoolbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.ixdanex.moyutoolbox.ruler.AdjustView;
import com.ixdanex.moyutoolbox.ruler.RulerActivity;
import com.ixdanex.moyutoolbox.ruler.RulerAdjustActivity;
import com.ixdanex.moyutoolbox.utils.AppPrefs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RulerTest {

    private static void touch(View view, int action, float y) {
        // Down time and event time are both now, with meta state 0; the event goes straight to the
        // view, skipping the normal input pipeline.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    private static String dragIndicatorTo(RulerActivity ruler, float y) {
        // A single press is enough to move the indicator, so no move or up event follows.
        touch(ruler.indicatorView, MotionEvent.ACTION_DOWN, y);
        return ((TextView) ruler.findViewById(R.id.ruler_dialog_value_current)).getText().toString();
    }

    @Test
    public void draggingTheIndicatorShowsTheLengthInCentimetres() throws Exception {
        RulerActivity ruler = TestSupport.<RulerActivity>openTool("ruler", "尺子").setup().get();
        // Pixels per millimetre from the screen's dots per inch at 25.4 mm to the inch; at 160
        // dpi, for example, that is about 6.3.
        float pxPerMm = ruler.getResources().getDisplayMetrics().densityDpi / 25.4f;
        // Before any calibration, a press 25 mm down shows 2.5 cm with one decimal place.
        assertEquals("2.5 厘米", dragIndicatorTo(ruler, 25 * pxPerMm));
    }

    @Test
    public void calibrationStoresPxPerMmAndTheRulerFollowsIt() throws Exception {
        RulerActivity ruler = TestSupport.<RulerActivity>openTool("ruler", "尺子").setup().get();
        ruler.findViewById(R.id.tv_adjust).performClick();
        // Tapping adjust starts the calibration screen for a result, so the test builds that
        // activity from the captured intent.
        ShadowActivity.IntentForResult started = shadowOf(ruler).getNextStartedActivityForResult();
        assertEquals(RulerAdjustActivity.class.getName(), started.intent.getComponent().getClassName());

        RulerAdjustActivity adjust = Robolectric.buildActivity(RulerAdjustActivity.class, started.intent).setup().get();
        View line = adjust.findViewById(R.id.adjust_view);
        // Dragging the calibration line from y 100 to 865 and then pressing tv_cancel stores 10 px
        // per mm and returns RESULT_OK.
        touch(line, MotionEvent.ACTION_DOWN, 100);
        touch(line, MotionEvent.ACTION_MOVE, 865);
        touch(line, MotionEvent.ACTION_UP, 865);
        adjust.findViewById(R.id.tv_cancel).performClick();
        assertEquals(10, (int) AppPrefs.getValue(adjust, "PX_MM", 0));
        Intent result = shadowOf(adjust).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(adjust).getResultCode());

        // Feeding the result back gives 300 px / 10 = 30 mm, shown as 3.0 cm; a fresh ruler reads
        // 10 from the preferences, so 150 px is 1.5 cm.
        shadowOf(ruler).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals("3.0 厘米", dragIndicatorTo(ruler, 300));
        RulerActivity next = TestSupport.<RulerActivity>openTool("ruler", "尺子").setup().get();
        assertEquals("1.5 厘米", dragIndicatorTo(next, 150));
    }

    @Test
    public void aSlowDragOnTheCalibrationLineCountsEveryMillimetre() throws Exception {
        RulerAdjustActivity adjust = Robolectric.buildActivity(RulerAdjustActivity.class).setup().get();
        AdjustView line = adjust.findViewById(R.id.adjust_view);
        touch(line, MotionEvent.ACTION_DOWN, 100);
        // six moves of half a millimetre each: three millimetres down
        for (int i = 1; i <= 6; i++) touch(line, MotionEvent.ACTION_MOVE, 100 + i * line.pixelsPerMm / 2);
        touch(line, MotionEvent.ACTION_UP, 100 + 3 * line.pixelsPerMm);
        // Each half-millimetre move alone falls short of a millimetre, so reaching 47 after three
        // whole millimetres shows the fractions carry over between moves rather than being
        // dropped.
        assertEquals(47, line.currentValue);
    }

    @Test
    public void resetGoesBackToTheScreenDensityAndReverseFlipsTheScale() throws Exception {
        RulerAdjustActivity adjust = Robolectric.buildActivity(RulerAdjustActivity.class).setup().get();
        AppPrefs.putInt(adjust, "PX_MM", 10);
        // tv_confirm clears the stored calibration to 0 and returns the density value truncated to
        // an int: 6.29 at 160 dpi becomes 6.
        adjust.findViewById(R.id.tv_confirm).performClick();
        assertEquals(0, (int) AppPrefs.getValue(adjust, "PX_MM", 0));
        int density = (int) (adjust.getResources().getDisplayMetrics().densityDpi / 25.4f);
        assertEquals(density, shadowOf(adjust).getResultIntent().getIntExtra("PX_MM", 0));

        RulerActivity ruler = TestSupport.<RulerActivity>openTool("ruler", "尺子").setup().get();
        // Reverse turns the ruler's container half a turn, and a second tap turns it back to 0.
        ruler.findViewById(R.id.tv_reverse).performClick();
        assertEquals(180f, ((View) ruler.rulerLeft.getParent()).getRotation(), 0f);
        ruler.findViewById(R.id.tv_reverse).performClick();
        assertEquals(0f, ((View) ruler.rulerLeft.getParent()).getRotation(), 0f);
    }
}
