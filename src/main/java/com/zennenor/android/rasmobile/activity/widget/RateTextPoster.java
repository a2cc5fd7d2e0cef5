/*
 * Runnable posted to the view so the text change runs on the UI thread, reaching the TextView
 * through the updater's DataRateView.
 */
package com.zennenor.android.rasmobile.activity.widget;

final class RateTextPoster implements Runnable 
{
	private String text = null;
	private RateUpdater owner = null;
	
	RateTextPoster(RateUpdater owner, String text)
	{
		this.owner = owner;
		this.text = text;
	}
	
	@Override
	public final void run()
	{
		owner.owner.rateText.setText(text);
	}
}
