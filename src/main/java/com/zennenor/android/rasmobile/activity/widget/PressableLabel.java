/*
 * A TextView that adds its owner's custom pressed state to its drawable state while the owning
 * PressableIconLabel is pressed, in the same way as PressableIcon.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.content.Context;
import android.widget.TextView;

final class PressableLabel extends TextView {
    private PressableIconLabel owner = null;

    PressableLabel(PressableIconLabel view, Context context) {
        super(context);

        owner = view;
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState;

        // owner is still null while the TextView superclass constructor runs, because the field is
        // assigned afterwards; the check covers any drawable-state request made then.
        if(owner != null && owner.pressed) {
            drawableState = super.onCreateDrawableState(extraSpace + 1);

            mergeDrawableStates(drawableState, PressableIconLabel.PRESSED_STATE_SET);
        }
        else {
            drawableState = super.onCreateDrawableState(extraSpace);
        }

        return drawableState;
    }
}
