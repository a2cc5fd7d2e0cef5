/*
 * A CountDownTimer that moves the owner's scroll X linearly from startX to endX, keeping Y fixed.
 * It ends exactly on endX and then releases itself through stopScrollAnimation.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import android.os.CountDownTimer;

final class ScrollAnimator extends CountDownTimer
{
    private ControlBarScroller owner;

    private int startX;
    private int endX;
    private int duration;
    private int startY;

    ScrollAnimator(ControlBarScroller owner, long millisInFuture, int startX, int endX, int duration, int startY)
    {
        super(millisInFuture, 10);

        this.owner = owner;
        this.startX = startX;
        this.endX = endX;
        this.duration = duration;
        this.startY = startY;
    }

    @Override
    public final void onFinish()
    {
        owner.scrollTo(endX, startY);
        owner.stopScrollAnimation();
    }

    @Override
    public final void onTick(long millisUntilFinished)
    {
        // For example, going from 0 to 400 over 250 ms with 125 ms left gives 0 + 400 * 125 / 250
        // = 200.
        owner.scrollTo((int)(startX + (endX - startX) * (duration - millisUntilFinished) / duration), startY);
    }
}
