/*
 * Posted when startWatching fails. It feeds the controller's onDisconnected with reason 0, so
 * state is reset, the network-error view is shown and the update and done intents go out.
 */
package com.zennenor.android.widgetx.redx;

final class RetryConnectTask implements Runnable
{
	//----- Variables -----//
	private WidgetStreamController owner;
	//----- --------- -----//
	
	
	
	//----- Constructor -----//
	RetryConnectTask(WidgetStreamController owner)
	{
		this.owner      = owner;
	}
	//----- ----------- -----//
	
	
	
	//----- Override Interfaces -----//
	@Override
	public final void run()
	{
        owner.onDisconnected(0, null);
	}
	//----- ------------------------- -----//
}
