/*
 * Writes pending push-message XML to pushData.xml for PushDataStore on a background thread. It
 * repeatedly takes pendingData under the store's lock, writes it outside the lock, and stops once
 * nothing is pending. writerCount is decremented in that same locked step, so scheduleSave never
 * counts a writer that has already decided to stop.
 */
package com.zennenor.android.rasmobile.store;

import android.content.Context;

import com.zennenor.android.rasmobile.MainApp;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class PushDataWriter implements Runnable
{
	private PushDataStore	target	= null;

	PushDataWriter(PushDataStore target)
	{
		this.target = target;
	}

	@Override
	public final void run()
	{
		byte[] data = null;
		do
		{
			synchronized (PushDataWriter.this.target)
			{
				if (PushDataWriter.this.target.pendingData == null)
				{
					--target.writerCount;
					break;
				}
				data = target.pendingData.getBytes();
				target.pendingData = null;
			}

			try
			{
				FileOutputStream output = MainApp.getAppContext().openFileOutput("pushData.xml", Context.MODE_PRIVATE);
				try
				{
					// Each write replaces the whole file; getBytes uses the platform default
					// charset.
					output.write(data);
				}
				finally
				{
					output.close();
				}
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
			}
		}
		while (true);
	}
}
