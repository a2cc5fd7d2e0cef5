/*
 * Keeps an EventSelectorView's selected row positions in step with one row's checkbox, then works
 * out whether the select-all row should be checked from whether every enabled position is now
 * selected.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import com.zennenor.android.rasmobile.activity.settingitem.ToggleListener;

final class EventItemListener implements ToggleListener {
    private int position = 0;
    private EventSelectorView ownerView = null;

    EventItemListener(final EventSelectorView owner, final int position) {
        this.ownerView = owner;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(final boolean isChecked) {
        if (isChecked) {
            ownerView.selectedIds.add(position);
        } else {
            ownerView.selectedIds.remove(position);
        }

        final boolean isAllSelected = ownerView.selectedIds.containsAll(
                ownerView.allIds);

        // Compares first so the select-all row is only touched when its state actually changes.
        if (isAllSelected != ownerView.selectAllBox.isChecked()) {
            ownerView.selectAllBox.setChecked(isAllSelected);
        }
    }

}
