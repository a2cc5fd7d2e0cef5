/*
 * Drains an AudioPlayer's queue into its AudioTrack on its own thread, polling about every
 * millisecond until the player's track becomes null. It reads and writes the player's
 * package-level fields directly.
 */
package com.zennenor.android.rasmobile.audio;

final class PlaybackTask implements Runnable
{
    private AudioPlayer player = null;
    /**
     * Bytes to write before play starts; open passes the track's minimum buffer size.
     */
    private int threshold = 0;
    
    PlaybackTask(AudioPlayer player, int threshold)
    {
        this.player = player;
        this.threshold = threshold;
    }
    
    @Override
    public final void run()
    {
        while (null != this.player.track) {
            synchronized (this) {
                if (null == this.player.track)
                    return;
                
                try {
                    if (!this.player.queue.isEmpty()) {
                        byte[] chunk = this.player.queue.poll();
                        if (0 <= chunk.length) {
                            int written =
                                    this.player.track.write(chunk, 0, chunk.length);
                            
                            this.player.bytesWritten += written;
                            
                            // Start playback once enough data has been buffered
                            if (!this.player.started &&
                                    this.player.bytesWritten > this.threshold) {
                                // Example: with a threshold of 4096 and 1024-byte chunks, play
                                // starts after the fifth write, at 5120 bytes, since the test is
                                // strictly greater.
                                this.player.track.play();
                                this.player.started = true;
                            }
                        }
                    }
                }
                catch (NullPointerException e) {
                    // An exception from the track, such as after close has released it, clears
                    // started and ends the thread.
                    this.player.started = false;
                    return;
                }
                catch (IllegalStateException e) {
                    this.player.started = false;
                    return;
                }
            }
            
            try {
                Thread.sleep(1);
            }
            catch (InterruptedException ignore) {
            }
        }
    }
}
