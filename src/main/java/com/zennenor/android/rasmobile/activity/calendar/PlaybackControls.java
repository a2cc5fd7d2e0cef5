package com.zennenor.android.rasmobile.activity.calendar;

import android.content.Context;
import android.view.View;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.widget.ButtonBar;
import com.zennenor.android.rasmobile.activity.widget.ButtonSelectionListener;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

/**
 * Playback buttons. It tracks the current speed state and forwards each event to the owner's
 * controlListener.
 */
final class PlaybackControls extends ButtonBar implements ButtonSelectionListener
{
    private ControlBarScroller owner;

    private PlaybackSpeed state = PlaybackSpeed.PAUSE;

    public PlaybackControls(ControlBarScroller owner, Context context)
    {
        super(context);

        this.owner = owner;

        //
        // 버튼 추가
        //

        addButton(R.id.btn_first, R.drawable.mint_s_l_control_first);
        // Button order is first, rewind, previous, play/pause, next, fast forward, last. First and
        // last are shown only in landscape.
        addButton(R.id.btn_rewind, R.drawable.mint_s_control_rw);
        addButton(R.id.btn_prev, R.drawable.mint_s_control_prev);
        addPlayPauseButton();
        addButton(R.id.btn_next, R.drawable.mint_s_control_next);
        addButton(R.id.btn_fastfoward, R.drawable.mint_s_control_ff);
        addButton(R.id.btn_last, R.drawable.mint_s_l_control_last);

        // Portrait sizing: the smaller screen side minus 20 dp, 72 dp tall, with 10 dp spacing.
        // setLandscapeLayout may override it right after.
        layoutButtons(ScreenUtil.getSmallerScreenSize() - ScreenUtil.scaleDpToPixels(20), ScreenUtil.scaleDpToPixels(72), ScreenUtil.scaleDpToPixels(10));

        //
        // 현재 화면 방향에 맞게 설정
        //

        setBackgroundResource(R.drawable.play_p_menuback);
        setLandscapeLayout(!ScreenUtil.isPortrait());

        super.setSelectionListener(this);
    }

    public final void deselectPlayButton()
    {
        getButton(R.id.btn_play).setSelected(false);
    }

    /**
     * Switches the icon set and row geometry. It is called on every rotation and once during
     * construction.
     */
    public final void setLandscapeLayout(boolean landscape)
    {
        int visibility = landscape ? View.VISIBLE : View.GONE;
        getButton(R.id.btn_first).setVisibility(visibility);
        getButton(R.id.btn_last).setVisibility(visibility);

        if (landscape) {
            getButton(R.id.btn_rewind).setIconResource(R.drawable.mint_s_l_control_rw);
            getButton(R.id.btn_prev).setIconResource(R.drawable.mint_s_l_control_prev);
            getButton(R.id.btn_play).setIconResource(R.drawable.mint_s_l_control_play_and_pause);
            getButton(R.id.btn_next).setIconResource(R.drawable.mint_s_l_control_next);
            getButton(R.id.btn_fastfoward).setIconResource(R.drawable.mint_s_l_control_ff);

            // These two OEM flags leave 82 dp on each side. For example, 1280 px at density 2
            // gives a row 1280 - 328 = 952 px wide.
            if (ValueHolder.isGenericOem() || ValueHolder.isHdproOem()){
                setBackgroundResource(R.drawable.play_l_menuback);
                
                setRowBackground(0);
                setRowLayout((ScreenUtil.getScreenWidth() - (ScreenUtil.scaleDpToPixels(82) * 2)),
                        ScreenUtil.scaleDpToPixels(40), ScreenUtil.scaleDpToPixels(82));
            } else {
                // Other builds pad about 23% of the width on each side. For example, 1280 px gives
                // 299 px padding and a 682 px row.
                int padding = (int) (ScreenUtil.getScreenWidth() / 4.27f);

                setBackgroundResource(0);

                setRowBackground(R.drawable.play_l_menuback);
                setRowLayout(ScreenUtil.getScreenWidth() - (padding * 2), ScreenUtil.scaleDpToPixels(40), padding);
            }
        } else {
            getButton(R.id.btn_rewind).setIconResource(R.drawable.mint_s_control_rw);
            getButton(R.id.btn_prev).setIconResource(R.drawable.mint_s_control_prev);
            getButton(R.id.btn_play).setIconResource(R.drawable.mint_s_control_play_and_pause);
            getButton(R.id.btn_next).setIconResource(R.drawable.mint_s_control_next);
            getButton(R.id.btn_fastfoward).setIconResource(R.drawable.mint_s_control_ff);

            setBackgroundResource(R.drawable.play_p_menuback);

            setRowBackground(0);
            setRowLayout(ScreenUtil.getScreenWidth() - ScreenUtil.scaleDpToPixels(20), ScreenUtil.scaleDpToPixels(72), ScreenUtil.scaleDpToPixels(10));
        }
    }

    /**
     * Returns to pause without notifying the listener.
     */
    public final void resetToPause()
    {
        state = PlaybackSpeed.PAUSE;
        deselectAll();
    }

    @Override
    public final void onButtonSelected(int id)
    {
        switch (id) {
            case R.id.btn_play:
                // Play counts only from pause. A repeated play selection returns before the
                // listener is called.
                if (state == PlaybackSpeed.PAUSE) {
                    state = PlaybackSpeed.PLAY;
                } else {
                    return;
                }

                break;

            case R.id.btn_rewind:
                // The first rewind press starts normal rewind and marks play as active. Later
                // presses step to the next rewind speed.
                if (!state.isRewind()) {
                    state = PlaybackSpeed.REWIND;

                    getButton(R.id.btn_play).setSelected(true);
                } else {
                    state = state.stepDownRewind();
                }

                break;
            case R.id.btn_fastfoward:
                // Fast forward follows the same pattern, stepping up on later presses.
                if (!state.isFastforward()) {
                    state = PlaybackSpeed.FASTFORWARD;

                    getButton(R.id.btn_play).setSelected(true);
                } else {
                    state = state.stepUpFastforward();
                }

                break;
        }

        owner.controlListener.onButtonSelected(id);
    }

    public final void setFirstControlEnabled(boolean enabled)
    {
        setButtonEnabled(R.id.btn_first, enabled);
    }

    public final PlaybackSpeed getState()
    {
        return state;
    }

    @Override
    public final void onButtonDeselected(int id)
    {
        // Any deselection counts as a return to pause. Only deselecting play also clears every
        // button.
        state = PlaybackSpeed.PAUSE;

        switch (id) {
            case R.id.btn_play:
                deselectAll();
                break;
        }

        owner.controlListener.onButtonDeselected(id);
    }

    public final void setRewindEnabled(boolean enabled)
    {
        setButtonEnabled(R.id.btn_rewind, enabled);
    }

    public final void setPrevEnabled(boolean enabled)
    {
        setButtonEnabled(R.id.btn_prev, enabled);
    }

    public final void setPlayEnabled(boolean enabled)
    {
        setButtonEnabled(R.id.btn_play, enabled);
    }

    public final void setNextEnabled(boolean enabled)
    {
        setButtonEnabled(R.id.btn_next, enabled);
    }

    public final void setFastForwardEnabled(boolean enabled)
    {
        setButtonEnabled(R.id.btn_fastfoward, enabled);
    }

    public final void setLastEnabled(boolean enabled)
    {
        setButtonEnabled(R.id.btn_last, enabled);
    }
}
