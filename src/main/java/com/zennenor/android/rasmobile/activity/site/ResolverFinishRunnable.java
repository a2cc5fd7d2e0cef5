/*
 * Final UI-thread step of a resolver job: it closes the shared progress dialog and then
 * unsubscribes the resolver's activity from the resolve message.
 */
package com.zennenor.android.rasmobile.activity.site;

final class ResolverFinishRunnable implements Runnable 
{
	
	private ResolverJob job = null;
    
    ResolverFinishRunnable(ResolverJob job)
    {
    	this.job = job;
    }
    
	@Override
	public final void run()
	{
		SiteMacAddressResolver.dismissProgress();
        this.job.resolver.cancelResolveMessage();
	}
}
