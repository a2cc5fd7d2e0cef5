/*
 * Gives activities a publish/subscribe message channel. In onCreate, each instance registers in
 * ActivityRegistry.activityMap under its hashCode. subscribe adds that hash to the set for a
 * message code. broadcastMessage looks up those hashes and posts a DeliverMessageTask to each
 * registered subscriber's handler. onDestroy calls the subclass's unsubscribeMessages before
 * removing the registry entry.
 */
package com.zennenor.android.rasmobile.activity;

import android.os.Bundle;
import android.os.Handler;

import com.zennenor.android.rasmobile.activity.common.HandlerProvider;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class MessageBaseActivity extends BaseActivity implements HandlerProvider {

	static {
		MessageBaseActivity.class.getSimpleName();
	}
	
	private Handler handler = new Handler();

	/* start HandlerProvider */
	@Override
	public final Handler getHandler() {
		return this.handler;
	}
	
	/**
	 * Static and synchronized on the class, and it only posts, so delivery runs later on each
	 * subscriber's handler. Every subscriber receives the same Bundle instance.
	 */
	public static synchronized void broadcastMessage(int messageWhat, Bundle params) {
		Set<Integer> set = ActivityRegistry.subscriberMap.get(messageWhat);
		if (set != null) {			
			Iterator<Integer> iterator = set.iterator();
			while(iterator.hasNext()) {
				Integer activityHash = iterator.next();
				HandlerProvider activity = ActivityRegistry.activityMap.get(activityHash);
				if (activity != null) {
					activity.getHandler().post(new DeliverMessageTask(activity, messageWhat, params));
				}
			}
		}
	}
	
	public final void subscribe(int messageWhat) {
		Set<Integer> set = ActivityRegistry.subscriberMap.get(messageWhat);
		// The first subscriber to a code creates its set, which is then put back into the map.
		// Subscribing the same hash twice has no extra effect.
		if (set == null) {
			set = new HashSet<Integer>();
		}
		set.add(this.hashCode());
		ActivityRegistry.subscriberMap.put(messageWhat, set);
	}
	
	public final void unsubscribe(int messageWhat) {
		Set<Integer> set = ActivityRegistry.subscriberMap.get(messageWhat);
		if (set != null) {
			set.remove(this.hashCode());
			// The code's entry is deleted once its last subscriber leaves.
			if (set.isEmpty()) {
				ActivityRegistry.subscriberMap.delete(messageWhat);
			}
		}
	}
	
	
	public abstract void onMessage(int messageWhat, Bundle params);

	public abstract void setupRootView();
	protected abstract void unsubscribeMessages();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		ActivityRegistry.activityMap.put(hashCode(), this);
		setupRootView();
	}
	
	@Override
	protected void onDestroy() {
		unsubscribeMessages();
		ActivityRegistry.activityMap.remove(hashCode());
		super.onDestroy();
	}
}
