/*
 * Keeps one FIFO of frame render entries per channel, held in a SparseArray and created on first
 * use. Producers add real entries (attribute 18), placeholders (attribute 16) or a reset entry
 * (attribute 17). pollFrames takes at most one entry from the head of each queue per call. Every
 * public method is synchronized on the instance, so calls from different threads are serialized.
 */
package com.zennenor.android.rasmobile.activity.display;

import android.util.SparseArray;

import com.zennenor.android.redx.RFrameRenderInfo;
import com.zennenor.android.redx.RSize;

import java.util.LinkedList;

final class RenderInfoQueue
{
	private SparseArray<LinkedList<RFrameRenderInfo>> queues;
	
	
	public RenderInfoQueue()
	{
		queues = new SparseArray<LinkedList<RFrameRenderInfo>>();		
	}
	
	
	private LinkedList<RFrameRenderInfo> getQueue(final int channel)
	{		
		LinkedList<RFrameRenderInfo> queue = queues.get(channel);
		
		if (queue == null)
		{
			queue = new LinkedList<RFrameRenderInfo>();
			queues.append(channel, queue);
		}
		
		return queue;
	}
	
	
	// Queues an empty entry for every queue that has nothing pending.
	public synchronized void addPlaceholders()
	{
		// Only channels that already have a queue get a placeholder here, while addPlaceholder
		// creates the queue if needed.
		int count = queues.size();
		LinkedList<RFrameRenderInfo> queue;
		
		for(int i = 0 ; i < count ; i++)
		{
			queue = queues.valueAt(i);
			
			if(queue.size() == 0)
			{
				queue.addLast(new RFrameRenderInfo(queues.keyAt(i), 16, 0, 0, 
						0, new RSize()));
			}
		}
	}
	
	
	public synchronized void addPlaceholder(int channel)
	{
		LinkedList<RFrameRenderInfo> queue = getQueue(channel);
		
		if(queue.size() == 0)
		{
			queue.addLast(new RFrameRenderInfo(channel, 16, 0, 0,
					0, new RSize()));
		}
	}
	
	
	public synchronized void addRenderInfo(int channel, int crop_x, int crop_y, long frame_size, RSize frame_info )
	{
		RFrameRenderInfo renderInfo = new RFrameRenderInfo(channel, 18, 
				crop_x, crop_y, frame_size, frame_info);
		
		// A trailing placeholder is replaced by the real entry: a queue holding [placeholder]
		// becomes [real], and [real, placeholder] becomes [real, real].
		LinkedList<RFrameRenderInfo> queue = getQueue(renderInfo.getIndex());
		
		// a pending placeholder is replaced by the real entry
		if(queue.size() > 0 && queue.peekLast().getAttribute() == 16)
			queue.removeLast();
		
		queue.addLast(renderInfo);
	}
	
	
	public synchronized void resetQueue(int channel)
	{
		RFrameRenderInfo renderInfo = new RFrameRenderInfo(channel, 17,
				0, 0, 0, new RSize());
		
		LinkedList<RFrameRenderInfo> queue = getQueue(renderInfo.getIndex());
		
		// Dropping all pending entries makes the reset entry the next one polled for this channel.
		queue.clear();
		queue.addLast(renderInfo);
	}
	
	
	public synchronized RFrameRenderInfo[] pollFrames()
	{
		LinkedList<RFrameRenderInfo> pacel = new LinkedList<RFrameRenderInfo>();
		RFrameRenderInfo[] frames = null;
		int size = queues.size();
		
		for(int i = 0 ; i < size ; i++)
		{
			RFrameRenderInfo renderInfo = queues.valueAt(i).pollFirst();
			
			if(renderInfo != null)
				pacel.addLast(renderInfo);
		}
		
		if(pacel.size() > 0)
		{
			frames = new RFrameRenderInfo[pacel.size()];
			pacel.toArray(frames);
		}
		
		// Returns null rather than an empty array when no queue had an entry; entries come in
		// ascending channel order.
		return frames;
	}
	
	
	public synchronized void clearAll()
	{
		int count = queues.size();
		
		for(int i = 0 ; i < count ; i++)
		{
			// The queues are emptied but kept, so their channels still get entries from
			// addPlaceholders.
			queues.valueAt(i).clear();
		}
	}

}
