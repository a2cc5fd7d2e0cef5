package com.zennenor.android.rasmobile.activity.widget;

/**
 * What a ButtonItem shows and how it behaves in its ButtonBar.
 */
public final class ButtonConfig {
    public int iconRes = 0;
    public boolean hasLabel = false;
    public String label = "";
    public int textColorRes = 0;
    public boolean toggle = false;
    public boolean groupMember = false;
    public int group = 0;
}
