package com.zennenor.android.widgetx.redx;

import com.zennenor.android.redx.RDisconnectInfo;

import java.util.ArrayList;

/**
 * Receives relayed results from WidgetStatusMonitor. Description i and status i refer to the same
 * camera.
 */
public interface WidgetStatusListener
{
	//----- Public Interfaces -----//
    // 연결 끊어 졌을 때
	void onDisconnected(int reason, RDisconnectInfo disconnectInfo);
	
	
	// 정상적으로 dvr로 부터 수신된 status 정보임을 확인함
	void onStatusChanged(ArrayList<String> cameraDescriptions, int[] cameraStatusArray);
	//----- ---------------- -----/
}
