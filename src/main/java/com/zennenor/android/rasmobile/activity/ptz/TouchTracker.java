/*
 * Decides whether a release completes a tap, measured against the downPoint and downTime the
 * caller records on the press.
 */
package com.zennenor.android.rasmobile.activity.ptz;

import android.view.MotionEvent;

import com.zennenor.android.redx.RPointF;

final class TouchTracker {
	private boolean		tapped = false;
	
	public RPointF	downPoint = new RPointF();
	public long		downTime;

	public void reset() {
		tapped = false;
		downPoint.setPosition(0, 0);
		downTime = 0;
	}

	public boolean checkTap(MotionEvent event)
	{
		// A tap needs 40 to 300 ms inclusive; outside that range false is returned and tapped
		// keeps its old value.
		long downDuration = event.getEventTime() - downTime;

		// Ignore if exceeding max duration.
		if(downDuration > 300)
		{
			return false;
		}

		// Ignore if not exceeding min duration.
		if(downDuration < 40)
		{
			return false;
		}

		int nx = (int) downPoint.getX() - (int) event.getX();
		int ny = (int) downPoint.getY() - (int) event.getY();

		final int N = 10000;
		// Travel must stay under 100 px: press at (50,50) and release at (110,120) give 3600 +
		// 4900 = 8500, a tap.
		tapped = (nx * nx + ny * ny < N);
		return tapped;
	}

	public boolean isTapped() {
		return tapped;
	}
}
