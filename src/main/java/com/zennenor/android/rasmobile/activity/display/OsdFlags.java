package com.zennenor.android.rasmobile.activity.display;

/**
 * What OsdOverlay shows besides its status row. Title, time bar and time are on by default; the
 * date and the PTZ label only when set.
 */
final class OsdFlags
{
	boolean showDate = false;
	boolean showBottomBar = true;
	boolean showTitle = true;
	boolean showPtz = false;
	boolean showTime = true;
}
