/*
 * Runs on its own thread, started by SiteMacAddressResolver.startJob, and drives one resolve pass
 * through static fields of SiteMacAddressResolver. It fills pendingMacs and scannedDevices, which
 * the scan and push-sync steps then read. UI work goes to the activity through runOnUiThread,
 * while the scan and sync runnables run directly on this worker thread. Clearing jobRunning at the
 * end lets the next startJob call launch a new job.
 */
package com.zennenor.android.rasmobile.activity.site;

import android.util.Log;

import com.zennenor.android.rasmobile.MainApp;
import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.DeviceRegistry;
import com.zennenor.android.rasmobile.store.SiteListManager;

/**
 * Worker job that waits for MainApp.isReady(), gathers sites to resolve, scans, syncs push state, then
 * closes progress on the UI thread.
 */
final class ResolverJob implements Runnable
{
	final SiteMacAddressResolver resolver;
	
    ResolverJob(SiteMacAddressResolver resolver)
    {
    	this.resolver = resolver;
    }
    
    @Override
    public final void run()
    {
        // Polls every 50 ms. An interrupt is only printed and the loop keeps waiting, so nothing
        // below runs until the app reports ready.
        while (! MainApp.isReady())
        {
            try
            {
                Thread.yield();
                Thread.sleep(50);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        
    	ShowProgressRunnable showProgressRunnable = new ShowProgressRunnable(this);
    	ScanRunnable scanRunnable = new ScanRunnable(this);
    	PushSyncRunnable pushSyncRunnable = new PushSyncRunnable();
    	ResolverFinishRunnable finishRunnable = new ResolverFinishRunnable(this);

        // Clearing first keeps names from an earlier pass out of this one.
        SiteMacAddressResolver.pendingMacs.clear();
        
        // A site is queued only when it has no MAC address and is not valid; for example, a site
        // with a MAC is skipped whatever its validity.
        for (DeviceInfo device : SiteListManager.getInstance().getSortedAllSites())
        {	
        	if (device.hasMacAddress())
        	{
        		continue;
        	}

            if (device.isValid())
            {
            	continue;
            }
            SiteMacAddressResolver.pendingMacs.add(device.getName());
        }
    	
        SiteMacAddressResolver.scannedDevices = DeviceRegistry.getInstance().getEntries();
        
        boolean hasPendingDevice = ! SiteMacAddressResolver.pendingMacs.isEmpty();

        // If the activity is finishing, the dialog is not posted, but the worker still scans and
        // syncs.
        if (! resolver.activity.isFinishing())
        {
            Log.v(SiteMacAddressResolver.tag, "jobInit");
            resolver.activity.runOnUiThread(showProgressRunnable);

        }
        // With nothing pending, the resolve message subscription is dropped instead of scanning.
        if (hasPendingDevice)
        {
            scanRunnable.run();
        }
        else
        {
            resolver.cancelResolveMessage();
        }
        
        // Push sync runs whether or not a scan happened.
        pushSyncRunnable.run();

        if (! resolver.activity.isFinishing())
        {
            Log.v(SiteMacAddressResolver.tag, "jobFinal");
            resolver.activity.runOnUiThread(finishRunnable);
        }
        // This is reached only when the steps above return normally; startJob starts no new job
        // while this flag is true.
        SiteMacAddressResolver.jobRunning = false;
    }
}
