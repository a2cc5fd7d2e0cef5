/*
 * Handles clicks on push-message rows. It looks up the site names in the row's group key, and when
 * there are none it shows a toast. Otherwise it builds a bundle with the first site name, the
 * camera index, layout 1 and the event time, then opens the connect dialog. The mode the user
 * picks there is handled by ConnectModeHandler.
 */
package com.zennenor.android.rasmobile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zennenor.android.rasmobile.activity.dialog.ConnectDialog;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.zennenor.android.redx.util.DateConverter;

import java.util.List;

final class SiteClickListener implements View.OnClickListener {
	 final PushMessageActivity activity;
	 
	 SiteClickListener(PushMessageActivity activity) {
		 this.activity = activity;
	 }
	 
	 @Override
	 public final void onClick(View view) {
		 // The cast holds because PushItemView attaches this listener to itself; a view of any
		 // other type would throw ClassCastException.
		 PushItemView v = (PushItemView)view;
		 List<String> siteList = SiteListManager.getInstance().getNamesByGroup(v.getSiteKey());
		 if (siteList.isEmpty()) {
			 Toast.makeText(activity, "Site info does not exist", Toast.LENGTH_SHORT).show();
		 } else {
			 Bundle bundle = new Bundle();
			 long datetime = v.getTimestamp();
			 // When several sites share the group, only the first one is used.
			 bundle.putString("SITE_INFO_SITEKEY", siteList.get(0));
			 bundle.putInt("INITIAL_CAMERA", v.getCameraIndex());
			 bundle.putInt("INITIAL_LAYOUT", 1);
			 // The event timestamp in milliseconds is converted with the zone flag set to true.
			 bundle.putParcelable("DATE_TIME", DateConverter.fromMillisWithZone(datetime, true));
			 
			 ConnectDialog.show(activity, new ConnectModeHandler(this, bundle));
		 }
	 }
}
