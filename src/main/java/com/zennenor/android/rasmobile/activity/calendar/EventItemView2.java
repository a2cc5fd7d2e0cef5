/*
 * A checkbox row for one event type: it draws a check mark or a blank box depending on its state,
 * toggles on click through a ToggleClickListener, and titles itself from its event code.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import android.content.Context;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.settingitem.CheckBoxRow;
import com.zennenor.android.rasmobile.activity.settingitem.ToggleListener;
import com.siemens.android.ras.R;

final class EventItemView2 extends CheckBoxRow {
    private int eventCode = 0;

    public EventItemView2(EventSelectorView owner, Context context,
            ToggleListener listener) {
        super(context, false, listener);

        // Focusable for keys but not in touch mode, so a tap toggles the row at once instead of
        // first taking focus.
        setFocusableInTouchMode(false);
        setFocusable(true);
        setClickable(true);
        setOnClickListener(new ToggleClickListener(this));
    }

    @Override
    protected int getCheckDrawable() {
        return isChecked() ? R.drawable.common_checkmark :
                R.drawable.blanked_check_off;
    }

    /** An event code of -1 stands for the system event row. */
    public void setEventCode(final int eventCode) {
        this.eventCode = eventCode;
        // Any code other than -1 is titled with the name ValueHolder gives for that code.
        setTitle(this.eventCode != -1 ? ValueHolder.getEventName(this.eventCode) :
                getContext().getString(R.string.RS_EVENT_SYSTEM_EVENT));
    }

    public int getEventCode() {
        return eventCode;
    }
}
