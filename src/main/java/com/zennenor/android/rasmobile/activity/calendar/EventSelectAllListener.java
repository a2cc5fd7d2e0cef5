/*
 * Reacts to an EventSelectorView's select-all row by adding or removing every enabled row position
 * in the selection and setting each of those rows' checkbox to match.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import com.zennenor.android.rasmobile.activity.settingitem.ToggleListener;

final class EventSelectAllListener implements ToggleListener {
    private EventSelectorView ownerView = null;

    EventSelectAllListener(final EventSelectorView owner) {
        this.ownerView = owner;
    }

    @Override
    public void onCheckedChanged(final boolean isChecked) {
        for (final int position : ownerView.allIds) {
            if (isChecked) {
                ownerView.selectedIds.add(position);
            } else {
                ownerView.selectedIds.remove(position);
            }

            // allIds holds row positions, and these equal indexes in items because rows are added
            // in position order.
            final EventItemView2 item = ownerView.items.get(position);
            item.setChecked(isChecked);
        }
    }
}
