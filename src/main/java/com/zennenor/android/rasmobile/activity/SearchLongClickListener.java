/*
 * Handles a long press on the search view, but only in landscape. With a menu key it may press a
 * control bar button. Otherwise it builds menu labels and a TreeMap from row index to action code.
 * It shows them through DialogManager as a ContextMenuDialogFactory dialog, whose listener routes
 * the chosen code. Rows are Live and Capture, followed by either one row per camera or one row per
 * selected layout group.
 */
package com.zennenor.android.rasmobile.activity;

import android.view.View;

import com.zennenor.android.rasmobile.activity.dialog.DialogManager;
import com.zennenor.android.rasmobile.redx.RSearcherWrapper;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.zennenor.android.rasmobile.ValueHolder;
import com.siemens.android.ras.R;

import java.util.ArrayList;
import java.util.TreeMap;

final class SearchLongClickListener implements android.view.View.OnLongClickListener {
    final SearchActivity activity;

    SearchLongClickListener(SearchActivity activity1) {
        activity = activity1;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Stays false only in portrait, so the press is not consumed there.
        boolean result = false;

        if (!ScreenUtil.isPortrait()) {
            if (activity.hasMenuKey()) {
                // Only with more than one camera and state category 0.
                if (activity.cameraCount > 1 && SearchStateHolder.getStateCategory() == 0)
                    activity.controlBar.refreshButton(11213514);
            } else {
                ArrayList<CharSequence> list = new ArrayList<>();
                TreeMap<Integer, Integer> actions = new TreeMap<>();
                list.add(ValueHolder.getLiveLabel());
                // Each action is keyed by the row just added, list.size() - 1, so the keys run 0,
                // 1, 2 and so on, in row order.
                actions.put(list.size() - 1, 1000);
                list.add(activity.getString(R.string.RS_CAPTURE));
                actions.put(list.size() - 1, 1010);

                if (!ValueHolder.isLayoutMenuEnabled()) {
                    // Camera rows: with 3 cameras they are rows 2, 3 and 4, with codes 0, 1 and 2.
                    if (activity.cameraCount > 1 && SearchStateHolder.getStateCategory() == 0) {
                        // The name array must hold at least cameraCount entries.
                        String[] cameras = RSearcherWrapper.getInstance().getState().getCameraNames();
                        for (int i = 0; i < activity.cameraCount; i++) {
                            list.add(cameras[i]);
                            actions.put(list.size() - 1, i);
                        }
                    }
                } else if (activity.cameraCount > 1) {
                    // One layout row for each true flag: flags [true, false, true] give 1x1 and
                    // 3x3 rows with codes 11213210 and 11213212.
                    boolean[] flags = activity.controlBar.getGroupSelections();
                    int length = flags.length;
                    for (int i = 0; i < length; i++) {
                        if (flags[i]) {
                            switch (i) {
                                // A flag past index 3 adds a 1x1 row with code 0, which
                                // ContextMenuClickListener ignores in layout mode.
                                default:
                                    list.add(activity.getString(R.string.RS_LAYOUT_1X1));
                                    actions.put(list.size() - 1, 0);
                                    break;
                                case 0:
                                    list.add(activity.getString(R.string.RS_LAYOUT_1X1));
                                    actions.put(list.size() - 1, 11213210);
                                    break;
                                case 1:
                                    list.add(activity.getString(R.string.RS_LAYOUT_2X2));
                                    actions.put(list.size() - 1, 11213211);
                                    break;
                                case 2:
                                    list.add(activity.getString(R.string.RS_LAYOUT_3X3));
                                    actions.put(list.size() - 1, 11213212);
                                    break;
                                case 3:
                                    list.add(activity.getString(R.string.RS_LAYOUT_4X4));
                                    actions.put(list.size() - 1, 11213213);
                                    break;
                            }
                        }
                    }
                }
                int size = list.size();
                if (size == 0) return result;

                CharSequence[] items = list.toArray(new CharSequence[size]);
                // -1: no row starts checked.
                DialogManager.getInstance().show(new ContextMenuDialogFactory(this, items, -1, actions));
            }
            // Landscape presses count as handled even when nothing is shown, as on the menu-key
            // path with one camera.
            result = true;
        }
        return result;
    }
}
