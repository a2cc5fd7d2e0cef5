/*
 * When the select-all checkbox changes, checks or unchecks every row of the delete-site list and
 * redraws it. It then sets the delete button's enabled state and label from the checked count.
 */
package com.zennenor.android.rasmobile.activity;

import android.widget.Button;

import com.zennenor.android.rasmobile.activity.settingitem.ToggleListener;

/** Checkbox callback. */
final class SelectAllListener implements ToggleListener {
    private DeleteSiteActivity activity;
    
    SelectAllListener(DeleteSiteActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(boolean checked) {
        // Nothing happens until both the list and its adapter exist.
        if (activity.siteList != null && activity.adapter != null) {
            int count = activity.adapter.getCount();
            for (int i = 0; i < count; i++) {
                activity.siteList.setItemChecked(i, checked);
            }
            
            // Invalidating the adapter makes the rows redraw with the new check marks.
            activity.adapter.notifyDataSetInvalidated();
            
            int ns = activity.getCheckedCount();
            
            Button b = ((Button)activity.findViewById(700));
            if (b != null) {
                // Example: unchecking all gives a count of 0, so the button is disabled. Checking
                // five rows enables it, and getDeleteLabel receives 5.
                if (ns > 0) {
                    b.setEnabled(true);
                } else {
                    b.setEnabled(false);
                }
                
                b.setText(DeleteSiteActivity.getDeleteLabel(activity, ns));
            }
        }
    }
}
