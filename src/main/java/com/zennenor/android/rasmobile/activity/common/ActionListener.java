/*
 * Callback interface with a primary and a secondary action hook, neither taking arguments.
 */
package com.zennenor.android.rasmobile.activity.common;

public interface ActionListener {
    public void onPrimary();
    public void onSecondary();
}
