/*
 * Builds a SYNC push task from the device entries that ResolverJob last stored in a shared static
 * list, then starts it through start2.
 */
package com.zennenor.android.rasmobile.activity.site;

import com.zennenor.android.rasmobile.push.PushSyncTask;
import com.zennenor.android.rasmobile.push.PushTaskType;

final class PushSyncRunnable implements Runnable
{
	
	@Override
	public final void run()
	{
        PushSyncTask task = new PushSyncTask(PushTaskType.SYNC, null);
        // This reads SiteMacAddressResolver.scannedDevices, so ResolverJob must assign that list
        // before this runs.
        task.addAll(SiteMacAddressResolver.scannedDevices);
        task.start2();
	}
}
