/*
 * Turns a slot click into its hour as the view id minus R.id.slot0 (slot0 + 5 gives 5) and passes
 * it to the bar's listener if one is set.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import android.view.View;

import com.siemens.android.ras.R;

final class TimelineClickListener implements View.OnClickListener
{
    private TimelineBar owner;

    TimelineClickListener(TimelineBar owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        if (owner.selectionListener != null) {
            owner.selectionListener.onStateChanged(v.getId() - R.id.slot0);
        }
    }
}
