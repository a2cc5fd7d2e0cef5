/*
 * Runs when the controller sees a streaming status for the chosen camera. It saves the current
 * image size on the controller, switches RCore to DEFAULT_SIZE and format 1, then asks the watcher
 * for that one camera. The size must be saved before setImageSize, because the controller's
 * onFrameLoaded later restores savedSize and turns every channel off.
 */
package com.zennenor.android.widgetx.redx;

import com.zennenor.android.redx.RStatus;
import com.zennenor.android.redx.core.RCore;

import java.util.Arrays;

final class ChannelSelectTask implements Runnable
{
	//----- Variables -----//
	private WidgetStreamController owner;
    private int                    channelIndex;
	private RStatus                status;
	//----- --------- -----//



	//----- Constructor -----//
	ChannelSelectTask(WidgetStreamController owner, int channelIdx, RStatus status)
	{
		this.owner        = owner;
        this.channelIndex = channelIdx;
		this.status       = status;

	}
	//----- ----------- -----//



	//----- Override Interfaces -----//
	@Override
	public final void run()
	{
        // 채널 선택
        if (channelIndex < status.getCameraCount())
        {
            // One flag per camera with only the chosen one set: with 4 cameras and index 2 the
            // list is false, false, true, false.
            boolean[] channelList = new boolean[status.getCameraCount()];
            Arrays.fill(channelList, false);
            channelList[channelIndex] = true;


            // 기존 해상도 저장
            owner.savedSize = RCore.getInstance().getImageSize();

            // 해상도 및 컬러 포멧 변경
            RCore.getInstance().setImageSize(WidgetStreamController.DEFAULT_SIZE);
            RCore.getInstance().setImageFormat(1);

            WidgetWatcherWrapper.getInstance().setChannels(channelList, status.getCameraCount());
        }
    }
	//----- ------------------------- -----//
}
