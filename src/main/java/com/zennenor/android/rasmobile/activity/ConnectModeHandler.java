/*
 * Turns the choice made in the connect-mode dialog into an action. WATCH and SEARCH start
 * WatchActivity or SearchActivity with the bundle prepared by SiteClickListener as extras. CALL
 * opens the dialer with the configured phone number.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.zennenor.android.rasmobile.activity.dialog.ConnectMode;
import com.zennenor.android.rasmobile.activity.dialog.ConnectModeCallback;
import com.zennenor.android.rasmobile.store.Settings2;
import com.siemens.android.ras.R;

final class ConnectModeHandler implements ConnectModeCallback {
	 /**
	  * Copied as extras into the launched Intent for WATCH and SEARCH; CALL does not use it.
	  */
	 private Bundle bundle;
	 private SiteClickListener parent;
	 ConnectModeHandler(SiteClickListener parent, Bundle bundle) {
		 this.parent = parent;
		 this.bundle  = bundle;
	 }
	 
	 @Override
	 public final void onModeSelected(ConnectMode mode) {
		 switch (mode) 
		 {
		 case WATCH: {
                    Intent intent = new Intent(parent.activity, WatchActivity.class);
                    intent.putExtras(bundle);
                    parent.activity.startActivity(intent);
                    break;
			 }
		 
		 case SEARCH: {
				Intent _intent = new Intent(parent.activity, SearchActivity.class);
				_intent.putExtras(bundle);
				parent.activity.startActivity(_intent);
			 break;
		 }
		
		 case CALL:{
			 String number = Settings2.getInstance().getPhoneNumber();
			 // With an empty number, only a short toast is shown and nothing is launched.
			 if (number.isEmpty()) {
			     Toast.makeText(parent.activity, parent.activity.getString(R.string.RS_RECIPIENT_NUMBER_IS_NOT_SET), Toast.LENGTH_SHORT).show();
			 } else {
				 Intent callIntent = new Intent();
				 // ACTION_DIAL opens the dialer with the number filled in but places no call.
				 callIntent.setAction(Intent.ACTION_DIAL);
				 callIntent.setData(Uri.parse("tel:" + number));
				 parent.activity.startActivity(callIntent);
			 }
		 }
		} // end of switch
	 }
}
