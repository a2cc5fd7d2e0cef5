/*
 * Turns a one-finger drag into a motion command for the zoomed camera tile; TouchController builds
 * the GestureDetector that calls this listener. On each scroll callback it reads the controller's
 * target, zoom flag and shared TouchState. It builds a segment ending at the current finger
 * position, scales it by the controller's view size and hands it to the page view's renderer
 * listener. Only onScroll ever consumes events.
 */
package com.zennenor.android.rasmobile.activity.display;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zennenor.android.redx.RMotionCommand;
import com.zennenor.android.redx.RMotionF;

/**
 * {@link TouchController} 클래스에서 활용하는 한 손가락 gesture listener이다.
 * drag 동작을 {@link RMotionF} 좌표로 변환해 motion command로 전달한다.
 */
final class MotionGestureListener implements GestureDetector.OnGestureListener
{
    private TouchController touchController = null;
    /**
     * Both points are reused for every drag event and overwritten before each command, so
     * scrolling allocates no new points.
     */
    private RMotionF startMotion = null;
    private RMotionF endMotion = null;

    MotionGestureListener(TouchController controller)
    {
        this.touchController = controller;

        this.startMotion = new RMotionF();
        this.endMotion = new RMotionF();
    }

    @Override
    public final boolean onDown(MotionEvent e)
    {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e)
    {
    }

    // called while dragging
    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        boolean targetSet = touchController.isTargetSet();
        boolean zoomed = touchController.isZoomed();
        boolean scrolling = (touchController.gestureState.state == 1);
        boolean multiScroll = (touchController.gestureState.state == 2);
        if (targetSet && zoomed && scrolling && !multiScroll)
        {
            // The start point is the current position minus the distance the detector reports
            // since its previous scroll callback.
            startMotion.setPoint(e2.getX() - distanceX, e2.getY() - distanceY);
            endMotion.setPoint(e2.getX(), e2.getY());

            RMotionCommand cmd = RMotionCommand.createTypeZeroPair(startMotion, endMotion);

            // normalize point data to view size
            cmd.translate(touchController.viewRect.width(), touchController.viewRect.height());

            // emit through motion dispatcher in PageView
            if (touchController.pageView.rendererListener != null)
            {
                touchController.pageView.rendererListener.onMotion(touchController.targetIndex, cmd);
            }

            return true;
        }
        else if (multiScroll)
        {
            // A scroll while the shared state is 2 (one of two fingers lifted) is consumed without
            // a command and puts the state back to 1, so the next drag moves the image.
            touchController.gestureState.state = 1;

            return true;
        }

        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e)
    {
        // do nothing..
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent arg0)
    {
        // do nothing..
        return false;
    }

}
