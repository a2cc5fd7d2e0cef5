package com.zennenor.android.rasmobile.activity.calendar;

import com.zennenor.android.rasmobile.util.ScreenUtil;

/**
 * ControlBarScroller를 끝까지 스크롤하는 Runnable
 * <p/>
 */
final class ScrollToEndRunnable implements Runnable
{
    private ControlBarScroller owner;

    /**
     * 클래스 생성자
     * <p/>
     *
     * @param owner ControlBarScroller
     */
    ScrollToEndRunnable(ControlBarScroller owner)
    {
        this.owner = owner;
    }

    /**
     * post()에 의해 실행되는 콜백 함수
     * <p/>
     */
    @Override
    public final void run()
    {
        // State may have changed between post() and now, for example through a collapse or
        // rotation, so it is checked again.
        if (owner.scrollable && owner.expanded && ScreenUtil.isPortrait()) {
            owner.scrollToEnd(false);
        }
    }
}
