package com.zennenor.android.widgetx.redx;

/**
 * Delivers the zero-camera error off the listener thread, to the wrapper's callback as it was
 * when the thread was made.
 */
final class DisconnectNotifierThread extends Thread
{
    //----- Variables -----//
    private WidgetStreamCallback callback;
    //----- --------- -----//
    
    
    
    //----- Constructor -----//
    DisconnectNotifierThread(WidgetWatcherWrapper owner)
    {
        this.callback = owner.callback;
    }
    //----- ----------- -----//
    
    
    
    //----- Override Interfaces -----//
    @Override
    public final void run()
    {
        // Show error
        if (this.callback != null)
        {
            // -1000 with null info signals that no saved camera is working.
            this.callback.onDisconnected(-1000, null);
        }
    }
    //----- ------------------------- -----//
}
