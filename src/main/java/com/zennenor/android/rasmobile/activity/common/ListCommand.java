/*
 * Runnable that hands its accumulated string list to onItems and then empties it, so each run sees
 * only the items added since the previous run.
 */
package com.zennenor.android.rasmobile.activity.common;

import java.util.ArrayList;
import java.util.List;

public abstract class ListCommand implements Runnable {
    List<String> items = new ArrayList<String>();

    public abstract void onItems(List<String> list);

    @Override
    public final void run() {
        onItems(items);
        items.clear();
    }
}
