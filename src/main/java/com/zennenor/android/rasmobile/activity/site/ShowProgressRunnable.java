/*
 * UI-thread step that opens the resolver's progress dialog with the updating-configurations text.
 * It also passes the stopped text, which the Back key handler shows after a cancel.
 */
package com.zennenor.android.rasmobile.activity.site;

import com.siemens.android.ras.R;

final class ShowProgressRunnable implements Runnable 
{
	
	private ResolverJob job = null;
    
    ShowProgressRunnable(ResolverJob job)
    {
    	this.job = job;
    }
    
	@Override
	public final void run()
	{
		this.job.resolver.showProgress(this.job.resolver.activity.getString(R.string.RS_UPDATING_CONFIGURATIONS),
				this.job.resolver.activity.getString(R.string.RS_UPDATING_CONFIGURATIONS_STOPPED));
	}
}
