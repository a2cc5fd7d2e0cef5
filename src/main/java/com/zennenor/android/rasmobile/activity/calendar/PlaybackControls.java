/*
 * Runs the row of playback buttons and keeps the playback speed in state, changing it as play,
 * rewind and fast-forward are pressed or released. It registers itself as its own ButtonBar's
 * selection listener. It updates state first, then forwards every event it does not swallow to
 * owner.controlListener. setLandscapeLayout swaps icons, backgrounds and row geometry, and shows
 * the first and last buttons only in landscape.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import android.content.Context;
import android.view.View;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.widget.ButtonBar;
import com.zennenor.android.rasmobile.activity.widget.ButtonSelectionListener;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

final class PlaybackControls extends ButtonBar implements ButtonSelectionListener
{
    private ControlBarScroller owner;

    /**
     * Starts at PAUSE; getState exposes it, and only the button handlers and resetToPause change
     * it.
     */
    private PlaybackSpeed state = PlaybackSpeed.PAUSE;

    public PlaybackControls(ControlBarScroller owner, Context context)
    {
        super(context);

        this.owner = owner;

        //
        // 버튼 추가
        //

        addButton(11213611, R.drawable.mint_s_l_control_first);
        addButton(11213613, R.drawable.mint_s_control_rw);
        addButton(11213612, R.drawable.mint_s_control_prev);
        addPlayPauseButton();
        addButton(11213616, R.drawable.mint_s_control_next);
        addButton(11213615, R.drawable.mint_s_control_ff);
        addButton(11213617, R.drawable.mint_s_l_control_last);

        // Portrait geometry is sized from the smaller screen side; setLandscapeLayout then lays
        // the row out again for the current orientation.
        layoutButtons(ScreenUtil.getSmallerScreenSize() - ScreenUtil.scaleDpToPixels(20), ScreenUtil.scaleDpToPixels(72), ScreenUtil.scaleDpToPixels(10));

        //
        // 현재 화면 방향에 맞게 설정
        //

        setBackgroundResource(R.drawable.play_p_menuback);
        // Applies the current orientation at construction; in landscape this replaces the
        // background set just above.
        setLandscapeLayout(!ScreenUtil.isPortrait());

        super.setSelectionListener(this);
    }

    public final void deselectPlayButton()
    {
        getButton(11213614).setSelected(false);
    }

    public final void selectPlayButton()
    {
        getButton(11213614).setSelected(true);
    }

    public final void setLandscapeLayout(boolean landscape)
    {
        // In portrait the first and last buttons use GONE, not INVISIBLE, so the row closes up
        // around the remaining five.
        int visibility = landscape ? View.VISIBLE : View.GONE;
        getButton(11213611).setVisibility(visibility);
        getButton(11213617).setVisibility(visibility);

        if (landscape) {
            getButton(11213613).setIconResource(R.drawable.mint_s_l_control_rw);
            getButton(11213612).setIconResource(R.drawable.mint_s_l_control_prev);
            getButton(11213614).setIconResource(R.drawable.mint_s_l_control_play_and_pause);
            getButton(11213616).setIconResource(R.drawable.mint_s_l_control_next);
            getButton(11213615).setIconResource(R.drawable.mint_s_l_control_ff);

            if (ValueHolder.isGenericOem() || ValueHolder.isHdproOem()){
                setBackgroundResource(R.drawable.play_l_menuback);
                
                setRowBackground(0);
                setRowLayout((ScreenUtil.getScreenWidth() - (ScreenUtil.scaleDpToPixels(82) * 2)),
                        ScreenUtil.scaleDpToPixels(40), ScreenUtil.scaleDpToPixels(82));
            } else {
                // Side padding is about a quarter of the width: on a 1280 px screen it is
                // (int)(1280 / 4.27) = 299, leaving a row of 1280 - 598 = 682 px.
                int padding = (int) (ScreenUtil.getScreenWidth() / 4.27f);

                setBackgroundResource(0);

                setRowBackground(R.drawable.play_l_menuback);
                setRowLayout(ScreenUtil.getScreenWidth() - (padding * 2), ScreenUtil.scaleDpToPixels(40), padding);
            }
        } else {
            getButton(11213613).setIconResource(R.drawable.mint_s_control_rw);
            getButton(11213612).setIconResource(R.drawable.mint_s_control_prev);
            getButton(11213614).setIconResource(R.drawable.mint_s_control_play_and_pause);
            getButton(11213616).setIconResource(R.drawable.mint_s_control_next);
            getButton(11213615).setIconResource(R.drawable.mint_s_control_ff);

            setBackgroundResource(R.drawable.play_p_menuback);

            setRowBackground(0);
            setRowLayout(ScreenUtil.getScreenWidth() - ScreenUtil.scaleDpToPixels(20), ScreenUtil.scaleDpToPixels(72), ScreenUtil.scaleDpToPixels(10));
        }
    }

    /**
     * Sets PAUSE and clears all selections directly, without going through the listener callbacks.
     */
    public final void resetToPause()
    {
        state = PlaybackSpeed.PAUSE;
        deselectAll();
    }

    /**
     * Play from PAUSE becomes PLAY; play while not paused returns without notifying the owner. The
     * first rewind or fast-forward press sets the base speed and marks the play button selected. A
     * repeated press steps the speed with stepDownRewind or stepUpFastforward. Other ids leave
     * state unchanged and are only forwarded.
     */
    @Override
    public final void onButtonSelected(int id)
    {
        switch (id) {
            case 11213614:
                if (state == PlaybackSpeed.PAUSE) {
                    state = PlaybackSpeed.PLAY;
                } else {
                    return;
                }

                break;

            case 11213613:
                if (!state.isRewind()) {
                    state = PlaybackSpeed.REWIND;

                    getButton(11213614).setSelected(true);
                } else {
                    state = state.stepDownRewind();
                }

                break;
            case 11213615:
                if (!state.isFastforward()) {
                    state = PlaybackSpeed.FASTFORWARD;

                    getButton(11213614).setSelected(true);
                } else {
                    state = state.stepUpFastforward();
                }

                break;
        }

        // owner.controlListener must have been set through ControlBarScroller.setControlListener
        // before any button is pressed.
        owner.controlListener.onButtonSelected(id);
    }

    public final void setFirstControlEnabled(boolean enabled)
    {
        setButtonEnabled(11213611, enabled);
    }

    public final PlaybackSpeed getState()
    {
        return state;
    }

    /**
     * Any deselection resets state to PAUSE; releasing the play button also clears every other
     * selection before forwarding.
     */
    @Override
    public final void onButtonDeselected(int id)
    {
        state = PlaybackSpeed.PAUSE;

        switch (id) {
            case 11213614:
                deselectAll();
                break;
        }

        owner.controlListener.onButtonDeselected(id);
    }

    public final void setRewindEnabled(boolean enabled)
    {
        setButtonEnabled(11213613, enabled);
    }

    public final void setPrevEnabled(boolean enabled)
    {
        setButtonEnabled(11213612, enabled);
    }

    public final void setPlayEnabled(boolean enabled)
    {
        setButtonEnabled(11213614, enabled);
    }

    public final void setNextEnabled(boolean enabled)
    {
        setButtonEnabled(11213616, enabled);
    }

    public final void setFastForwardEnabled(boolean enabled)
    {
        setButtonEnabled(11213615, enabled);
    }

    public final void setLastEnabled(boolean enabled)
    {
        setButtonEnabled(11213617, enabled);
    }
}
