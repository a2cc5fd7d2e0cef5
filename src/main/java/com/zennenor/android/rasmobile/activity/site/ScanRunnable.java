package com.zennenor.android.rasmobile.activity.site;

import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.DeviceInfoStore;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.zennenor.android.redx.scanner.RScanner;

import java.util.ArrayList;

/**
 * Scans the sites named in pendingMacs one at a time: each scan targets the site's address, and
 * the next starts once handleResolveMessage has taken the name out of pendingMacs. Back on the
 * progress dialog (cancelled) ends the run.
 */
final class ScanRunnable implements Runnable
{
    private ResolverJob job = null;

    ScanRunnable(ResolverJob job)
    {
        this.job = job;
    }

    @Override
    public final void run()
    {
        SiteMacAddressResolver resolver = this.job.resolver;

        if (resolver.scanner == null)
        {
            resolver.deviceRegistry = DeviceInfoStore.create();
            resolver.scanner = new RScanner();
            resolver.scanner.setListener(resolver);
        }
        SiteMacAddressResolver.cancelled = false;

        for (String name : new ArrayList<String>(SiteMacAddressResolver.pendingMacs))
        {
            if (SiteMacAddressResolver.cancelled)
            {
                break;
            }

            DeviceInfo site = SiteListManager.getInstance().getSite(name);
            if (site == null)
            {
                SiteMacAddressResolver.pendingMacs.remove(name);
                continue;
            }

            ScanTarget target = new ScanTarget();
            target.name = name;
            target.address = site.getDeviceModel();
            target.scanInfo.setScanInfo(site.getActive() ? 1 : 0, target.address, site.getStreamPort());
            SiteMacAddressResolver.scanTarget = target;

            // The last site's scan has finished, but the scanner keeps scanStarted until told,
            // and startScan would then cancel instead of scanning.
            resolver.scanner.clearScanStarted();
            resolver.scanner.startScan(target.scanInfo);

            while (SiteMacAddressResolver.pendingMacs.contains(name) && !SiteMacAddressResolver.cancelled)
            {
                try
                {
                    Thread.sleep(100);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
