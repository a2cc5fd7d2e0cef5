package com.zennenor.android.widgetx.redx;

import com.zennenor.android.rasmobile.store.FrameInfo;
import com.zennenor.android.redx.RDisconnectInfo;
import com.zennenor.android.redx.RStatus;

/**
 * Receives events from WidgetWatcherWrapper, only while registered as its current callback.
 */
public interface WidgetStreamCallback
{
	//----- Public Interfaces -----//
	// 연결 끊어 졌을 때
	void onDisconnected(int reason, RDisconnectInfo disconnectInfo);
	
	
	// 정상적으로 dvr로 부터 수신된 frame 정보임을 확인함
	void onFrameLoaded(FrameInfo frameInfo);
	
	
	// 정상적으로 dvr로 부터 수신된 status 정보임을 확인함
	void onStatusLoaded(RStatus status);
	//----- ---------------- -----/
}
