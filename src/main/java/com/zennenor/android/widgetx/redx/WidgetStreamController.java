/*
 * Singleton that fetches one frame for a home-screen widget. start records the widget, posts the
 * loading view and registers with the watcher wrapper. The first status for the chosen channel
 * posts a view task; a streaming status leads through ChannelSelectTask to onFrameLoaded, which
 * saves settings, posts the frame view and restores the image size. The result tasks call stop,
 * and onDisconnected resets state, shows the network error when needed and dispatches update and
 * done intents. context, widgetId and channelIndex are read and written under lock.
 */
package com.zennenor.android.widgetx.redx;

import android.content.Context;
import android.graphics.Bitmap;

import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.FrameInfo;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.zennenor.android.rasmobile.util.DeviceCapabilities;
import com.zennenor.android.redx.RDisconnectInfo;
import com.zennenor.android.redx.RSize;
import com.zennenor.android.redx.RStatus;
import com.zennenor.android.redx.core.RCore;
import com.zennenor.android.redx.util.DateConverter;
import com.zennenor.android.redx.util.PeerMemory;
import com.zennenor.android.widgetx.MainWidgetProvider;
import com.zennenor.android.widgetx.WidgetActionType;
import com.zennenor.android.widgetx.WidgetIntent;
import com.zennenor.android.widgetx.store.WidgetBitmapCache;
import com.zennenor.android.widgetx.store.WidgetSettings;
import com.zennenor.android.widgetx.store.WidgetSettingsStore;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class WidgetStreamController implements WidgetStreamCallback
{
    //-----------Variables-----------//
    //---Constant---//
    private static final String TAG        = WidgetStreamController.class.getSimpleName();
    /**
     * Size that ChannelSelectTask sets on RCore while a widget frame is fetched. If frames arrive
     * at this size, width 512 still passes the wrapper's width check to onFrameLoaded instead of
     * launching WatchActivity.
     */
    static final        RSize DEFAULT_SIZE = new RSize(512, 256);


    //---Attributes---//
	private final Object lock              = new Object();

	// Screen image 정보
	private Context context                = null;
	/**
	 * Zero means idle: start refuses new requests while it is non-zero, and only reset sets it
	 * back to zero.
	 */
	private int widgetId                   = 0;
	private int channelIndex               = 0;

	/**
	 * Lets only the first status after start or reset post a view task; later statuses still save
	 * the camera status.
	 */
	private AtomicBoolean busy             = new AtomicBoolean(false);
	private static WidgetStreamController instance
	                                       = null;

	/**
	 * Set by ChannelSelectTask before switching to DEFAULT_SIZE. onFrameLoaded restores it and
	 * nulls it, so each switch is undone once.
	 */
	RSize savedSize                        = null;
	//----- ------------------------- -----/
	
	
	
	//----- Singleton -----//
	public static WidgetStreamController getInstance()
	{
		if (instance == null)
		{
			instance = new WidgetStreamController();
		}
		
		return instance;
	}
	//----- ------------------------- -----/
	
	
	
	//----- Public Interfaces -----//
	public final int start(Context context, int widgetId, String deviceId, int channelIndex)
	{
		// 응답을 기다리고 있는 상태이면
		if (this.widgetId != 0)
		{
			// Another widget's request is still waiting for its response, so nothing is posted or
			// connected.
			return -1;
		}
		
		synchronized (this.lock)
		{
			// Save temporary
			this.context      = context;
			this.widgetId     = widgetId;
			this.channelIndex = channelIndex;
		}
		
		// Cleared so that the first status of this request can post its view task.
		this.busy.set(false);

		// 화면 업데이트 및 start
		MainWidgetProvider.post(new LoadingViewTask(context, widgetId));
        
        SiteListManager siteListManager =  SiteListManager.getInstance();
        DeviceInfo deviceInfo = siteListManager.getSite(deviceId);
        
		// Registration fails when another callback holds the wrapper or the site list returns null
		// for deviceId.
		int ret = WidgetWatcherWrapper.getInstance().startWatching(deviceInfo, this);
		
		if (ret < 0)
        {
			// A failed start goes through the disconnect path, which resets this controller so the
			// next start is accepted.
			MainWidgetProvider.post(new RetryConnectTask(this));
        }
        
        return ret;
	}
	
	
	@Override
	public final void onDisconnected(int reason, RDisconnectInfo info)
	{
		Context context;
		int widgetId;
		
		synchronized (this.lock)
		{
			// Get to show error
			context  = this.context;
			widgetId = this.widgetId;
		}

        // State is reset before posting, so a new start can be accepted at once; the local copies
        // keep the old context and id for the tasks below.
        reset();
        
		if (context != null)
		{
			// Reason 1 skips the error image, but the update and done intents are dispatched for
			// every reason.
			if (reason != 1)
			{
				MainWidgetProvider.post(new NetworkErrorViewTask(context, widgetId));
			}
			
			MainWidgetProvider.dispatch(new WidgetIntent(WidgetActionType.PerformUpdate, widgetId), context);
			MainWidgetProvider.dispatch(new WidgetIntent(WidgetActionType.Done, widgetId),          context);
		}
	}
	
	
	@Override
	public final void onFrameLoaded(FrameInfo frameInfo)
	{	    
		Context context;
		int widgetId;
		
		synchronized (this.lock)
		{
			context  = this.context;
			widgetId = this.widgetId;
		}
        
		android.graphics.Bitmap bitmap = null;
		
		try
		{
			// Any exception here is only logged. If it occurs before getOrCreate returns, bitmap
			// stays null and nothing is saved or posted.
			ByteBuffer buffer = ByteBuffer.wrap(PeerMemory.allocateByteArray(frameInfo.sequence, frameInfo.dataSize));
			buffer.position(0);

			// If copyPixelsFromBuffer throws, for example on a buffer smaller than the bitmap,
			// bitmap is already non-null, so the settings save and the post below still happen.
			bitmap = WidgetBitmapCache.getInstance().getOrCreate(widgetId, frameInfo.convertedSize.getWidth(), frameInfo.convertedSize.getHeight());
			bitmap.copyPixelsFromBuffer(buffer);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		if (bitmap != null)
		{
			// 저장된 설정값 불러오기
			WidgetSettings settings = WidgetSettingsStore.getInstance().load(context, widgetId);
			
			// 수신된 frame 정보 담기
			settings.setImageUpdated(true);
			settings.setDateTime(DateConverter.fromMillis(frameInfo.timestamp));
	
			// 수정된 설정값 저장하기
			WidgetSettingsStore.getInstance().save(context, widgetId, settings);
	
			String timestamp = WidgetSettings.formatDateTime(context, frameInfo.timestamp);
			
			MainWidgetProvider.post(new FrameViewTask(this, context, bitmap, timestamp, widgetId));
		}

        // Frame을 다 받아옴. 채널들을 쉬게 해줌
        boolean[] channelList = new boolean[1];
        Arrays.fill(channelList, false);

        // A one-element, all-false list turns cameras off; this runs even when no bitmap was made.
        WidgetWatcherWrapper.getInstance().setChannels(channelList, 1);

        // 임시로 변경한 해상도를 원래대로 복원시킴
        if (savedSize != null)
        {
            // The saved size goes back first, then format 2 is chosen when the device supports
            // OpenGL ES 2 and 1 otherwise; nulling savedSize keeps a second frame from restoring
            // again.
            RCore.getInstance().setImageSize(savedSize);

            if (DeviceCapabilities.supportsOpenGlEs2())
            {
                RCore.getInstance().setImageFormat(2);
            }
            else
            {
                RCore.getInstance().setImageFormat(1);
            }

            savedSize = null;
        }
	}
	
	
	@Override
	public final void onStatusLoaded(RStatus status)
	{
		Context context;
		int widgetId;
        int channelIndex;
		
		synchronized (lock)
		{
			context      = this.context;
            widgetId     = this.widgetId;
            channelIndex = this.channelIndex;
		}

		int[] cameraStatuses = status.getCameraStatusArray();

		// 상태가 유효 한 경우
		if (cameraStatuses != null && cameraStatuses.length > channelIndex)
		{
			// 상태 저장
			WidgetSettings widgetSettings = WidgetSettingsStore.getInstance().load(context, widgetId);
			// The status is stored on every callback, including those that post nothing because
			// busy is already set.
			widgetSettings.setCameraStatus(cameraStatuses[channelIndex]);
			WidgetSettingsStore.getInstance().save(context, widgetId, widgetSettings);

            Runnable viewTask = null;

			// Chooses the view by the chosen camera's status: 1 fetches the channel, 2 shows no
			// video, 3 and 4 show the deprecated image, and any other value shows not connected.
			switch (cameraStatuses[channelIndex])
            {
                // Streaming
                case 1:
	                viewTask = new ChannelSelectTask(this, channelIndex, status);
					break;

                // No Video
                case 2:
	                viewTask = new NoVideoViewTask(this, context, widgetId);
                    break;

                case 3:
                case 4:
	                viewTask = new DeprecatedViewTask(this, context, widgetId);
                    break;

                // Unknown
                default:
	                viewTask = new NotConnectedViewTask(this, context, widgetId);
                    break;
            }

			// getAndSet checks and claims in one step, so of several status callbacks only the
			// first posts its task.
			if (busy.getAndSet(true) == false)
            {
                MainWidgetProvider.post(viewTask);
            }
		}
        else
        {
			// Without a status for the chosen channel, the watcher disconnects if this controller
			// still holds the slot.
			WidgetWatcherWrapper.getInstance().releaseCallback(this);
        }
	}
	
	
	public final void stop()
	{
        // Leaves widgetId set; only reset, called from onDisconnected, makes start accept a new
        // request.
        WidgetWatcherWrapper.getInstance().releaseCallback(this);
	}
	
	
	public final void reset()
	{
		synchronized (lock)
		{
			context = null;
			widgetId = 0;
            channelIndex = 0;
		}

		busy.set(false);
	}
	//----- ---------------- -----/
}
