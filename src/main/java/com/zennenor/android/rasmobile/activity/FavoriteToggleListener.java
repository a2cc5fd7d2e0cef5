/*
 * Reacts to site-list header events by reloading the activity's adapter in favorite or name order,
 * keeping the activity's favoriteToggled flag in step with the order shown.
 */
package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.rasmobile.activity.site.SiteHeaderCallback;
import com.zennenor.android.rasmobile.store.SortMode;

final class FavoriteToggleListener implements SiteHeaderCallback {
    private SiteListActivity activity;
    
    FavoriteToggleListener(SiteListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onExpandChanged(boolean expanded) {
        // Each expand change alternates the sort. The first one loads favorites and sets the flag,
        // and the next one reloads by name and clears it.
        if (activity.adapter != null) {
            if (!activity.favoriteToggled) {
                activity.favoriteToggled = true;
                
                activity.adapter.reload(SortMode.FAVORITE, expanded);
            } else {
                // Already toggled, fall back to name sort
                activity.favoriteToggled = false;
                activity.adapter.reload(SortMode.NAME, expanded);
            }
        }
    }

    @Override
    public final void onArrangementChanged(boolean expanded) {
        // An arrangement change always returns to name order and resets the toggle, so the next
        // expand change starts again with favorites.
        if (activity.adapter != null) {
            activity.favoriteToggled = false;
            
            activity.adapter.reload(SortMode.NAME, expanded);
        }
    }
}
