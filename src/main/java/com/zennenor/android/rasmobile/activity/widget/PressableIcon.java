/*
 * An ImageView that adds its owner's custom pressed state to its drawable state while the owning
 * PressableIconLabel reports pressed, separate from the view's own pressed flag.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.content.Context;
import android.widget.ImageView;

final class PressableIcon extends ImageView {
    private PressableIconLabel owner = null;

    PressableIcon(PressableIconLabel view, Context context) {
        super(context);

        owner = view;
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState;

        if(owner.pressed) {
            // One extra slot is reserved for the merged state; mergeDrawableStates needs that free
            // room in the array.
            drawableState = super.onCreateDrawableState(extraSpace + 1);

            mergeDrawableStates(drawableState, PressableIconLabel.PRESSED_STATE_SET);
        }
        else {
            drawableState = super.onCreateDrawableState(extraSpace);
        }

        return drawableState;
    }
}
