package com.ixdanex.moyutoolbox.noise;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.ixdanex.moyutoolbox.ruler.OnValueChangeListener;

/**
 * Records from the microphone on its own thread (RecordingLoop) and reports
 * each level in dB to the listener until recording is set to false; one loop at a time.
 */
public final class AudioLevelRecorder {
    public static final int SAMPLE_RATE = 44100;
    public static final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

    public AudioRecord audioRecord;
    public volatile boolean recording;
    public volatile OnValueChangeListener listener;
    public final Object lock = new Object();

    public void start() {
        synchronized (lock) {
            if (recording) return;
            recording = true;
            // A loop that has not yet seen recording turn false goes on; it releases audioRecord
            // under the lock when it stops.
            if (audioRecord != null) return;
        }
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        new Thread(new RecordingLoop(4, this)).start();
    }
}
