/*
 * Callbacks for a search session. They report connection, and disconnection with an error code,
 * remote status and details. They also cover missing or stopped frames with a count, and each
 * loaded frame with its year, date string, current time, a frame data pointer carried as a long
 * and two sizes, plus date, event and time lists.
 */
package com.zennenor.android.redx.searcher;

import com.zennenor.android.redx.RDate;
import com.zennenor.android.redx.RDateTime;
import com.zennenor.android.redx.RDisconnectInfo;
import com.zennenor.android.redx.REvent;
import com.zennenor.android.redx.RSize;
import com.zennenor.android.redx.RString;
import com.zennenor.android.redx.annotation.JNIimplement;

@JNIimplement
public interface RSearcherListener {
	@JNIimplement
	void onConnected();

	@JNIimplement
	void onDisconnected(int errorCode, int remoteStatus, RDisconnectInfo disconnectInfo);
	
	@JNIimplement
	void onNoFrameLoaded();
	
	@JNIimplement
	void onFrameStopped(int stoppedFrameCount);

	@JNIimplement
	void onReceiveDateList(RDate[] dateList);

	@JNIimplement
	void onFrameLoaded(int year, RString date, RDateTime currentTime, long frameDataPointer, RSize framePictureSize, RSize frameSize);

	@JNIimplement
	void onReceiveEventList(REvent[] eventList);

	@JNIimplement
	void onReceiveTimeList(boolean[] timeList);
}
