/*
 * Turns a horizontal fling into an animated snap of the owning ControlBarScroller. A positive
 * velocityX scrolls to the start and a negative one to the end. Every fling reports itself
 * consumed, even one with zero velocity.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ControlBarGestureListener extends GestureDetector.SimpleOnGestureListener
{
    private ControlBarScroller owner;

    ControlBarGestureListener(ControlBarScroller owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        if (velocityX > 0) {
            owner.scrollToStart(true);
        } else if (velocityX < 0) {
            owner.scrollToEnd(true);
        }

        return true;
    }
}
