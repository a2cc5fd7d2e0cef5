/*
 * Builds a long-press menu on the watch screen, in landscape only, from the current state and
 * shows it through DialogManager as a choice dialog. Labels go into one list, and the action code
 * for each label goes into a TreeMap under the same index, so the two stay aligned however many
 * entries are skipped. In portrait, or when no entry applies, it returns false so the long press
 * is not consumed.
 */
package com.zennenor.android.rasmobile.activity;

import android.view.View;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.dialog.DialogManager;
import com.zennenor.android.rasmobile.redx.SessionManager;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

import java.util.ArrayList;
import java.util.TreeMap;

final class WatchLongClickListener implements View.OnLongClickListener {
    final WatchActivity activity;
    
    WatchLongClickListener(WatchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onLongClick(View v) {
        if (!ScreenUtil.isPortrait()) {
            ArrayList<CharSequence> things = new ArrayList<CharSequence>();
            // Each put uses things.size() - 1 right after its add, keying the code to the label
            // just appended.
            TreeMap<Integer, Integer> actions = new TreeMap<Integer, Integer>();
            
            // Search and capture appear here only without a menu key (the options menu holds them
            // otherwise): search only with a single session, capture only while live.
            if (!activity.hasMenuKey()) {
                if (!SessionManager.getInstance().hasMultipleSessions()) {
                    things.add(ValueHolder.getSearchLabel());
                    actions.put(things.size() - 1, 1000);
                }
                
                if (activity.liveActive) {
                    things.add(activity.getString(R.string.RS_CAPTURE));
                    actions.put(things.size() - 1, 1010);
                }
            }
            
            // Layout entries need more than one camera. Each true slot in the preset selection
            // adds one label: slots 0 to 3 map to 1x1 through 4x4, and any later slot adds a 1x1
            // label with code 0.
            if (activity.cameraCount > 1) {
                boolean[] layouts = activity.controlPanel.getPresetSelection();
                for (int i = 0, n = layouts.length; i < n; i++) {
                    if (layouts[i]) {
                        switch(i) {
                        case 0:
                            things.add(activity.getString(R.string.RS_LAYOUT_1X1));
                            actions.put(things.size() - 1, 11213210);
                            break;
                        case 1:
                            things.add(activity.getString(R.string.RS_LAYOUT_2X2));
                            actions.put(things.size() - 1, 11213211);
                            break;
                        case 2:
                            things.add(activity.getString(R.string.RS_LAYOUT_3X3));
                            actions.put(things.size() - 1, 11213212);
                            break;
                        case 3:
                            things.add(activity.getString(R.string.RS_LAYOUT_4X4));
                            actions.put(things.size() - 1, 11213213);
                            break;
                        default:
                            things.add(activity.getString(R.string.RS_LAYOUT_1X1));
                            actions.put(things.size() - 1, 0);
                            break;
                        }
                    }
                }
            }
            
            // Example: no menu key, one session, live off, two cameras with presets {true, true,
            // false, false} and the toolbar on. This gives the labels search, 1x1, 2x2 and audio,
            // keyed 0 to 3 with codes 1000, 11213210, 11213211 and 11213112.
            if (activity.controlPanel.isToolbarEnabled()) {
                things.add(activity.getString(R.string.RS_AUDIO));
                actions.put(things.size() - 1, 11213112);
            }
            
            int count = things.size();
            if (count != 0) {
                CharSequence[] labels = things.toArray(new CharSequence[count]);
                DialogManager.getInstance().show(new ChoiceDialogFactory(this, labels, -1, actions));
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        }
        
        return false;
    }
}
