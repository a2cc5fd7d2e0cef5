/*
 * Supplies the byte count, and a speed figure, that RateUpdater shows each second.
 */
package com.zennenor.android.rasmobile.activity.widget;

public interface RateSource 
{
	long getBytes();
	float getSpeed();
}
