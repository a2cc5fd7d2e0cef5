/*
 * Singleton that owns one RWatcher and forwards its events to one WidgetStreamCallback at a time:
 * the widget controller or the status monitor. startWatching claims the callback slot and
 * connects. Frames, statuses and disconnects are passed on while the slot is held, and
 * onDisconnected, reset or a failed connect empty it. A frame wider than 512 or a connection with
 * zero cameras ends the watch and hands off to a separate thread. The other listener methods do
 * nothing.
 */
package com.zennenor.android.widgetx.redx;

import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.FrameInfo;
import com.zennenor.android.rasmobile.store.Settings2;
import com.zennenor.android.redx.RAudioFormat;
import com.zennenor.android.redx.RDateTime;
import com.zennenor.android.redx.RDisconnectInfo;
import com.zennenor.android.redx.REvent;
import com.zennenor.android.redx.RPtzPreset;
import com.zennenor.android.redx.RSize;
import com.zennenor.android.redx.RStatus;
import com.zennenor.android.redx.RString;
import com.zennenor.android.redx.RUpgradeDevice;
import com.zennenor.android.redx.RUpgradeFile;
import com.zennenor.android.redx.core.RCore;
import com.zennenor.android.redx.util.NetworkPinger;
import com.zennenor.android.redx.watcher.RWatcher;
import com.zennenor.android.redx.watcher.RWatcherListener;

class WidgetWatcherWrapper implements RWatcherListener
{
    //-----------Variables-----------//
    //---Constant---//
    private static final String TAG                = WidgetWatcherWrapper.class.getSimpleName();
    
    
	//----- Singleton & Constructor -----//
	private static WidgetWatcherWrapper instance   = null; //Singleton Instance
	/**
	 * Package-visible so DisconnectNotifierThread can copy it; null means the slot is free, and
	 * only then does startWatching accept a new callback.
	 */
	WidgetStreamCallback                callback   = null;
	private RWatcher                    watcher    = null;
	
	
	private WidgetWatcherWrapper()
	{
    	watcher = new RWatcher();

    	// Set once here, so every event of the single watcher comes back to this instance.
    	watcher.setListener(this);
	}
	
	public static final WidgetWatcherWrapper getInstance()
	{
		if (instance == null)
		{
			instance = new WidgetWatcherWrapper();
		}
		
		return instance;
	}
	//----- ------------------------- -----/
	
	
	
	//----- Public Interfaces -----//
	public final int startWatching(DeviceInfo deviceInfo, WidgetStreamCallback inCallback)
	{
		// Stays -1 when connect is not called: the slot is taken, deviceInfo is null, or the
		// watcher is already busy.
		int nPrevStatus = -1;

		// 새로운 callback을 받으려면 callback이 null 이여야 함
		if (callback == null && deviceInfo != null)
		{
			callback = inCallback;

			// If the watcher is already connecting or connected, the new callback is kept but -1
			// is returned.
			if (!watcher.isConnecting() && !watcher.isConnected())
			{
				if (NetworkPinger.isInternetReachable() && deviceInfo.getActive())
				{
					// The server address and port are pushed to RCore only when the pinger finds
					// the internet reachable and the device is active.
					RCore.getInstance().setDvrnsServer(Settings2.getInstance().getDvrnsAddress(), Settings2.getInstance().getDvrnsPort());
				}

				// The first argument is 1 for an active device and 0 otherwise.
				nPrevStatus = watcher.connect(((deviceInfo.getActive()) ? 1 : 0), deviceInfo.getDeviceModel(), deviceInfo.getStreamPort(), deviceInfo.getUsername(), deviceInfo.getPassword(), deviceInfo.getPortsMatch());

				if (nPrevStatus < 0)
				{
					// A failed connect frees the slot so that a later start can try again.
					callback = null;
				}
			}
		}
		
		
		return nPrevStatus;
	}
	
	
	public final void releaseCallback(WidgetStreamCallback inCallback)
	{
		// Disconnects when the caller owns the slot or the slot is empty; the slot itself is
		// emptied only by onDisconnected or reset.
		if(callback == null || inCallback == callback)
		{
			watcher.disconnect();
        }
	}
	
	
	public final boolean setChannels(boolean[] channels, int channelCount)
	{
		return watcher.setCameraList(channels, channelCount);
	}
	
	
	public final boolean isStreaming()
	{
		return watcher.isConnecting();
	}
	
	
	public final boolean isConnecting()
	{
		return watcher.isConnected();
	}
	
	
	public final void reset()
	{
		// The slot is emptied before disconnecting, so any onDisconnected that follows finds no
		// callback to notify.
		callback = null;
        
        watcher.disconnect();
	}
	//----- ---------------- -----/
	
	
	
	//----- RWatcherListener Member Interfaces -----//
	@Override
	public void onAudioConnected()
	{
		
	}
	
	
	@Override
	public void onAudioDisconnected(int reason)
	{
		
	}
	
	
	@Override
	public void onConnected()
	{
		// 저장된 카메라 중에 하나도 동작 하지 않을때
		if (watcher.getCameraCount() == 0)
		{
            // The thread copies the callback before reset empties the slot, so the zero-camera
            // error still reaches the caller that started the watch, and only after reset's
            // disconnect.
            DisconnectNotifierThread thread = new DisconnectNotifierThread(this);
            reset();
            
			// Show error
            thread.start();
		}
		else
		{
			if (callback != null)
            {
				// Frames and statuses are delivered through the other listener methods
            }
		}
	}
	
	
	@Override
	public void onDisconnected(int sdkReason, int streamReason, RDisconnectInfo info)
	{
		if (callback != null)
		{
			callback.onDisconnected(sdkReason, info);
		}
		
		// Emptied after forwarding, so startWatching accepts a new callback once the disconnect
		// has been handled; streamReason is not passed on.
		callback = null;
	}
	
	
	@Override
	public void onEventLoaded(REvent event)
	{
		
	}
	

	@Override
	public void onFrameLoaded(int sequence, RString colorFormat, RDateTime timestamp, long dataSize, RSize convertedSize, RSize originalSize)
	{
		// 저장된 데이터가 512보다 큰경우 watchActivity가 실행 됨
	    final int PREV_SIZE = 512;	    
		// Frames wider than 512 hand over to WatchActivity; width 512 and below, such as
		// DEFAULT_SIZE, goes to the callback as a FrameInfo.
		if (convertedSize.getWidth() > PREV_SIZE)
		{
            // reset runs before the launch thread starts, so the callback gets no frame and the
            // watcher is disconnected first.
            reset();

            WatchActivityLaunchThread thread = new WatchActivityLaunchThread();
            thread.start();
		}
		else
		{
		    FrameInfo frameInfo = new FrameInfo(sequence, colorFormat, timestamp, dataSize, convertedSize, originalSize);
		    
            // NullPointException 처리
            if (callback != null)
            {
                callback.onFrameLoaded(frameInfo);
            }
		}
	}
	
	
	@Override
	public void onReceivePasswordReissueAuthConfirmResponse(int nOpCode, RString eMailID, RString resultCode)
	{
	    
	}


	@Override
	public void onReceivePasswordReissueCancelResponse(int nOpCode, RString resultCode)
	{
	    
	}


	@Override
	public void onReceivePasswordReissueResponse(int nOpCode, RString rsUserID, RString resultCode)
	{
	    
	}


	@Override
	public void onReceivePasswordReissueStartResponse(int nOpCode, RString resultCode, int retryLimit)
	{
	    
	}


	@Override
	public void onReceivePasswordReissueStatusResponse(int nOpCode, RString passwordID, int authFailCount)
	{
	    
	}


	@Override
	public void onReceivePushEnabledResult(int result)
	{
	    
	}


	@Override
	public void onReceivePushEnabledStatus(boolean pushEnabled)
	{
	    
	}


	@Override
	public void onReceiveRemoteUpgradeStatus(int requestType, int index, boolean value, int status) 
	{
	    
	}

	@Override
	public void onReceiveRemoteUpgradeDeviceCheck(int index, RUpgradeDevice[] upgradeDevices) 
	{
	    
	}
	

	@Override
	public void onReceiveRemoteUpgradeDeviceCancel(int requestType, int index) 
	{
	    
	}
	
	
	@Override
	public void onReceiveRemoteUpgradeDeviceFileInfos(RUpgradeFile[] upgradeFileInfos)
	{
	    
	}
	
	@Override
	public void onReceivePtzAutoFocusBegin(int index)
	{
	    
	}


	@Override
	public void onReceivePtzAutoFocusEnd(int index)
	{
	    
	}

    @Override
    public void onReceiveReceivingAudioFormat(RAudioFormat audioAudioFormat)
    {
        
    }


    @Override
    public void onReceiveSendingAudioFormat(RAudioFormat audioFormat)
    {
        
    }


	@Override
	public void onReceiveAudioData(byte[] audioData) {
		
	}


	@Override
	public void onReceivePtzPreset(int index, RPtzPreset[] presets) {
		
	}


	@Override
	public void onStatusLoaded(RStatus status)
	{
		// Statuses reach a callback only while it holds the slot; the controller chooses the
		// widget view from them.
		if (callback != null)
		{
			callback.onStatusLoaded(status);
		}
	}
	//----- ------------------------------------ -----/
}
