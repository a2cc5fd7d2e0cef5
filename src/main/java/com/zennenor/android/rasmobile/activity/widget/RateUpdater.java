/*
 * Background loop that runs about once a second while DataRateView.running is true. It formats the
 * source's byte count and posts it to the view. With AppConfig.ipsCheckerEnabled it appends the
 * speed with two decimals, giving the label text followed by, for example, (3.25).
 */
package com.zennenor.android.rasmobile.activity.widget;

import com.zennenor.android.rasmobile.AppConfig;

import java.util.Locale;

final class RateUpdater extends Thread 
{
	final DataRateView owner;
	
	RateUpdater(DataRateView owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		owner.running = true;
		while (owner.running)
		{
			if (owner.source != null)
			{
				String resultString = "";
				
				long rate = owner.source.getBytes();
				
				if (!AppConfig.ipsCheckerEnabled)
				{
					resultString = owner.formatBytes(rate);
				}
				else
				{
					float speed = owner.source.getSpeed();
					resultString = owner.formatBytes(rate);
					if (resultString.isEmpty())
					{
						resultString = "";
					}
					else
					{
						resultString = String.format(Locale.getDefault(), "%s(%.2f)", resultString, speed);
					}
				}
				
				// Empty results, such as zero bytes, are not posted, so the last shown text
				// remains.
				if (resultString.length() > 0)
					owner.post(new RateTextPoster(this, resultString));
			}
			
			try
			{
				sleep(1000);
			}
			catch (InterruptedException e)
			{
			}
		}
	}
}
