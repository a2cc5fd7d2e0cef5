/*
 * Applies a NumberGridView select-all toggle. Checking selects each of the first buttonCount
 * buttons and sets selectedCount to buttonCount; unchecking clears them and sets it to zero, so
 * the counting in onClick stays consistent.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import com.zennenor.android.rasmobile.activity.settingitem.ToggleListener;

final class SelectAllListener implements ToggleListener {
    private NumberGridView outer = null;

    SelectAllListener(NumberGridView outer) {
        this.outer = outer;
    }

    @Override
    public void onCheckedChanged(final boolean isChecked) {
        if (isChecked) {
            for (int i = 0; i < outer.buttonCount; i++) {
                outer.buttons.get(i).setSelected(true);
            }

            outer.selectedCount = outer.buttonCount;
        } else {
            for (int i = 0; i < outer.buttonCount; i++) {
                outer.buttons.get(i).setSelected(false);
            }

            outer.selectedCount = 0;
        }
    }

}
