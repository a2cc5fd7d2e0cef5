/*
 * Captures microphone PCM and hands it on in fixed-size frames. configure sets the format and a
 * FrameConsumer; start opens an AudioRecord and runs readLoop on a RecordingTask thread; stop ends
 * the loop and releases the recorder. readLoop appends each read to a ByteChunkQueue and passes
 * frames of format._segment bytes to the consumer. Reads and frame delivery run under the
 * recorder's monitor, which start and stop also take.
 */
package com.zennenor.android.rasmobile.audio;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.zennenor.android.rasmobile.util.ByteChunkQueue;
import com.zennenor.android.rasmobile.util.DeviceCapabilities;
import com.zennenor.android.redx.RAudioFormat;

public class AudioRecorder
{
    private static final String TAG =
            AudioRecorder.class.getSimpleName();
    
    private AudioRecord record = null;
    private int bufferSize = 0;
    /**
     * volatile so readLoop's outer check sees stop's false without taking the lock.
     */
    private volatile boolean recording = false;
    /**
     * Non-null while a recording thread runs; configure and start do nothing in that time.
     */
    private volatile Thread thread = null;
    private ByteChunkQueue processor = null;
    private RAudioFormat format = null;
    /**
     * One array is reused for every frame, so a consumer must copy any data it keeps after onFrame
     * returns.
     */
    private byte[] frame = null;
    private FrameConsumer listener = null;
    
    /**
     * If construction throws, the same constructor is tried once more; a second failure propagates
     * to the caller.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static AudioRecord createRecord(int rate, int channelConfig, int format, int bufferSizeInBytes)
    {
        DeviceCapabilities.isUnsupported();
        
        AudioRecord ret;
        
        try {
            ret = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, channelConfig, format, bufferSizeInBytes);
        }
        catch (Exception ignore) {
            ret = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, channelConfig, format, bufferSizeInBytes);
        }
        
        return ret;
    }
    
    public final RAudioFormat getFormat()
    {
        synchronized (this) {
            return this.format;
        }
    }
    
    public final void configure(RAudioFormat format, FrameConsumer listener)
    {
        // Ignored while recording, so the format can only change between stop and the next start.
        if (null != this.thread)
            return;
        
        synchronized (this) {
            this.listener = listener;
            // The frame size comes from format._segment; for example, 320 makes the consumer
            // receive 320-byte frames.
            this.frame = new byte[format._segment];
            this.format = format;
        }
    }
    
    public final boolean isRecording()
    {
        synchronized (this) {
            return this.recording;
        }
    }
    
    public final void start()
    {
        if (null != this.thread)
            return;
        
        synchronized (this) {
            // Without a prior configure, start does nothing.
            if (null != this.format) {
                int rate =
                        this.format._sampling;
                
                int channelConfig =
                        (2 == this.format._channel) ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
                
                // Any sample size other than 8 bits is recorded as 16-bit PCM.
                int format =
                        (8 == this.format._bitsPerSample) ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
                
                this.bufferSize = AudioRecord.getMinBufferSize(rate, channelConfig, format);
                
                // -1 and -2 are AudioRecord's ERROR and ERROR_BAD_VALUE, returned for parameters
                // the device cannot record; start then creates no recorder.
                if (-1 == this.bufferSize || -2 == this.bufferSize)
                    return;
                
                this.processor = new ByteChunkQueue();
                
                this.record = createRecord(rate, channelConfig, format, this.bufferSize);
                
                DeviceCapabilities.isUnsupported();
                
                int recordStartRetry = 0;
                
                // Wait for the recorder to become initialized, giving up after 30 attempts
                for (; ; ) {
                    // The lock is held while polling every 100 ms, so 30 checks span about 3
                    // seconds; on failure the recorder is released and no thread starts.
                    if (AudioRecord.STATE_INITIALIZED == this.record.getState()) {
                        this.record.startRecording();
                        
                        // Set before the thread starts, so readLoop's first check passes.
                        this.recording = true;
                        
                        this.thread = new Thread(new RecordingTask(this), "AudioRecorder Thread");
                        this.thread.start();
                        
                        break;
                    }
                    else {
                        try {
                            Thread.sleep(100);
                        }
                        catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        
                        final int recordStartMaxRetry = 30;
                        if (recordStartMaxRetry == ++recordStartRetry) {
                            DeviceCapabilities.isUnsupported();
                            this.processor = null;
                            this.record.release();
                            this.record = null;
                            break;
                        }
                    }
                }
            }
        }
    }
    
    public final void readLoop()
    {
        // recording is checked once without the lock and again inside it, so a stop between the
        // two checks still exits and clears thread.
        while (recording) {
            synchronized (this) {
                if (!this.recording) {
                    this.thread = null;
                    break;
                }
                
                byte[] temp = new byte[this.bufferSize];
                
                // Each pass reads up to bufferSize bytes, the minimum buffer size, into a fresh
                // array.
                int len = this.record.read(temp, 0, this.bufferSize);
                
                this.processor.append(temp, len);
                
                if (AudioRecord.ERROR_INVALID_OPERATION != len) {
                    // Calls the consumer once for each successful processor read into frame.
                    while (this.processor.read(this.frame, this.frame.length)) {
                        if (null != this.listener)
                            this.listener.onFrame(this.frame, this.frame.length);
                    }
                }
            }
            
            // Yields outside the lock so that stop and getFormat can take it between reads.
            Thread.yield();
        }
        
        this.thread = null;
    }
    
    public final void stop()
    {
        // Cleared before taking the lock so that readLoop, which may be holding it mid-read, ends
        // its loop.
        this.recording = false;
        
        synchronized (this) {
            if (null != this.record) {
                this.recording = false;
                try {
                    // stop may throw if the recorder never started; that is ignored, and the
                    // recorder is still released.
                    this.record.stop();
                }
                catch (IllegalStateException ignore) {
                }
                this.record.release();
            }
        }
        
        // Polls every 100 ms until readLoop clears thread; stop must be called from a thread other
        // than the recording one, or it waits on itself.
        while (null != this.thread) {
            try {
                Thread.sleep(100);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        
        synchronized (this) {
            DeviceCapabilities.isUnsupported();
            // listener and frame are kept, but format becomes null, so configure must run again
            // before the next start.
            this.record = null;
            this.thread = null;
            this.processor = null;
            this.format = null;
        }
    }
}
