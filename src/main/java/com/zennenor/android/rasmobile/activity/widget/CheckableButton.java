/*
 * A button that keeps its checked flag in a field and copies it into the view's selected state, so
 * its background drawable can react to it.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.content.Context;
import android.widget.Button;

import com.siemens.android.ras.R;

public final class CheckableButton extends Button {
    private boolean checked = false;

    public CheckableButton(Context context) {
        super(context);

        // default init
        setBackgroundResource(R.drawable.mint_check_box);
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(this.checked);
    }

    public final boolean isChecked() {
        return checked;
    }

    public final void toggle() {
        setChecked(!checked);
    }
}
