/*
 * Receives the zero-based position of the preset chosen in the preset list.
 */
package com.zennenor.android.rasmobile.activity.dialog;

public interface PresetCallback {
    public void onPresetSelected(int position);
}
