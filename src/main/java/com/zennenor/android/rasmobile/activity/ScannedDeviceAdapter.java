/*
 * List adapter for scanned devices. It stores device keys in order; to draw a row, it looks the
 * key up in the activity's devicesByKey map and shows the model as the title and the IP address as
 * the subtitle. The key list is guarded by its own monitor. devicesByKey is guarded by a separate
 * lock that LocalScanStartListener also uses.
 */
package com.zennenor.android.rasmobile.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.settingitem.TwoLineItem;
import com.zennenor.android.rasmobile.store.DeviceInfo;

import java.util.ArrayList;

final class ScannedDeviceAdapter extends BaseAdapter
{
    private ArrayList<String> devices = new ArrayList();
    
    private LocalScannerActivity activity;

    ScannedDeviceAdapter(LocalScannerActivity localScannerActivity)
    {
        this.activity = localScannerActivity;
    }

    public final void clearDevices()
    {
        ArrayList arrayList = this.devices;
        synchronized (arrayList)
        {
            this.devices.clear();
        }
        // Called after the lock is released, so list observers are not notified while the monitor
        // is held.
        this.notifyDataSetChanged();
    }

    public final void addDevice(String string)
    {
        ArrayList arrayList = this.devices;
        synchronized (arrayList)
        {
            this.devices.add(string);
        }
        // Each add refreshes the list at once, and nothing here filters duplicates, so a repeated
        // key shows as a separate row.
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount()
    {
        ArrayList arrayList = this.devices;
        synchronized (arrayList)
        {
            return this.devices.size();
        }
    }

    @Override
    public final Object getItem(int n)
    {
        ArrayList arrayList = this.devices;
        synchronized (arrayList)
        {
            return this.devices.get(n);
        }
    }

    @Override
    public final long getItemId(int n)
    {
        // Ids are just positions, so they change whenever the list is cleared or reordered.
        return n;
    }

    @Override
    public final View getView(int n, View view, ViewGroup viewGroup)
    {
        // A recycled row is reused as it is; the theme background is set only when the row is
        // first created.
        if ( view == null )
        {
            view = new TwoLineItem(this.activity);
            view.setBackgroundColor(ValueHolder.getThemeColor(11211400));
        }
        String string = null;
        ArrayList arrayList = this.devices;
        synchronized (arrayList)
        {
            string = this.devices.get(n);
        }
        DeviceInfo deviceInfo;
        // The key is read under the list lock and then looked up under the map lock. The two locks
        // are taken one after the other and never nested.
        synchronized (this.activity.devicesByKey)
        {
            deviceInfo = (DeviceInfo) this.activity.devicesByKey.get(string);
        }
        ((TwoLineItem) view).getTitleView().setText(deviceInfo.getDeviceModel());
        ((TwoLineItem) view).getSubtitleView().setText(deviceInfo.getIpAddress());
        return view;
    }
}
