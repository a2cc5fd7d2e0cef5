/*
 * Singleton callback that reads camera status through the same watcher wrapper that the widget
 * stream uses. start registers it with the wrapper. Each status is turned into description strings
 * plus the raw status array and forwarded to the listener, and disconnects are forwarded too,
 * while frames are ignored. stopWatching empties the wrapper's slot outright, whereas release
 * disconnects only when this monitor holds it.
 */
package com.zennenor.android.widgetx.redx;

import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.FrameInfo;
import com.zennenor.android.redx.RDisconnectInfo;
import com.zennenor.android.redx.RStatus;
import com.zennenor.android.redx.RString;

import java.util.ArrayList;

public class WidgetStatusMonitor implements WidgetStreamCallback
{
    //-----------Variables-----------//
    //---Constant---//
    private static final String      TAG      = WidgetStatusMonitor.class.getSimpleName();
    
    //---Attributes---//
    private static WidgetStatusMonitor instance = null;
    private WidgetStatusListener listener = null;
    //----- ------------------------- -----/
    
    
    
    //----- Singleton -----//
    public static WidgetStatusMonitor getInstance()
    {
        if (instance == null)
        {
            instance = new WidgetStatusMonitor();
        }
        
        return instance;
    }
    //----- ------------------------- -----/


    public static void stopWatching()
    {
        WidgetWatcherWrapper.getInstance().reset();
    }
    
    
    public static boolean isActive()
    {
        // True while the shared watcher reports either connecting or connected, whatever callback
        // it is serving.
        return WidgetWatcherWrapper.getInstance().isConnecting() || WidgetWatcherWrapper.getInstance().isStreaming();
    }
    
    
    //----- Public Interfaces -----//
    public final int start(DeviceInfo deviceInfo)
    {
        // Returns -1 without connecting when the wrapper already holds a callback or deviceInfo is
        // null.
        return WidgetWatcherWrapper.getInstance().startWatching(deviceInfo, this);
    }
    
    
    @Override
    public final void onDisconnected(int reason, RDisconnectInfo disconnectInfo)
    {
        if (listener != null)
        {
            listener.onDisconnected(reason, disconnectInfo);
        }
    }
    
    
    @Override
    public final void onFrameLoaded(FrameInfo frameInfo)
    {
        
    }
    
    
    @Override
    public final void onStatusLoaded(RStatus status)
    {
        if (listener != null)
        {
            // Descriptions keep the order of getCameraDescriptions, one toString result per
            // element.
            RString[] cameraDescriptions = status.getCameraDescriptions();
            ArrayList<String> cameraDescriptionStrings = new ArrayList<String>();
            
            for (RString camDesc : cameraDescriptions)
            {
                cameraDescriptionStrings.add(camDesc.toString());
            }
            
            int[] cameraStatusIDArray = status.getCameraStatusArray();
            
            listener.onStatusChanged(cameraDescriptionStrings, cameraStatusIDArray);
        }
    }
    
    
    public final void setListener(WidgetStatusListener listener)
    {
        this.listener = listener;
    }
    
    
    public final void release()
    {
        // The watcher disconnects only if this monitor is the wrapper's current callback or no
        // callback is held.
        WidgetWatcherWrapper.getInstance().releaseCallback(WidgetStatusMonitor.this);
    }
    //----- ---------------- -----/
}
