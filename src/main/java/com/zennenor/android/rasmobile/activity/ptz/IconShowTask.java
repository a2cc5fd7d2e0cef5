/*
 * Runnable posted by PtzIndicator that swaps the indicator image according to a command code,
 * makes the indicator visible and, when auto-hide was requested, queues a fade-out.
 */
package com.zennenor.android.rasmobile.activity.ptz;

import android.view.View;

import com.siemens.android.ras.R;

final class IconShowTask implements Runnable {

	private PtzIndicator indicator;
	private int iconCode;
	private boolean autoHide;
	
	
	IconShowTask(PtzIndicator _indicator, int directionCode, boolean _autoHide) {
		indicator = _indicator;
		iconCode = directionCode;
		autoHide = _autoHide;
			
	}
	
	@Override
	public final void run() {


		// Each listed code picks one drawable; an unlisted code falls through to default and
		// leaves the current image in place, and the indicator is still made visible below.
		switch (iconCode)
		{
		case 11213317:
			indicator.setImageResource(R.drawable.live_p_ptz_arrow_cl);
			break;
		
		case 11213313:
			indicator.setImageResource(R.drawable.live_p_ptz_arrow_cr);
			break;
				
		case 11213311:
			indicator.setImageResource(R.drawable.live_p_ptz_arrow_upc);
			break;
			
		case 11213318:
			indicator.setImageResource(R.drawable.live_p_ptz_arrow_upl);
			break;
			
		case 11213312:
			indicator.setImageResource(R.drawable.live_p_ptz_arrow_upr);
			break;
			
		case 11213315:
			indicator.setImageResource(R.drawable.live_p_ptz_arrow_downc);
			break;
			
		case 11213316:
			indicator.setImageResource(R.drawable.live_p_ptz_arrow_downl);
			break;
			
		case 11213314:
			indicator.setImageResource(R.drawable.live_p_ptz_arrow_downr);
			break;

		case 11213332:// 한 점으로 zoom out
			indicator.setImageResource(R.drawable.live_p_ptz_screen_zoom_out);
			break;

		case 11213331:// 한 점으로 zoom In
			indicator.setImageResource(R.drawable.live_p_ptz_screen_zoom_in);
			break;

		case 11213334:// 멀리 focus out
			indicator.setImageResource(R.drawable.live_p_ptz_screen_focus_out);
			break;

		case 11213333:// 가깝게 focus in
			indicator.setImageResource(R.drawable.live_p_ptz_screen_focus_in);
			break;

		case 11213337:
			indicator.setImageResource(R.drawable.live_p_ptz_screen_autofocus);
			break;

		case 11213335:
			indicator.setImageResource(R.drawable.live_p_ptz_screen_iris_out);
			break;

		case 11213336:
			indicator.setImageResource(R.drawable.live_p_ptz_screen_iris_in);
			break;


		default:
			break;
		}

		

		indicator.setVisibility(View.VISIBLE);

		// fadeOut only posts a FadeOutTask to the indicator's handler, so the fade starts after
		// this task returns rather than inside it; with autoHide false the icon stays shown until
		// something else hides it.
		if (autoHide) {
			indicator.fadeOut();
		}
	}
}
