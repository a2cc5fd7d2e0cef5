/*
 * Runs AudioRecorder.readLoop on the thread that start creates, until stop ends recording.
 */
package com.zennenor.android.rasmobile.audio;

final class RecordingTask implements Runnable
{
    private AudioRecorder recorder = null;
    
    RecordingTask(AudioRecorder recorder)
    {
        this.recorder = recorder;
    }
    
    @Override
    public final void run()
    {
        this.recorder.readLoop();
    }
}
