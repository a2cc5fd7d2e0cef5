/*
 * Turns touches on the selected camera tile into motion commands for the renderer listener,
 * handling two-finger pinches here and one-finger drags through a GestureDetector wired to
 * MotionGestureListener. handleTouch does nothing until setTarget has chosen a tile, and nothing
 * while locked. The pinch phase lives in a TouchState that MotionGestureListener also reads and
 * writes. Coordinates are scaled by viewRect, which stays empty until onScroll supplies the view
 * size. onToggle tracks the zoom flag and tells the overlay when it flips.
 */
package com.zennenor.android.rasmobile.activity.display;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zennenor.android.redx.RMotionCommand;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * camera grid에서 사용자의 zoom 및 drag touch를 motion command로 변환해 전달하는 클래스이다.
 *
 * 두 손가락 touch는 직접 처리하고,
 * 한 손가락 touch는 {@link MotionGestureListener}를 통해 처리한다.
 *
 * 두 손가락에 대한 상태는 {@link TouchState}로 관리한다.
 */
final class TouchController implements ScrollListener
{
    // owning page view
    final PageView pageView;
    /**
     * Index into pageViews of the controlled tile, -1 when none; also sent with each motion
     * command.
     */
    int targetIndex;

    private boolean targetSet;
    private boolean zoomed;
    /**
     * Set while the renderer shows the camera in a mode that takes no zoom (render status 2).
     */
    private boolean locked;

    /**
     * Size used to normalize command coordinates, set by onScroll.
     */
    Rect viewRect;
    TouchState gestureState;

    private GestureDetector gestureDetector;
    private GestureDetector.OnGestureListener gestureListener;

    /**
     * Copies the array into a direct, native-order float buffer rewound to position 0 and returns
     * null for null input; the cast makes position(0) bind to Buffer's method.
     */
    public static FloatBuffer toFloatBuffer(float[] _In)
    {
        FloatBuffer _Out = null;

        if (_In == null)
        {
            _Out = null;
        }
        else
        {
            _Out = ByteBuffer.allocateDirect(_In.length * Float.BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
            ((Buffer) _Out.put(_In)).position(0);
        }

        return _Out;
    }

    public TouchController(PageView _pageWindow, Context _ctx)
    {
        pageView = _pageWindow;
        targetIndex = -1;

        targetSet = false;
        zoomed = false;
        viewRect = new Rect(0, 0, 0, 0);

        gestureState = new TouchState();

        gestureDetector = null;
        gestureListener = new MotionGestureListener(this);
        gestureDetector = new GestureDetector(_ctx, gestureListener);
    }

    public final void clearTarget()
    {
        targetIndex = -1;
        targetSet = false;
    }

    public final void setTarget(int _Target)
    {
        targetIndex = _Target;
        targetSet = true;
    }

    /**
     * Records the view size used to normalize commands.
     */
    @Override
    public final void onScroll(int _width, int _height)
    {
        viewRect.set(0, 0, _width, _height);
    }

    /**
     * Only a change notifies: off to on shows the overlay, on to off hides it, and repeating the
     * same value sends nothing.
     */
    @Override
    public final void onToggle(boolean _IsOn)
    {
        boolean _Was = zoomed;
        zoomed = _IsOn;

        if (pageView.pageListener != null)
        {
            if (!_Was && zoomed)
            {
                pageView.pageListener.onShow();
            }
            else if (_Was && !zoomed)
            {
                pageView.pageListener.onHide();
            }
        }
    }

    public final boolean handleTouch(MotionEvent _Ev)
    {
        boolean bRet = false;

        if (locked)
        {
            return bRet;
        }

        if (targetSet)
        {
            // A tile that is still loading takes no touches.
            final CameraView lCV = pageView.pageViews.get(targetIndex);

            if (lCV != null && lCV.isLoading())
            {
                return bRet;
            }

            int pntCount = _Ev.getPointerCount();
            int nAction = _Ev.getAction();

            // 2 pointer
            if (pntCount == 2)
            {
                int ptIdx = _Ev.getActionIndex();
                int actionMasked = _Ev.getActionMasked();

                // Any two-finger event ends the one-finger-lifted state; the masked action below
                // may set it again.
                if (gestureState.state == 2)
                {
                    gestureState.state = 1;
                }

                // A second finger landing starts a pinch: state 0 and a start segment between the
                // two pointers.
                if (actionMasked == MotionEvent.ACTION_POINTER_DOWN)
                {
                    gestureState.state = 0;

                    MotionEvent.PointerCoords coord = new MotionEvent.PointerCoords();
                    _Ev.getPointerCoords(0, coord);

                    MotionEvent.PointerCoords coord2 = new MotionEvent.PointerCoords();
                    _Ev.getPointerCoords(1, coord2);

                    gestureState.startMotion.setSegment(coord.x, coord.y, coord2.x, coord2.y);
                }
                else if (actionMasked == MotionEvent.ACTION_POINTER_UP)
                {
                    // A finger leaving sets state 2, so the next one-finger scroll in
                    // MotionGestureListener sends nothing and returns to state 1.
                    gestureState.state = 2;
                }
                else if (actionMasked == MotionEvent.ACTION_MOVE)
                {
                    // Moves only count during a pinch (state 0).
                    if (gestureState.state == 0)
                    {
                        MotionEvent.PointerCoords coord = new MotionEvent.PointerCoords();
                        _Ev.getPointerCoords(0, coord);

                        MotionEvent.PointerCoords coord2 = new MotionEvent.PointerCoords();
                        _Ev.getPointerCoords(1, coord2);

                        gestureState.currentMotion.setSegment(coord.x, coord.y, coord2.x, coord2.y);

                        // Each command spans from the previous segment to the current one, and the
                        // start is advanced afterwards, so consecutive moves send steps rather
                        // than totals since the first touch.
                        RMotionCommand cmd = RMotionCommand.createTypeZeroPairAlt(gestureState.startMotion, gestureState.currentMotion);
                        // normalize point data
                        cmd.translate(viewRect.width(), viewRect.height());

                        if (pageView.rendererListener != null)
                            pageView.rendererListener.onMotion(targetIndex, cmd);

                        // The tile keeps its zoom factor from the change of the finger span.
                        if (lCV != null)
                            lCV.zoomBy(gestureState.currentMotion.getSpan() / gestureState.startMotion.getSpan());

                        // Advancing the start keeps each zoomBy factor relative to the last move;
                        // e.g. spans of 200 then 220 give 1.1, then 220 to 231 gives 1.05.
                        gestureState.startMotion.setSegment(coord.x, coord.y, coord2.x, coord2.y);
                    }
                }

                bRet = true;
            }
            // 1 pointer...
            else if (pntCount == 1)
            {
                // One finger goes to MotionGestureListener via the detector, whose result says
                // whether the drag was consumed.
                bRet = gestureDetector.onTouchEvent(_Ev);
            }
            else
            {
                // Three or more pointers return to the default state unless a finger was already
                // lifted.
                if (gestureState.state != 2)
                    gestureState.state = 1;
            }
        }

        return bRet;
    }

    public final boolean isTargetSet()
    {
        return targetSet;
    }

    public final boolean isZoomed()
    {
        return zoomed;
    }

    @Override
    public final void setLocked(boolean _Lock)
    {
        locked = _Lock;
    }

    /**
     * Sends a createTypeZero command for the current target and resets that tile's zoom; without a
     * target it does nothing, and the zoom flag is left unchanged.
     */
    public final void cancelZoom()
    {
        if (this.targetIndex != -1)
        {
            RMotionCommand cmd = RMotionCommand.createTypeZero();

            if (pageView.rendererListener != null)
            {
                pageView.rendererListener.onMotion(this.targetIndex, cmd);
            }

            pageView.pageViews.get(this.targetIndex).resetZoom();
        }
    }

}
