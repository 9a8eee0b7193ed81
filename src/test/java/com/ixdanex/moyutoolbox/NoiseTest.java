/*
 * Drives the decibel meter and its pointer gauge through Robolectric with a faked microphone.
 * microphoneAt40Db grants RECORD_AUDIO and makes every AudioRecord read return one constant
 * amplitude. Each tool is opened by deep link through TestSupport.openTool, and
 * TestSupport.waitUntil runs the main looper until the screen shows the level. Each test that
 * fakes the microphone pauses its activity before ending, and recordingLoops counts live recording
 * threads across the whole JVM.
 */
package com.ixdanex.moyutoolbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;
import com.github.mikephil.charting.data.Entry;
import com.ixdanex.moyutoolbox.noise.Noise2Activity;
import com.ixdanex.moyutoolbox.noise.NoiseActivity;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import com.ixdanex.moyutoolbox.noise.RecordingLoop;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoiseTest {

    /** A microphone whose samples all have amplitude 100: a mean power of 10000, so 40 dB. */
    private static void microphoneAt40Db() {
        // Granting the permission up front lets the activity record at once instead of showing the
        // request dialog that the first test checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Each read fills exactly the requested span and reports all of it as read, so
                // every buffer the recorder sees is full and at the same level.
                Arrays.fill(data, offset, offset + size, (short) 100);
                return size;
            }
        });
    }

    @Test
    public void withoutThePermissionTheMeterAsksForIt() throws Exception {
        NoiseActivity noise = TestSupport.<NoiseActivity>openTool("noise", "分贝仪").setup().get();
        assertEquals(noise.getColor(R.color.colorPrimary), noise.getWindow().getStatusBarColor());
        // No permission is granted in this test, so opening the tool leads to the explanation
        // dialog rather than to recording.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Confirming asks for RECORD_AUDIO alone, with request code 1001, and the dialog then
        // closes itself.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadowOf(noise).getLastRequestedPermission().requestedPermissions);
        assertEquals(1001, shadowOf(noise).getLastRequestedPermission().requestCode);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theChartSlidesToEachLevel() throws Exception {
        microphoneAt40Db();
        ActivityController<NoiseActivity> controller = TestSupport.<NoiseActivity>openTool("noise", "分贝仪").setup();
        NoiseActivity noise = controller.get();
        // Readings come from a background loop, so the test idles the main looper until the title
        // reflects one.
        TestSupport.waitUntil(() -> noise.titleText.getText().toString().equals("40 dB"));
        // Once the title shows a level, the chart holds 61 points with the newest at x 60 carrying
        // the 40 dB reading.
        Entry last = noise.entries.get(60);
        assertEquals(60f, last.getX(), 0f);
        assertEquals(40f, last.getY(), 0f);
        assertEquals(61, noise.entries.size());
        // Pausing must stop the recorder, which its recording flag shows.
        controller.pause();
        assertFalse(noise.audioRecorder.recording);
    }

    /** The recording loops that run now, in any recorder. */
    private static long recordingLoops() {
        // Scans every thread in the JVM for a RecordingLoop frame, so loops left over from earlier
        // tests in the same JVM are counted too.
        return Thread.getAllStackTraces().values().stream()
                .filter(stack -> Arrays.stream(stack).anyMatch(frame -> frame.getClassName().equals(RecordingLoop.class.getName())))
                .count();
    }

    @Test
    public void aQuickLeaveAndReturnGoesOnMeasuringInOneLoop() throws Exception {
        // Waits for loops from earlier tests to end, so the count below sees only this activity's
        // loop.
        TestSupport.waitUntil(() -> recordingLoops() == 0);
        microphoneAt40Db();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // An exception on the recording thread would otherwise end that thread without failing the
        // test; collecting it lets the last assertion catch it.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        try {
            ActivityController<NoiseActivity> controller = TestSupport.<NoiseActivity>openTool("noise", "分贝仪").setup();
            NoiseActivity noise = controller.get();
            TestSupport.waitUntil(() -> noise.titleText.getText().toString().equals("40 dB"));
            // Pausing and resuming straight away must leave exactly one loop: the old one neither
            // lingers beside a new one nor leaves none running.
            controller.pause().resume();
            assertEquals(1, recordingLoops());
            // amplitude 1000: 60 dB
            ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                    Arrays.fill(data, offset, offset + size, (short) 1000);
                    return size;
                }
            });
            // The one remaining loop must still be reading, since it picks up the new source.
            TestSupport.waitUntil(() -> noise.titleText.getText().toString().equals("60 dB"));
            controller.pause();
            // After a pause the loop ends on its own and the AudioRecord reference is cleared to
            // null.
            TestSupport.waitUntil(() -> recordingLoops() == 0);
            assertEquals(null, noise.audioRecorder.audioRecord);
            assertEquals(Arrays.asList(), crashes);
        } finally {
            // Restores the previous handler so later tests in the JVM are unaffected.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void thePointerGaugeShowsTheLevel() throws Exception {
        microphoneAt40Db();
        ActivityController<Noise2Activity> controller = TestSupport.<Noise2Activity>openTool("noise2", "分贝表盘").setup();
        Noise2Activity gauge = controller.get();
        TestSupport.waitUntil(() -> ((TextView) gauge.findViewById(R.id.tv_top_text)).getText().toString().equals("40 dB"));
        // The same 40 dB reading sets the needle's start angle to 60 and the status label to 正常.
        assertEquals(60, gauge.angleStart);
        assertEquals("正常", gauge.middleText.getText().toString());
        // Pausing stops the recording so that no loop outlives the test.
        controller.pause();
    }

    @Test
    public void theGaugeDialogCancelsWithoutAsking() throws Exception {
        Noise2Activity gauge = TestSupport.<Noise2Activity>openTool("noise2", "分贝表盘").setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog without any permission request, unlike confirm in the meter
        // test.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(gauge).getLastRequestedPermission());
    }
}
