package com.zennenor.android.rasmobile.activity.display;

import com.zennenor.android.redx.RMotionF;

/**
 * {@link TouchController} 클래스에서 활용하는 touch 상태이다.
 * 'state' member variable 값:
 * 0이라면 두 번째 손가락이 닿은 후 두 손가락으로 조작 중인 경우이며
 * 1이라면 기본 상태이고
 * 2이라면 두 손가락 중 하나가 터치를 해제한 경우이다.
 */
final class TouchState
{
    /**
     * Starts at 1, so a new controller accepts one-finger drags; only 0 sends pinch commands.
     */
    public int state = 1;
    public RMotionF startMotion = null;
    public RMotionF currentMotion = null;

    public TouchState()
    {
        startMotion = new RMotionF();
        currentMotion = new RMotionF();
    }
}
