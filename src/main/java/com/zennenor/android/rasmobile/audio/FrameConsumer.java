package com.zennenor.android.rasmobile.audio;

/**
 * <p>PCM 缓冲区操作</p>
 */
public abstract interface FrameConsumer
{
    /**
     * <p>PCM 缓冲区消费处理</p>
     *
     * @param data       缓冲
     * @param dataLength 缓冲长度
     */
    public abstract boolean onFrame(byte[] data, int dataLength);
}
