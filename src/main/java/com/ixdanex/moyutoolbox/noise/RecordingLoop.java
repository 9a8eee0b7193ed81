package com.ixdanex.moyutoolbox.noise;


/**
 * The type code decides what target is cast to: 3 does nothing, and any other value is an audio
 * level recorder. A mismatched target fails with ClassCastException.
 */
public final class RecordingLoop implements Runnable {
    public final int type;
    public final Object target;

    public RecordingLoop(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 3:
                // nothing to run for this task
                return;
            default:
                ((AudioLevelRecorder)this.target).audioRecord.startRecording();
                short[] buf = new short[AudioLevelRecorder.bufferSize];

                while (true) {
                    // Stops under the lock, so that start() either sees the loop go on or finds
                    // audioRecord released and starts a new one.
                    synchronized (((AudioLevelRecorder)this.target).lock) {
                        if (!((AudioLevelRecorder)this.target).recording) {
                            ((AudioLevelRecorder)this.target).audioRecord.stop();
                            ((AudioLevelRecorder)this.target).audioRecord.release();
                            ((AudioLevelRecorder)this.target).audioRecord = null;
                            return;
                        }
                    }
                    // A read of zero or fewer samples skips the wait, so the loop polls again at
                    // once.
                    int numShortsRead = ((AudioLevelRecorder)this.target).audioRecord.read(buf, 0, AudioLevelRecorder.bufferSize);
                    if (numShortsRead > 0) { //only publish data when samples are present
                        // Each square fits in an int (at most 32768 squared, 2^30), and the long
                        // sum keeps long buffers from overflowing.
                        long sum = 0;
                        for (int i = 0; i < numShortsRead; i++)
                            sum += buf[i] * buf[i];
                        // skip if sum is 0, since the logarithm of 0 is negative infinity
                        if (sum == 0) continue;
                        // Mean power in decibels: samples of amplitude 100 give a mean of 10000,
                        // so 10 * log10(10000) = 40.
                        double logVal = 10 * Math.log10((double) sum / numShortsRead);
                        if(((AudioLevelRecorder)this.target).listener!=null)
                            ((AudioLevelRecorder)this.target).listener.onValueChange((int)logVal);          // Call listener with new value

                        // Curb cpu
                        synchronized(((AudioLevelRecorder)this.target).lock){
                            // Waits up to one second; a notify on lock ends the wait sooner.
                            try {
                                ((AudioLevelRecorder)this.target).lock.wait(1000);
                            } catch (InterruptedException e) { e.printStackTrace(); }
                        }
                    }
                }
        }
    }
}
