/*
 * Plays streamed PCM audio. Callers enqueue byte chunks, and a PlaybackTask thread started by open
 * drains the queue into a streaming AudioTrack. close releases the track and sets it to null,
 * which ends that thread. The player's monitor guards open, close and getFormat.
 */
package com.zennenor.android.rasmobile.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.zennenor.android.redx.RAudioFormat;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class AudioPlayer
{
    private static final String TAG =
            AudioPlayer.class.getSimpleName();
    
    AudioTrack track = null;
    boolean started = false;
    int bytesWritten = 0;
    
    private RAudioFormat format =
            null;
    
    /**
     * Shared with PlaybackTask, which polls it; cleared whenever a new track is created.
     */
    BlockingQueue<byte[]> queue =
            new ArrayBlockingQueue<byte[]>(512);
    
    
    public final RAudioFormat getFormat()
    {
        synchronized (this) {
            return this.format;
        }
    }
    
    /**
     * Blocks while 512 chunks are waiting; if the thread is interrupted during the wait, the chunk
     * is dropped without error.
     */
    public final void enqueue(byte[] data)
    {
        try {
            queue.put(data);
        }
        catch (InterruptedException ignore) {
        }
    }
    
    public final boolean open(RAudioFormat format)
    {
        boolean ret = false;
        
        synchronized (this) {
            // A different format closes the current track first, so a new one is built below.
            if (null != this.format && !this.format.equals(format))
                close();
            
            int sampleRateInHz =
                    format._sampling;
            
            // 8 bits map to 8-bit PCM and 16 bits to 16-bit PCM; any other size gives an invalid
            // encoding, for which the minimum buffer size is not positive.
            int nativeAudioFormat =
                    (8 != format._bitsPerSample)
                            ? ((16 == format._bitsPerSample)
                                    ? AudioFormat.ENCODING_PCM_16BIT
                                    : AudioFormat.ENCODING_INVALID)
                            : AudioFormat.ENCODING_PCM_8BIT;
            
            int channelConfig =
                    (2 == format._channel)
                            ? AudioFormat.CHANNEL_OUT_STEREO
                            : AudioFormat.CHANNEL_OUT_MONO;
            
            int bufferSizeInBytes =
                    AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, nativeAudioFormat);
            
            // Returns true whenever no track existed, even if none was created, and false when a
            // track is already open.
            if (null == track) {
                if (0 < bufferSizeInBytes) {
                    this.format = format;
                    // The track's buffer is eight times the minimum size, and the minimum goes to
                    // PlaybackTask as the amount to buffer before play starts.
                    this.track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz, channelConfig, nativeAudioFormat, bufferSizeInBytes * 8, AudioTrack.MODE_STREAM);
                    this.queue.clear();
                    
                    new Thread(new PlaybackTask(this, bufferSizeInBytes)).start();
                }
                
                ret = true;
            }
        }
        
        return ret;
    }
    
    public final void close()
    {
        synchronized (this) {
            if (null != this.track) {
                this.track.flush();
                this.track.stop();
                this.track.release();
                this.track = null;
                // started and bytesWritten are reset, so the next track again waits for its
                // threshold.
                this.started = false;
                this.format = null;
                this.bytesWritten = 0;
            }
        }
    }
}
