/*
 * Shows one right-aligned line: a label followed by the byte count from the attached RateSource,
 * refreshed about once a second by a background RateUpdater thread. The running flag is shared
 * with that thread, and clearing it ends the loop. setVisibility uses wasRunning to pause the
 * updates while the view is hidden and to restart them when it is shown again.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.zennenor.android.rasmobile.util.StringResources;
import com.siemens.android.ras.R;

public final class DataRateView extends FrameLayout 
{
	TextView rateText = null;
	private String dataLabel = "";
	
	RateSource source = null;
	
	private boolean wasRunning = false;
	boolean running = false;
	 
	public DataRateView(Context context) 
	{
		super(context);
		
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		
		dataLabel = res.getString(R.string.RS_RECEIVED_DATA) + " : ";
		
		rateText = new TextView(context);
		rateText.setTypeface(FontConfig.getTypeface(0));
		rateText.setSingleLine();
		rateText.setBackgroundColor(Color.TRANSPARENT);
		rateText.setTextColor(Color.WHITE);
		rateText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		
		FrameLayout.LayoutParams rateParams = new FrameLayout.LayoutParams(ScreenUtil.getScreenWidth(), ScreenUtil.scaleDpToPixels(20) );
		rateParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		rateParams.setMargins((int)(2 * dm.density), (int)(2 * dm.density), (int)(2 * dm.density), (int)(2 * dm.density));
		
		addView(rateText, rateParams);
	}

	/**
	 * Picks the largest unit the count strictly exceeds. For example, 1536 bytes gives 1.5 plus
	 * the KILO_BYTE text, while exactly 1024 stays in bytes as 1024.0. Zero yields an empty
	 * string, which the updater treats as nothing to show. The default locale decides the decimal
	 * mark.
	 */
	@SuppressLint("DefaultLocale")
	String formatBytes(long bytes)
	{
		float rate;
		String formatStr;

		if (bytes > 1024 * 1024 * 1024)
		{
			formatStr = StringResources.getString(R.string.GIGA_BYTE);
			rate = (float) bytes / (1024 * 1024 * 1024);
		}
		else if (bytes > 1024 * 1024)
		{
			formatStr = StringResources.getString(R.string.MEGA_BYTE);
			rate = (float) bytes / (1024 * 1024);
		}
		else if (bytes > 1024)
		{
			formatStr = StringResources.getString(R.string.KILO_BYTE);
			rate = (float) bytes / 1024;
		}
		else
		{
			formatStr = StringResources.getString(R.string.BYTE);
			rate = (float) bytes;
		}

		return (rate > 0) ? (dataLabel + String.format("%.1f%s", rate, formatStr)) : "";
	}
	
	/**
	 * Each call starts a new thread; running only becomes true once that thread begins to run.
	 */
	public final void start()
	{
		Thread updateRate = new RateUpdater(this);

		updateRate.setPriority(Thread.MIN_PRIORITY);
		updateRate.start();
	}
	
	public final void setSource(RateSource source)
	{
		this.source = source;
	}
	
	/**
	 * Clearing wasRunning as well keeps a later setVisibility(VISIBLE) from restarting the
	 * updates.
	 */
	public final void stop()
	{
		running = false;
		wasRunning = false;
	}
	
	@Override
	public final void setVisibility(int visibility)
	{
		super.setVisibility(visibility);
		
		if (visibility == View.VISIBLE)
		{
			if (wasRunning)
			{
				if (!running)
					start();
			}
		}
		else
		{
			wasRunning = running;
			if (wasRunning)
			{
				running = false;
			}
		}
	}
}
