package com.zennenor.android.rasmobile.activity.widget;

/**
 * Invoked by the title bar's action click listeners.
 */
public interface ActionCallback {
    /**
     * invoked when an action is performed.
     */
    void onAction();
}
