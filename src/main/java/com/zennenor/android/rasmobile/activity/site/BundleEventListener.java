/*
 * Callback contract that delivers an integer event code together with a Bundle payload.
 */
package com.zennenor.android.rasmobile.activity.site;

import android.os.Bundle;

public interface BundleEventListener 
{
	void onResult(int event, Bundle bundle);
}
