/*
 * Turns site-list row actions, each identified by an integer code with a Bundle payload, into
 * screen launches. It copies the site key and host type from the payload into fresh extras and
 * starts the watch, search or info screen for result. Code 11211416 only resets the favorite
 * toggle, and any other code is ignored.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.site.BundleEventListener;
import com.zennenor.android.rasmobile.store.ItemType;

final class SiteListActionListener implements BundleEventListener {
    private SiteListActivity activity;
    
    SiteListActionListener(SiteListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onResult(int ident, Bundle payload) {
        switch (ident) {
        // Opens WatchActivity with request code 5. A site key or host type missing from the
        // payload becomes a null extra.
        case 11211511: {
            Bundle args = new Bundle();
            args.putString("SITE_INFO_SITEKEY", payload.getString("SITE_INFO_SITEKEY"));
            args.putString("HOST_INFO_TYPE", payload.getString("HOST_INFO_TYPE"));
            
            Intent i = new Intent(SiteListActivity.instance, WatchActivity.class);
            i.putExtras(args);
            activity.startActivityForResult(i, 5);
            } break;
        // Uses the same extras as the watch case but starts SearchActivity with request code 6.
        case 11211512: {
            Bundle args = new Bundle();
            args.putString("SITE_INFO_SITEKEY", payload.getString("SITE_INFO_SITEKEY"));
            args.putString("HOST_INFO_TYPE", payload.getString("HOST_INFO_TYPE"));
            
            Intent i = new Intent(SiteListActivity.instance, SearchActivity.class);
            i.putExtras(args);
            activity.startActivityForResult(i, 6);
            } break;
        case 11211514: {
            Bundle args = new Bundle();
            // SITE_INFO_TYPE is 1 here, while ViewTypeClickListener passes 0.
            args.putInt("SITE_INFO_TYPE", 1);
            args.putString("SITE_INFO_SITEKEY", payload.getString("SITE_INFO_SITEKEY"));
            
            Intent i;
            // When the flag is set, a host type equal to ItemType.DEVICE's name, ignoring case,
            // opens SiteInfoActivity, and any other type opens SiteGroupInfoActivity. Without the
            // flag every item opens SiteInfoActivity. On the flagged path the host type must be
            // present, since equalsIgnoreCase is called on it.
            if(ValueHolder.isKtOrOtherFlag()){
            	if(payload.getString("HOST_INFO_TYPE").equalsIgnoreCase(ItemType.DEVICE.name())) {
            		i = new Intent(SiteListActivity.instance, SiteInfoActivity.class);
            	}
            	else{
            		i = new Intent(SiteListActivity.instance, SiteGroupInfoActivity.class);
            	}
            }
            else{
            	i = new Intent(SiteListActivity.instance, SiteInfoActivity.class);
            }
            
            i.putExtras(args);
            // The info screens use request code 2.
            activity.startActivityForResult(i, 2);
            } break;
        case 11211416:
            activity.favoriteToggled = false;
            break;
        default:
            // ignore
            break;
        }
        
        if (ident == 11211416) {
            activity.favoriteToggled = false;
        }
    }
}
