/*
 * Runs an Android Looper thread that turns session connection events into tasks posted to its own
 * Handler, and records in the owner's sets which indices have connected or disconnected. Callers
 * of onConnectionChanged block in awaitHandler until run has created the Handler, so events raised
 * before the thread starts wait rather than being lost.
 */
package com.zennenor.android.rasmobile.redx;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public final class EventThread extends Thread implements ConnectionListener
{
	final BaseSessionManager owner;

	private volatile Handler handler = null;

	private final CountDownLatch handlerReady = new CountDownLatch(1);

	/**
	 * Keeps waiting through interrupts until the latch opens, then restores the interrupt flag for
	 * the caller.
	 */
	private Handler awaitHandler()
	{
		boolean interrupted = false;
		while (true)
		{
			try
			{
				handlerReady.await();
				break;
			}
			catch (InterruptedException e)
			{
				interrupted = true;
			}
		}
		if (interrupted)
		{
			Thread.currentThread().interrupt();
		}
		return handler;
	}

	public EventThread(BaseSessionManager owner)
	{
		super();

		this.owner = owner;
	}

	@Override
	public final void onCameraChanged(int count)
	{
		synchronized (owner.sessionLock)
		{
			// Applies only while exactly one session is counted; with more, slotTotal stays as the
			// open set it.
			if (owner.getSessionCount() == 1 &&
				owner.slotTotal != count)
			{
				owner.slotTotal = count;
			}
		}
	}

	@Override
	public final void onConnectionChanged(int index, ConnectionState status)
	{
		switch (status)
		{
			case CONNECTED:
			{
				boolean updateUi = false;
				int count = 0;

				synchronized (owner.connectedSlots)
				{
					int current = owner.connectedSlots.size();

					owner.connectedSlots.add(index);

					count = owner.connectedSlots.size();

					// A UI update is requested only on the first connect; an index already in the
					// set leaves the size unchanged, so it gives none.
					updateUi = ((current == 0 && count == 1));
				}

				awaitHandler().post(new SessionStateTask(this, index, updateUi, count));
				break;
			}
			case DISCONNECTED:
			{
				int count = 0;

				synchronized (owner.disconnectedSlots)
				{
					owner.disconnectedSlots.add(index);

					count = owner.disconnectedSlots.size();
				}

				// A UI update is requested once every counted session has reported a disconnect.
				boolean updateUi = (count == owner.getSessionCount());
				awaitHandler().post(new DisconnectTask(this, updateUi, index));
				break;
			}
			case RECONNECTING:
			{
				synchronized (owner.disconnectedSlots)
				{
					owner.disconnectedSlots.remove(index);
				}
				break;
			}
		}
	}

	@Override
	public final void run()
	{
		super.run();

		Looper.prepare();

		if (handler == null)
		{
			handler = new Handler();
		}
		handlerReady.countDown();

		Looper.loop();
	}
}
