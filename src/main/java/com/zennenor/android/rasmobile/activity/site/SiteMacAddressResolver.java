/*
 * A background thread with its own Looper that coordinates resolving site MAC addresses. startJob
 * runs a ResolverJob on another thread, and that job opens the progress dialog, scans and syncs.
 * Scanner callbacks store each scanned device and, when the scan finishes, broadcast message
 * 1114115 with the finish reason. Given that message, handleResolveMessage either dismisses the
 * progress dialog or copies the scanned MAC and push support into the matching site. Most
 * coordination state is static, so it is shared by all resolvers and by the job and listener
 * classes.
 */
package com.zennenor.android.rasmobile.activity.site;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zennenor.android.rasmobile.activity.MessageBaseActivity;
import com.zennenor.android.rasmobile.activity.common.HandlerProvider;
import com.zennenor.android.rasmobile.store.DeviceEntry;
import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.DeviceInfoStore;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.zennenor.android.redx.RDeviceInfo;
import com.zennenor.android.redx.scanner.RScanner;
import com.zennenor.android.redx.scanner.RScannerListener;

import java.util.ArrayList;
import java.util.List;

public class SiteMacAddressResolver extends Thread implements HandlerProvider, RScannerListener 
{
    static final String tag = SiteMacAddressResolver.class.getName();

    MessageBaseActivity activity = null;
    RScanner scanner = null;
    DeviceInfoStore deviceRegistry = null;

    private static ResolverHandler resolverHandler = new ResolverHandler();

    /**
     * Guards startJob so that a call made while a job runs is ignored; set in startJob and cleared
     * by ResolverJob when it ends.
     */
    static boolean jobRunning = false;
    /**
     * Static so the job, the finish runnable and the key listener can reach the open dialog; null
     * when no dialog is shown.
     */
    static ProgressDialog progressDialog = null;
    static ScanTarget scanTarget = null;
    /**
     * Names of sites still to resolve: ResolverJob fills it, each resolve message removes one
     * name, and a Back cancel empties it.
     */
    static ArrayList<String> pendingMacs = new ArrayList<String>();
    static List<DeviceEntry> scannedDevices = null;
    /**
     * Set to true by the Back key listener when it cancels a scan.
     */
    static boolean cancelled = false;

    public SiteMacAddressResolver(MessageBaseActivity activity) 
    {
        this.activity = activity;
        
        // Minimum priority keeps this looper thread behind other work.
        setPriority(Thread.MIN_PRIORITY);
        
        // The thread starts itself, so constructing a resolver is enough to bring up its looper.
        start();
    }

    @Override
    public void onScanProgress(int scanSeqId, int current)
    {
    }

    @Override
    public void onDeviceScanned(int scanSeqId, RDeviceInfo deviceInfo)
    {
        // Each scanned device goes into the registry so handleResolveMessage can later look it up
        // by address.
        deviceRegistry.put(deviceInfo);
    }

    @Override
    public void onScanFinished(int scanSeqId, int reason)
    {
        
        Bundle bundle = new Bundle();
        bundle.putInt("SITEINFO_REASON", reason);
        MessageBaseActivity.broadcastMessage(1114115, bundle);
    }

    @Override
    public void onDeviceAuthenticated(boolean result, RDeviceInfo deviceInfo)
    {
    }

	public static void dismissProgress()
	{	
		// Nulling the field after dismissing lets the next showProgress create a new dialog.
		if (progressDialog != null)
		{
            progressDialog.dismiss();
            progressDialog = null;
		}
	}
    
    public final void sendResolveMessage()
    {
        activity.subscribe(1114115);
    }

	public final void showProgress(String msg, String cancelMsg)
	{
		// Only one dialog exists at a time; a call while one is open does nothing.
		if (progressDialog == null)
		{
			// No dialog is created for a finishing activity.
			if (! activity.isFinishing())
			{
		        progressDialog = new ProgressDialog(activity);
		        progressDialog.setOnKeyListener(new ResolverKeyListener(this, cancelMsg));
		        // Touches outside the dialog cannot cancel it; the Back key is handled by
		        // ResolverKeyListener.
		        progressDialog.setCanceledOnTouchOutside(false);
		        progressDialog.setOnDismissListener(new ResolverDismissListener());
		        progressDialog.setOnCancelListener(new ResolverCancelListener());
		        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		        progressDialog.setMessage(msg);
		        progressDialog.show();
			}
		}
	}

    public final void cancelResolveMessage()
    {
        activity.unsubscribe(1114115);
    }

    /**
     * Starts a ResolverJob unless one is running; the job clears jobRunning when it ends.
     */
    public final void startJob()
    {
        if (! jobRunning)
        {
            // The flag is set before the thread starts, so a call right after this one already
            // sees it.
            jobRunning = true;
            ResolverJob job = new ResolverJob(this);
            Thread thread = new Thread(job);
            thread.start();
        }
    }
    
    @Override
    public final Handler getHandler()
    {
		return activity.getHandler();
    }

    public final void handleResolveMessage(int what, Bundle raw)
    {
        switch (what)
        {
            case 1114115:
            {
            	
                int reason = 0;

                // A missing bundle is treated as reason 0.
                if (raw != null)
                {
                    reason = raw.getInt("SITEINFO_REASON");
                }
                // With reason 0, a completed scan closes the dialog. Otherwise, if the registry
                // has an entry for the target's address, its MAC and push support are copied into
                // the site of the same name.
                if (reason == 0)
                {
                    if (scanner.isScanCompleted())
                    {
                    	dismissProgress();
                    }
                    else
                    {
                        scanTarget.deviceInfo = deviceRegistry.get(scanTarget.address);
                        if (scanTarget.deviceInfo != null)
                        {
                        	DeviceInfo site = SiteListManager.getInstance().getSite(scanTarget.name);
                            site.setMacAddress(scanTarget.deviceInfo.getMacAddress());
                            site.setOnline(scanTarget.deviceInfo.isPushSupported());
                        }
                        
                    }                   
                }              
                // Runs for every reason value, so a non-zero reason also removes the target from
                // the pending list.
                pendingMacs.remove(scanTarget.name);
                
                break;
            }

        	default:
        	{
        		break;
        	}
       }
    }

    @Override
    public void run() 
    {
        // Thread.run with no Runnable target does nothing, so the thread just enters its looper,
        // which blocks until the looper quits.
        super.run();
        
        Looper.prepare();
        Looper.loop();
    }
}
