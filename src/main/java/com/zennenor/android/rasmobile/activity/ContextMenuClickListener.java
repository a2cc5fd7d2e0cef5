/*
 * Handles a tap on a row of the long-press menu built by ContextMenuDialogFactory. It closes the
 * dialog, turns the row index into an action code through the factory's actions map, and routes
 * that code. Codes 1000 and 1010 go to the activity's handleMenuItem. Other codes are either
 * control bar layout buttons or a camera index for the search view, depending on
 * ValueHolder.isLayoutMenuEnabled().
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.redx.RSearcherWrapper;
import com.zennenor.android.redx.RTime;
import com.zennenor.android.redx.util.DateConverter;

final class ContextMenuClickListener implements android.content.DialogInterface.OnClickListener {
    private ContextMenuDialogFactory factory;

    ContextMenuClickListener(ContextMenuDialogFactory dialogFactory) {
        factory = dialogFactory;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // SearchLongClickListener keys each action by the row it has just added, so which is also
        // the map key.
        int value = (Integer) factory.actions.get(which);
        switch (value) {
            case 1000:
            case 1010:
                factory.owner.activity.handleMenuItem(value);
                break;
            default:
                if (ValueHolder.isLayoutMenuEnabled()) {
                    switch (value) {
                        case 11213210:
                        case 11213211:
                        case 11213212:
                        case 11213213:
                            factory.owner.activity.controlBar.refreshButton(value);
                            // In layout mode any other code does nothing, including the 0 that
                            // SearchLongClickListener adds for group flags past index 3.
                            break;
                    }
                } else {
                    // An index the search view rejects falls back to camera 0.
                    if (!factory.owner.activity.searchView.isValidChannel(value)) value = 0;
                    factory.owner.activity.searchView.dispatchCommand(value);
                    factory.owner.activity.applyCameraSelection();
                    // The searcher is moved to the view's current time after the camera change has
                    // been applied.
                    RTime time = DateConverter.millisToRTime(factory.owner.activity.searchView.getCurrentTime());
                    RSearcherWrapper.getInstance().setTime(time);
                }
                break;
        }
    }
}
