/*
 * Registers devices with the push-management server and reports the result to a PushSyncCallback.
 * Callers queue devices with addDevice or addAll, keyed by DeviceRegistry.buildKey so that each
 * address and serial pair is queued once, then call start2. A REGISTRATION task acts only on the
 * first queued device: its push flag decides whether it is added to or removed from
 * DeviceRegistry, and it sets the site's locked flag. A SYNC task sends every queued device in one
 * list call. The host, port, package, device id and stored token all come from PushRegistrar,
 * which must be initialised first.
 */
package com.zennenor.android.rasmobile.push;

import android.util.Log;

import com.zennenor.android.rasmobile.MainApp;
import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.redx.PushHolder;
import com.zennenor.android.rasmobile.store.DeviceEntry;
import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.DeviceRegistry;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.zennenor.android.redx.RPushDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PushSyncTask implements Runnable
{
    private static final String LOG_TAG = PushSyncTask.class.getSimpleName();
    private PushTaskType taskType = PushTaskType.REGISTRATION;
    private PushSyncCallback callback = null;
    private TreeMap<String, PendingDevice> pendingDevices = new TreeMap<String, PendingDevice>();

    public PushSyncTask(PushTaskType taskType, PushSyncCallback callback)
    {
        this.taskType = taskType;
        this.callback = callback;
    }

    /**
     * Does nothing unless ValueHolder.isNewAndroidOem() is true. In that case run executes on a
     * new thread, and the callback is invoked there rather than on the caller's thread.
     */
    public final void start2()
    {
        if (ValueHolder.isNewAndroidOem())
        {
            Thread t = new Thread(this);
            t.start();
        }
    }

    /**
     * Queues each entry with push enabled, using firstId as the site key, getName as the serial
     * and getMac as the address bytes.
     */
    public final void addAll(List<DeviceEntry> entries)
    {
        for (DeviceEntry e : entries)
        {
            this.addDevice(e.firstId(), e.getName(), e.getMac(), true);
        }
    }

    /**
     * Returns false and keeps the first entry when the same address and serial are already queued.
     * The key is the site-list key that run later uses to update the site.
     */
    public final boolean addDevice(String key, String serial, byte[] ip, boolean push)
    {
        boolean added;
        String mapKey = DeviceRegistry.buildKey(ip, serial);
        if (!pendingDevices.containsKey(mapKey))
        {
            PendingDevice dummy = new PendingDevice(key, serial, ip, push);
            pendingDevices.put(mapKey, dummy);
            added = true;
        }
        else
        {
            added = false;
        }
        return added;
    }

    @Override
    public void run()
    {
        boolean success;

        PushHolder.getPush().setPushManageServer(
                PushRegistrar.getInstance().getPushEndpoint().getHost(),
                PushRegistrar.getInstance().getPushEndpoint().getPort());

        // TreeMap ordering makes this the entry with the smallest key, so a REGISTRATION task
        // handles only that device.
        Map.Entry<String, PendingDevice> item = pendingDevices.firstEntry();
        String appPackage = PushRegistrar.getInstance().getPushEndpoint().getAppPackage();
        String deviceUdid = PushRegistrar.getInstance().getAndroidId();
        String deviceToken = PushRegistrar.getInstance().getStoredRegistrationId(MainApp.getAppContext());

        if (taskType == PushTaskType.REGISTRATION)
        {
            PendingDevice pendingItem = item.getValue();

            // lock or unlock
            if (!(pendingItem.isPush() && DeviceRegistry.getInstance().isNew(pendingItem.getSerial(), pendingItem.getIp())) &&
                !(!pendingItem.isPush() && DeviceRegistry.getInstance().isSingle(pendingItem.getSerial(), pendingItem.getIp())))
            {
                success = true;
            }
            else
            {
                // The fifth argument is true when push is being turned off.
                success = PushHolder.getPush().registerPushService(appPackage,
                        deviceUdid, deviceToken,
                        pendingItem.getIp(), !pendingItem.isPush(),
                        pendingItem.getSerial());
            }

            // On success, including a skipped call, the registry and the site's locked flag are
            // set to match the request and the site list is saved. showPushNotification depends on
            // that flag.
            if (success) {
                if (pendingItem.isPush()) {
                    DeviceRegistry.getInstance().add(pendingItem.getSerial(), pendingItem.getIp(), pendingItem.getKey());
                } else {
                    DeviceRegistry.getInstance().remove(pendingItem.getSerial(), pendingItem.getIp(), pendingItem.getKey());
                }

                DeviceInfo deviceInfo = SiteListManager.getInstance().getSite(pendingItem.getKey());
                if (deviceInfo != null)
                {
                    deviceInfo.setLocked2(pendingItem.isPush());
                    SiteListManager.getInstance().updateSite(pendingItem.getKey(), deviceInfo);
                    SiteListManager.getInstance().save(MainApp.getAppContext());
                }
            }
        }
        else
        {
            ArrayList<RPushDevice> deviceList = new ArrayList<RPushDevice>();
            List<PendingDevice> pendingList = new ArrayList<PendingDevice>(pendingDevices.values());

            for (PendingDevice dev : pendingList)
            {
                RPushDevice pushDevice = new RPushDevice();
                pushDevice.setDeviceInfo(appPackage, deviceUdid, deviceToken, dev.getSerial(), dev.getIp());
                deviceList.add(pushDevice);
                // Each device is added to DeviceRegistry before the server answers, so the
                // registry lists them even if the call fails.
                DeviceRegistry.getInstance().add(dev.getSerial(), dev.getIp(), dev.getKey());
            }

            RPushDevice[] devices = deviceList.toArray(new RPushDevice[deviceList.size()]);
            int result = PushHolder.getPush().registerPushOnDeviceList(appPackage, deviceUdid, deviceToken, devices);
            Log.i(LOG_TAG, "sync result = " + result);
            // A result of 0 counts as failure, and any other value counts as success.
            if (result == 0) {
                success = false;
            } else {
                success = true;
            }
        }

        if (callback != null)
        {
            if (success)
            {
                callback.onSyncSuccess();
            }
            else
            {
                callback.onSyncFailure();
            }
        }
    }


}
