/*
 * Hosts one row holding the playback buttons and a seek track inside a horizontal scroll view. In
 * portrait the row slides between showing the buttons (scroll 0) and showing the track (scroll
 * equal to the track's panel width). Expanding, collapsing, orientation changes and touch gestures
 * all end in scrollToStart or scrollToEnd, which either jump at once or start a ScrollAnimator. At
 * most one animator is held in scrollAnimator, and stopScrollAnimation clears it; the animator
 * also calls that method when it finishes. updateButton routes button ids to either the controls
 * or the track.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zennenor.android.rasmobile.activity.widget.ButtonSelectionListener;
import com.zennenor.android.rasmobile.activity.ptz.PtzMenuView;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

public class ControlBarScroller extends HorizontalScrollView implements View.OnTouchListener
{
    private static String TAG = ControlBarScroller.class.getSimpleName();

    private PlaybackControls controls = null;

    private SeekTrack seekBar = null;

    private LinearLayout controlRow = null;

    /**
     * Package-private, like scrollable, so ScrollToEndRunnable can recheck both when it runs.
     */
    boolean expanded = false;

    /**
     * Together with expanded, gates touch snapping in onTouch; it is set from portrait orientation
     * here and cleared by landscape mode.
     */
    boolean scrollable = false;

    ButtonSelectionListener controlListener = null;

    private GestureDetector gestureDetector = null;

    /**
     * Built in the field initializer so it already exists when the constructor creates the
     * GestureDetector.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new ControlBarGestureListener(this);

    /**
     * Non-null only while an animation runs; scrollToStart and scrollToEnd ignore new animated
     * requests while it is set.
     */
    private CountDownTimer scrollAnimator = null;

    public ControlBarScroller(Context context)
    {
        super(context);

        gestureDetector = new GestureDetector(context, gestureListener);

        scrollable = ScreenUtil.isPortrait();

        setBackgroundColor(0x00000000);

        setOnTouchListener(this);

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        controlRow = new LinearLayout(context);
        controlRow.setBackgroundColor(0x00000000);
        controlRow.setLayoutParams(rowParams);
        addView(controlRow);

        LinearLayout.LayoutParams controlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        controlParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

        controls = new PlaybackControls(this, context);
        controls.setLayoutParams(controlParams);
        controlRow.addView(controls);

        LinearLayout.LayoutParams trackParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        trackParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

        seekBar = new SeekTrack(context);
        seekBar.setLayoutParams(trackParams);
        seekBar.setVisibility(View.VISIBLE);
        controlRow.addView(seekBar);

        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        // Starts collapsed with no animation, so the track is hidden and the row sits at scroll 0.
        setExpanded(false, false);
    }

    /**
     * Expanding only shows the track in portrait. In landscape an expand request behaves like a
     * collapse: it hides the track, clears its selections and scrolls back to 0.
     */
    private void setExpanded(boolean value, boolean animate)
    {
        expanded = value;

        if (expanded && ScreenUtil.isPortrait()) {
            scrollable = true;

            seekBar.setVisibility(View.VISIBLE);

            scrollToEnd(animate);
        } else {
            seekBar.setVisibility(View.GONE);
            seekBar.deselectAll();

            scrollToStart(animate);
        }
    }

    /**
     * Duration scales with distance, and a full panel width takes 250 ms. With a 400 px panel and
     * the view at 100, scrolling to 0 takes round(100 / 400 * 250) = 63 ms. The same value is
     * passed as both the timer length and the interpolation duration.
     */
    private synchronized void animateScrollTo(int toX)
    {
        if (scrollAnimator == null) {
            stopScrollAnimation();

            int startX = getScrollX();
            int startY = getScrollY();
            int dx = Math.abs(toX - startX);
            int duration = Math.round((float)dx / seekBar.getPanelWidth() * 250);

            scrollAnimator = new ScrollAnimator(this, duration, startX, toX, duration, startY).start();
        }
    }

    /**
     * Cancels the countdown and empties the slot so the next animated scroll can start.
     */
    final void stopScrollAnimation()
    {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
    }

    /**
     * The target is the track's panel width, and nothing happens if the view is already there. An
     * immediate scroll first cancels any running animation so its ticks cannot overwrite the jump.
     */
    final void scrollToEnd(boolean animate)
    {
        int toX = seekBar.getPanelWidth();
        if (getScrollX() != toX) {
            if (animate) {
                if (scrollAnimator == null) {
                    animateScrollTo(toX);
                }
            } else {
                stopScrollAnimation();

                int toY = getScrollY();
                scrollTo(toX, toY);
            }
        }
    }

    final void scrollToStart(boolean animate)
    {
        if (getScrollX() != 0) {
            if (animate) {
                if (scrollAnimator == null) {
                    animateScrollTo(0);
                }
            } else {
                stopScrollAnimation();

                int toY = getScrollY();
                scrollTo(0, toY);
            }
        }
    }

    public final void resetPlayButton()
    {
        controls.deselectPlayButton();
    }

    public final void showPauseButton()
    {
        controls.selectPlayButton();
    }

    public final void setMode(int mode)
    {
        // 1: 포트레이트, 2: 랜드스케이프
        if (mode == 1) {
            controls.setLandscapeLayout(false);

            if (expanded) {
                seekBar.setVisibility(View.VISIBLE);
                scrollable = true;

                // Posted so the scroll runs after the pending layout; when it runs, the runnable
                // only scrolls if the bar is still expanded, scrollable and in portrait.
                post(new ScrollToEndRunnable(this));
            }
        } else if (mode == 2) {
            controls.setLandscapeLayout(true);

            seekBar.setVisibility(View.GONE);
            scrollable = false;

            scrollToStart(false);
        }

        requestLayout();
    }

    public final void setControlListener(ButtonSelectionListener listener)
    {
        controlListener = listener;

        seekBar.setSelectionListener(listener);
    }

    public final void setFirstControlEnabled(boolean enabled)
    {
        controls.setFirstControlEnabled(enabled);
    }

    public final void resetPlayback()
    {
        controls.resetToPause();
    }

    public final void setRewindEnabled(boolean enabled)
    {
        controls.setRewindEnabled(enabled);
    }

    /**
     * Only the listed ids act: one goes to the seek track and seven go to the playback controls.
     * Any other id is ignored.
     */
    public final void updateButton(int buttonId)
    {
        switch (buttonId) {
            case 11213310:
                seekBar.clickButton(buttonId);
                break;

            case 11213611:
            case 11213613:
            case 11213612:
            case 11213614:
            case 11213615:
            case 11213616:
            case 11213617:
                controls.clickButton(buttonId);
                break;

            default:
                break;
        }
    }

    public final void setNextEnabled(boolean enabled)
    {
        controls.setNextEnabled(enabled);
    }

    public final void collapse()
    {
        setExpanded(false, false);
    }

    public final void setPrevEnabled(boolean enabled)
    {
        controls.setPrevEnabled(enabled);
    }

    public final void expand()
    {
        setExpanded(true, true);
    }

    public final void setPlayEnabled(boolean enabled)
    {
        controls.setPlayEnabled(enabled);
    }

    public final PtzMenuView getSeekBar()
    {
        return seekBar;
    }

    public final void setLastEnabled(boolean enabled)
    {
        controls.setLastEnabled(enabled);
    }

    public final PlaybackSpeed getPlaybackState()
    {
        return controls.getState();
    }

    public final void setFastForwardEnabled(boolean enabled)
    {
        controls.setFastForwardEnabled(enabled);
    }

    /**
     * Handles touches only while expanded and scrollable. A fling seen by gestureDetector takes
     * priority. Otherwise, on release or cancel the bar snaps to the nearer end: with a 400 px
     * panel the midpoint is 400 >> 1 = 200, so scroll 150 goes to the start and 250 to the end.
     * Returning false for other events lets HorizontalScrollView do its normal dragging.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        boolean result = false;

        if (scrollable && expanded) {
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }

            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                int middleX = seekBar.getPanelWidth() >> 1;
                int currentX = getScrollX();

                if (currentX < middleX) {
                    scrollToStart(true);
                } else {
                    scrollToEnd(true);
                }

                return true;
            }
        }

        return result;
    }
}
