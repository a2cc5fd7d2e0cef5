/*
 * Builds the live-view control overlay. This view holds a bottom toolbar with two panels stacked
 * above it. A joystick, a centered indicator and a talk toggle go into a separate joystick layout
 * supplied by the caller. Toolbar and panel taps arrive through onButtonSelected and
 * onButtonDeselected, which toggle panel visibility, the lock state and joystick touch, then pass
 * action codes through onResult to the caller's listener. The flags mIsLocked, mIsFrozen and
 * mTalkState decide what isShowing reports and which action autoSelectAction fires. Orientation
 * picks the widget set: portrait shows this panel, while landscape hides it and may show the talk
 * toggle instead.
 */
package com.zennenor.android.rasmobile.activity.alarm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.common.ResultListener;
import com.zennenor.android.rasmobile.activity.widget.ButtonSelectionListener;
import com.zennenor.android.rasmobile.activity.ptz.HorizontalPanel;
import com.zennenor.android.rasmobile.activity.ptz.PtzControlLayout;
import com.zennenor.android.rasmobile.activity.ptz.PtzController;
import com.zennenor.android.rasmobile.activity.ptz.PtzIndicator;
import com.zennenor.android.rasmobile.activity.ptz.PtzToolbar;
import com.zennenor.android.rasmobile.util.ScreenUtil;

/**
 * The constructor takes extra arguments, so the view lacks the standard View constructors that
 * this lint check looks for, and it cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class LiveControlPanel extends RelativeLayout implements ResultListener, ButtonSelectionListener {

    private static final String TAG = LiveControlPanel.class.getSimpleName();

    /**
     * The indicator, joystick and talk toggle are added to joystickLayout, not to this view, so
     * setVisibility on this panel does not hide them; only the explicit talk toggle calls do.
     */
    public LiveControlPanel(Context context, ResultListener listener, RelativeLayout joystickLayout) {
        super(context);
        // Field initializers such as mResultListener = null run after super(context) and before
        // this body, so this assignment is not overwritten.
        mResultListener = listener;

        setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout.LayoutParams presetParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The id 11213100 is given to the toolbar below; RelativeLayout resolves the ABOVE rule at
        // layout time, so adding the toolbar after the panels still stacks both panels directly
        // above it.
        presetParams.addRule(RelativeLayout.ABOVE, 11213100);

        mPresetPanel = new LayoutMenu(context);
        mPresetPanel.setId(11213200);
        mPresetPanel.setSelectionListener(this);
        // Both panels start invisible and are shown only by toolbar selections handled in
        // onButtonSelected.
        mPresetPanel.setVisibility(View.INVISIBLE);
        addView(mPresetPanel, presetParams);

        RelativeLayout.LayoutParams focusParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        focusParams.addRule(RelativeLayout.ABOVE, 11213100);

        mFocusZoomPanel = new HorizontalPanel(context);
        mFocusZoomPanel.setListener(this);
        mFocusZoomPanel.setId(11213300);
        mFocusZoomPanel.setVisibility(View.INVISIBLE);
        addView(mFocusZoomPanel, focusParams);

        RelativeLayout.LayoutParams ptzParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ptzParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        mPtzToolbar = new MainMenu(context);
        mPtzToolbar.setId(11213100);
        mPtzToolbar.setSelectionListener(this);
        addView(mPtzToolbar, ptzParams);

        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        mPlayButton = new PtzIndicator(context);
        // The indicator only displays state in onResult and takes no clicks or focus.
        mPlayButton.setClickable(false);
        mPlayButton.setFocusable(false);
        mPlayButton.setFocusableInTouchMode(false);

        joystickLayout.addView(mPlayButton, indicatorParams);

        // The joystick height is computeSideLength, the shorter screen side, so it fits in either
        // orientation.
        RelativeLayout.LayoutParams joystickParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, computeSideLength());
        joystickParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        mJoystick = new PtzController(context, this);
        // The joystick ignores input until setJoystickState enables it.
        mJoystick.setInteractive(false);
        joystickLayout.addView(mJoystick.getView(), joystickParams);

        mTalkToggle = new PtzToolbar(context, new ToolbarStateListener(this));
        mTalkToggle.setVisibility(View.GONE);
        joystickLayout.addView(mTalkToggle);

        // These calls put every toolbar item into a known unchecked state; mIsFrozen is still
        // false here, so setToolbarActive takes effect.
        setPtzEnabled(false);
        setToolbarActive(false);
        setPtzActive(false);
        setPtzSelectable(false);
        setControlsState(false, false);
        setToolbarMode(false);

        if ( ScreenUtil.isPortrait() ) {
            showLayout();
        } else {
            hideLayout();
        }
    }

    public static int getPanelHeight() {
        return 52;
    }

    /**
     * Appearing fades from 0 to 1 while scale goes from 1 to 0, and disappearing reverses both.
     * When the OEM is not in its init state and is generic or hdpro, both scale values are forced
     * to 0.
     */
    private static void animateView(View view, boolean appears) {
        float start = appears ? 0.0f : 1.0f;
        float end = appears ? 1.0f : 0.0f;
        float startScale = appears ? 1.0f : 0.0f;
        float endScale = appears ? 0.0f : 1.0f;

        if( !ValueHolder.isInitOem() ){
            if( ValueHolder.isGenericOem() || ValueHolder.isHdproOem() ){
                startScale = 0.0f;
                endScale = 0.0f;
            }
        }

        ValueHolder.startFadeSlideAnimation(view, start, end, 0, 0, startScale, endScale);
    }

    /**
     * Multiplying both sides by 4 keeps the comparison the same, so this returns width when width
     * <= height and height otherwise; 1080x1920 and 1920x1080 both give 1080.
     */
    private static int computeSideLength() {
        int width = ScreenUtil.getScreenWidth();
        int height = ScreenUtil.getScreenHeight();
        boolean sizeWidth = (width * 4) <= (height * 4);
        int result = sizeWidth ? width : height;
        return sizeWidth ? ((width * 4) / 4) : result;
    }

    private void showLayout() {
        mPresetPanel.clearAnimation();
        mFocusZoomPanel.clearAnimation();
        setVisibility(View.VISIBLE);
        mTalkToggle.setVisibility(View.GONE);
    }

    /**
     * The talk toggle replaces the hidden panel only while the PTZ button is enabled.
     */
    private void hideLayout() {
        mPresetPanel.clearAnimation();
        mFocusZoomPanel.clearAnimation();
        setVisibility(View.GONE);
        if ( mPtzToolbar.getPtzButton().isEnabled() ) {
            mTalkToggle.setVisibility(View.VISIBLE);
        } else {
            mTalkToggle.setVisibility(View.GONE);
        }
    }

    /**
     * Mode 1 shows the panel and sizes the joystick to the shorter side; mode 2 hides it and lets
     * the joystick fill its parent; any other value changes nothing.
     */
    public final void applyLayoutMode(int mode) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        if ( mode == 1 ) {
            showLayout();
            // Converting from dp to pixels truncates: at density 2.75, 272 becomes 748 px and 184
            // becomes 506 px.
            int pad1 = (int)(272.0f * metrics.density);
            int pad2 = (int)(184.0f * metrics.density);
            ((PtzControlLayout)mJoystick.getView()).applyLayout(true, computeSideLength(), pad1, pad2);
        } else if ( mode == 2 ) {
            hideLayout();
            // The generic and hdpro OEMs keep the 272/184 padding with the first flag true; all
            // other cases use 210 on both sides with it false.
            if( !ValueHolder.isInitOem() ){
                if( ValueHolder.isGenericOem() || ValueHolder.isHdproOem() ){
                    int pad1 = (int)(272.0f * metrics.density);
                    int pad2 = (int)(184.0f * metrics.density);
                    ((PtzControlLayout)mJoystick.getView()).applyLayout(true, RelativeLayout.LayoutParams.MATCH_PARENT, pad1, pad2);
                } else {
                    int pad1 = (int)(210.0f * metrics.density);
                    int pad2 = (int)(210.0f * metrics.density);
                    ((PtzControlLayout)mJoystick.getView()).applyLayout(false, RelativeLayout.LayoutParams.MATCH_PARENT, pad1, pad2);
                }
            }else{
                int pad1 = (int)(210.0f * metrics.density);
                int pad2 = (int)(210.0f * metrics.density);
                ((PtzControlLayout)mJoystick.getView()).applyLayout(false, RelativeLayout.LayoutParams.MATCH_PARENT, pad1, pad2);
            }

        }
    }

    public final void setPtzEnabled(boolean enabled) {
        mPtzToolbar.setEnabled(enabled);
    }

    /**
     * The talk toggle appears only when PTZ and talk are both on and the screen is in landscape;
     * in portrait the panel's toolbar is used instead.
     */
    public final void setControlsState(boolean isPtz, boolean isTalk) {
        mPtzToolbar.setPtzItemChecked(isPtz);
        if ( isPtz && isTalk && !ScreenUtil.isPortrait() ) {
            mTalkToggle.setVisibility(View.VISIBLE);
        } else {
            mTalkToggle.setVisibility(View.GONE);
        }
    }

    /**
     * The joystick is interactive when either enable or haptic is set; restore marks a hold as
     * pending, which makes onResult skip its indicator updates.
     */
    public final void setJoystickState(boolean enable, boolean haptic, boolean restore) {
        mJoystick.setHoldEnabled(enable);
        mJoystick.setHoldActive(haptic);
        mJoystick.setInteractive(enable || haptic);
        mJoystick.setHoldPending(restore);
    }

    /**
     * This class only reads these flags, in isShowing, isTalking and autoSelectAction; callers
     * change them through getTalkState.
     */
    private StateFlags mTalkState = new StateFlags();

    public final StateFlags getTalkState() {
        return mTalkState;
    }

    /**
     * For the listed joystick action codes the indicator is updated first, then every action is
     * forwarded to the caller's listener, including those raised internally with null extras.
     */
    @Override
    public final void onResult(int action, Bundle extras) {
        switch (action) {
            case 11213311:
            case 11213312:
            case 11213313:
            case 11213314:
            case 11213315:
            case 11213316:
            case 11213317:
            case 11213318:
            case 11213319:
            case 11213331:
            case 11213332:
            case 11213333:
            case 11213334:
            case 11213335:
            case 11213336:
            case 11213337:
            case 11213338:
                if ( !mJoystick.isHoldPending() ) {
                    // If REPEAT is true, the icon is shown with false as the second argument; if
                    // it is false, the indicator fades out; if the key is missing or extras is
                    // null, the icon is shown with true.
                    if ((extras != null) && extras.containsKey("REPEAT")) {
                        boolean noWait = !extras.getBoolean("REPEAT");
                        if ( !noWait ) {
                            mPlayButton.showIcon(action, false);
                        } else {
                            mPlayButton.fadeOut();
                        }
                    } else {
                        mPlayButton.showIcon(action, true);
                    }
                }
                break;
        }
        // A null listener just drops the forward; the indicator update above still happens.
        if (mResultListener != null) {
            mResultListener.onResult(action, extras);
        }
    }

    ResultListener mResultListener = null;

    /**
     * These fields are package-private so ToolbarStateListener can reach the toolbar, panel and
     * joystick.
     */
    MainMenu mPtzToolbar = null;
    HorizontalPanel mFocusZoomPanel = null;
    private LayoutMenu mPresetPanel = null;

    PtzController mJoystick = null;
    private PtzIndicator mPlayButton = null;

    /**
     * Set when item 11213113 is selected and cleared when it is deselected; while set, the layout
     * item stays unchecked.
     */
    private boolean mIsLocked = false;
    /**
     * Set only by freeze; nothing in this class clears it, so setToolbarActive does nothing
     * afterwards.
     */
    private boolean mIsFrozen = false;

    private PtzToolbar mTalkToggle = null;

    public final void setPtzActive(boolean active) {
        mPtzToolbar.setCameraItemChecked(active);
    }

    public final void setPtzSelectable(boolean selectable) {
        mPtzToolbar.setAudioEnabled(selectable);
    }

    public final void setToolbarMode(boolean alarmMode) {
        mPtzToolbar.setAlarmItemChecked(alarmMode);
    }

    /**
     * When it is deactivated while the preset panel is visible, the panel is hidden at once with
     * its animation cleared, rather than faded out.
     */
    public final void setToolbarActive(boolean active) {
        if ( !mIsFrozen ) {
            mPtzToolbar.setLayoutItemChecked(active);
            if (!active && (mPresetPanel.getVisibility() == View.VISIBLE)) {
                mPresetPanel.setVisibility(View.GONE);
                mPresetPanel.clearAnimation();
            }
            mPresetPanel.setLayoutVisible(active);
        }
    }

    public final boolean isToolbarEnabled() {
        return mPtzToolbar.isAudioEnabled();
    }

    public final void applyPresetMode(int mode) {
        mPresetPanel.setLayoutMode(mode);
    }

    /**
     * The overlay counts as showing if the preset panel is visible, the controls are locked, or
     * talk is active.
     */
    public final boolean isShowing() {
        return ((mPresetPanel.getVisibility() == View.VISIBLE) || mIsLocked || mTalkState.isActive());
    }

    /**
     * Priority order: lock first (11213310 if the joystick is being touched, else 11213113), then
     * talk, then an open preset panel; if none applies, nothing is selected.
     */
    public final void autoSelectAction() {
        if (mIsLocked) {
            if (mJoystick.isTouchActive()) {
                selectAction(11213310);
            } else {
                selectAction(11213113);
            }
        } else if (mTalkState.isActive()) {
            selectAction(11213112);
        } else if (mPresetPanel.getVisibility() == View.VISIBLE) {
            selectAction(11213110);
        }
    }

    public final boolean isTalking() {
        return mTalkState.isActive();
    }

    public final boolean isUnlocked() {
        return !mIsLocked;
    }

    /**
     * Two actions route to different widgets by orientation because the toolbar and focus panel
     * are hidden in landscape; unlisted codes are ignored.
     */
    public final void selectAction(int action) {
        switch (action) {
            case 11213113:
                if ( ScreenUtil.isPortrait() ) {
                    mPtzToolbar.clickButton(action);
                } else {
                    mTalkToggle.clickMenu();
                }
                break;

            case 11213310:
                if ( ScreenUtil.isPortrait() ) {
                    mFocusZoomPanel.selectIndex(action);
                } else {
                    mTalkToggle.clickArrow();
                }
                break;

            case 11213110:
            case 11213112:
                mPtzToolbar.clickButton(action);
                break;

            case 11213210:
            case 11213211:
            case 11213212:
            case 11213213:
                mPresetPanel.clickButton(action);
                break;
        }
    }

    /**
     * Each of these setters toggles one numbered slot of the focus/zoom panel, the same slots
     * ToolbarStateListener reads through getFirst to getNinth.
     */
    public final void setPresetsVisible(boolean enabled) { mFocusZoomPanel.setSixthEnabled(enabled); }

    public final void setFocusPanelEnabled(boolean enabled) {
        mFocusZoomPanel.setFirstEnabled(enabled);
    }

    public final void setZoomEnabled(boolean enabled) {
        mFocusZoomPanel.setSecondEnabled(enabled);
    }

    public final void setFocusNearEnabled(boolean enabled) {
        mFocusZoomPanel.setThirdEnabled(enabled);
    }

    public final void setFocusFarEnabled(boolean enabled) {
        mFocusZoomPanel.setFourthEnabled(enabled);
    }

    public final void setIrisEnabled(boolean enabled) {
        mFocusZoomPanel.setFifthEnabled(enabled);
    }

    public final boolean[] getPresetSelection() {
        return mPresetPanel.getButtonStates();
    }

    /**
     * Deselecting item 11213113 undoes the lock: it hides the joystick controls and focus panel,
     * clears mIsLocked and then re-checks the layout item unless the panel is frozen.
     */
    @Override
    public final void onButtonDeselected(int itemId) {
        try {
            switch (itemId) {
                case 11213110:
                    mPresetPanel.setVisibility(View.INVISIBLE);
                    animateView(mPresetPanel, false);
                    break;

                case 11213112:
                    onResult(itemId, null);
                    break;

                case 11213113:
                    mJoystick.setControlVisibility(View.GONE);
                    mJoystick.restoreTouch(false);

                    mFocusZoomPanel.setVisibility(View.INVISIBLE);
                    animateView(mFocusZoomPanel, false);
                    // The lock must be cleared before setToolbarActive(isUnlocked()) so that the
                    // call receives true.
                    mIsLocked = false;
                    setToolbarActive(isUnlocked());

                    onResult(itemId, null);
                    break;

                case 11213310:
                    mJoystick.restoreTouch(true);
                    break;
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so a failing widget call leaves the rest of
            // that case undone without notice.
            Log.v("Exception deselected", e.toString() + " : " + itemId);
        }
    }

    /**
     * Selecting a preset slot forwards it and then closes the panel; item 11213330 is forwarded
     * but is not in onResult's indicator list, so only the listener sees it.
     */
    @Override
    public final void onButtonSelected(int itemId) {
        try {
            switch (itemId) {
                case 11213110:
                    mPresetPanel.setVisibility(View.VISIBLE);
                    LiveControlPanel.animateView(mPresetPanel, true);
                    break;
                case 11213111:
                case 11213112:
                case 11213114:
                    onResult(itemId, null);
                    break;

                case 11213210:
                case 11213211:
                case 11213212:
                case 11213213:
                    onResult(itemId, null);
                    if (mPresetPanel.getVisibility() != View.VISIBLE) {
                        mPresetPanel.clearAnimation();
                    } else {
                        mPresetPanel.setVisibility(View.INVISIBLE);
                        animateView(mPresetPanel, false);
                    }
                    break;

                case 11213113:
                    // The lock is set first so that setToolbarActive receives false and closes the
                    // preset panel before the focus panel appears.
                    mIsLocked = true;
                    setToolbarActive(isUnlocked());
                    mFocusZoomPanel.setVisibility(View.VISIBLE);
                    LiveControlPanel.animateView(mFocusZoomPanel, true);
                    mJoystick.setControlVisibility(View.VISIBLE);
                    onResult(itemId, null);
                    break;

                case 11213330:
                case 11213331:
                case 11213332:
                case 11213333:
                case 11213334:
                case 11213335:
                case 11213336:
                case 11213337:
                    onResult(itemId, null);
                    break;

                case 11213310:
                    mJoystick.activateTouch(true);
                    break;
            }
        } catch (Exception e) {
            Log.v("Exception selected", e.toString() + " : " + itemId);
        }
    }

    /**
     * Unchecks the layout item and hides the preset layout, then blocks later setToolbarActive
     * calls through mIsFrozen.
     */
    public final void freeze() {
        mIsFrozen = true;
        mPtzToolbar.setLayoutItemChecked(false);
        mPresetPanel.setLayoutVisible(false);
    }

}
