package com.zennenor.android.widgetx.redx;

/**
 * Delivers the zero-camera error off the listener thread. It reads the wrapper's callback only
 * when it runs.
 */
final class DisconnectNotifierThread extends Thread
{
    //----- Variables -----//
    private WidgetWatcherWrapper owner;
    //----- --------- -----//
    
    
    
    //----- Constructor -----//
    DisconnectNotifierThread(WidgetWatcherWrapper owner)
    {
        this.owner = owner;
    }
    //----- ----------- -----//
    
    
    
    //----- Override Interfaces -----//
    @Override
    public final void run()
    {
        // Show error
        if (this.owner.callback != null)
        {
            // -1000 with null info signals that no saved camera is working.
            this.owner.callback.onDisconnected(-1000, null);
        }
    }
    //----- ------------------------- -----//
}
