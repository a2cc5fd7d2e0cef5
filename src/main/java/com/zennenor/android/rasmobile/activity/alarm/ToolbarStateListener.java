/*
 * Lets the talk toolbar query and drive the owning panel's buttons through PtzFunction values.
 * getFunction maps each value to a ButtonItem on the owner's main toolbar or its focus/zoom panel.
 * The interface methods then read that item's enabled or selected state, set it, or click it.
 */
package com.zennenor.android.rasmobile.activity.alarm;

import com.zennenor.android.rasmobile.activity.widget.ButtonItem;
import com.zennenor.android.rasmobile.activity.ptz.PtzFunction;
import com.zennenor.android.rasmobile.activity.ptz.PtzStateListener;

final class ToolbarStateListener implements PtzStateListener {

    private LiveControlPanel owner;

    ToolbarStateListener(LiveControlPanel liveControlPanel) { owner = liveControlPanel; }

    /**
     * Values without a case return null, and each caller treats that as absent: visible and
     * selected read false, and setting or toggling does nothing.
     */
    private ButtonItem getFunction(PtzFunction function) {
        switch (function) {
            case PtzToolbar:
                return owner.mPtzToolbar.getPtzButton();
            case Arrow:
                return owner.mFocusZoomPanel.getFirst();
            case Preset:
                return owner.mFocusZoomPanel.getSecond();
            case ZoomIn:
                return owner.mFocusZoomPanel.getThird();
            case ZoomOut:
                return owner.mFocusZoomPanel.getFourth();
            case IrisClose:
                return owner.mFocusZoomPanel.getFifth();
            case IrisOpen:
                return owner.mFocusZoomPanel.getSixth();
            case FocusNear:
                return owner.mFocusZoomPanel.getSeventh();
            case FocusFar:
                return owner.mFocusZoomPanel.getEighth();
            case AutoFocus:
                return owner.mFocusZoomPanel.getNinth();
        }
        return null;
    }

    @Override
    public final boolean isAnyFunctionVisible() {
        // Reports whether the joystick's hold mode is enabled, which
        // LiveControlPanel.setJoystickState sets.
        return owner.mJoystick.isHoldEnabled();
    }

    @Override
    public final boolean isFunctionVisible(PtzFunction function) {
        ButtonItem item = getFunction(function);
        return (item == null) ? false : item.isEnabled();
    }

    @Override
    public final boolean isFunctionSelected(PtzFunction function) {
        ButtonItem item = getFunction(function);
        return (item == null) ? false : item.isSelected();
    }

    @Override
    public final void setFunctionSelected(PtzFunction function, boolean select) {
        ButtonItem item = getFunction(function);
        if (item != null) {
            item.setSelected(select);
        }
    }

    @Override
    public final void toggleFunction(PtzFunction function) {
        ButtonItem item = getFunction(function);
        if ( item != null ) {
            // performClick runs the item's click handling as if the user tapped it, so any toolbar
            // listener reacts as it would to a real tap.
            item.performClick();
        }
    }

}
