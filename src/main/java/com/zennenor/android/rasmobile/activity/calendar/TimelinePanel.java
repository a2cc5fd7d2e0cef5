/*
 * A camera grid for playback that records the latest frame timestamp for each channel and which
 * channel last received a frame. Multi-layout support decides whether the grid controller is
 * enabled and whether grid mode and auto layout are honoured or forced to a single layout. Other
 * methods reset channels and show loading, either for pinned channels or for the current page.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.common.ResultListener;
import com.zennenor.android.rasmobile.activity.display.CameraGridView;
import com.zennenor.android.rasmobile.activity.display.CameraView;
import com.zennenor.android.rasmobile.store.FrameInfo;

import java.util.Arrays;

@SuppressLint("ViewConstructor")
public class TimelinePanel extends CameraGridView
{
    private static String TAG = TimelinePanel.class.getSimpleName();

    /**
     * One timestamp per channel index, 0 until that channel gets a frame; indexes from FrameInfo
     * must be below 64.
     */
    private long[] frameTimes = null;

    private int currentIndex = 0;

    /**
     * 클래스 생성자
     * <p/>
     */
    public TimelinePanel(Context context, ResultListener listener)
    {
        super(context, listener, ValueHolder.isMultiLayoutEnabled());

        getGridController().setEnabled(ValueHolder.isMultiLayoutEnabled());

        frameTimes = new long[64];
        Arrays.fill(frameTimes, 0);

        // Every channel starts in mode 1 with loading dimmed and hidden.
        for (CameraView view : getChannelList()) {
            view.setMode(1);
            view.dimLoading();
            view.hideLoading();
        }
    }

    @Override
    public final void dispatchEvent(FrameInfo info)
    {
        // Index and time are recorded before the channel is activated and the frame forwarded, so
        // getCurrentTime and getTimeAt already return this frame's time by then.
        currentIndex = info.index;
        frameTimes[currentIndex] = info.timestamp;

        activateChannel(info.index);

        super.dispatchEvent(info);

        // In grid mode 1, the channel that just received a frame also gets focus.
        if (getGridMode() == 1) {
            setChannelFocus(info.index, getGridMode() == 1);
        }
    }

    public final void setAllEnabled(boolean enabled)
    {
        for (CameraView view : getChannelList()) {
            view.setEnabled(enabled);
        }
    }

    @Override
    public final int autoLayout(int excludeIndex)
    {
        return ValueHolder.isMultiLayoutEnabled() ? super.autoLayout(excludeIndex) : super.applyGridLayout(excludeIndex, false, 1, 0);
    }

    public final void setTimelineVisible(boolean visible)
    {
        if (ValueHolder.isMultiLayoutEnabled()) {
            getGridController().setEnabled(visible);
        }
    }

    @Override
    public final void setGridMode(int layoutMode)
    {
        // Without multi-layout, any requested mode is replaced by 1.
        super.setGridMode(!ValueHolder.isMultiLayoutEnabled() ? 1 : layoutMode);
    }

    public final void setCurrentItemActive(boolean active)
    {
        int firstChannel = firstFreeChannel();
        ((CameraView)getChannelList().get(firstChannel)).setUseCustomSize(active);
    }

    /**
     * A locked grid does not page.
     */
    public final void setLocked(boolean locked)
    {
        getGridController().setLocked(locked);
    }

    /**
     * Empties every pinned channel: its frame is dropped and no loading is shown.
     */
    public final void clear()
    {
        for (CameraView view : getChannelList()) {
            if (view.isPinned()) {
                view.reset();
                view.hideLoading();
            }
        }
    }

    public final long getTimeAt(int index)
    {
        return frameTimes[index];
    }

    public final long getCurrentTime()
    {
        return frameTimes[currentIndex];
    }

    /**
     * Covers one page starting at the first free channel: with first 4 and page size 4, channels 4
     * to 7 are reset and show loading.
     */
    public final void activateVisibleItems()
    {
        int first = firstFreeChannel();
        int last = first + getPageSize();

        for (int i = first; i < last; ++i) {
            CameraView avView = (CameraView)getChannelList().get(i);
            if (avView != null) {
                avView.reset();
                avView.showLoading();
            }
        }
    }

    public final void activateAvailableItems()
    {
        for (CameraView avView : getChannelList()) {
            if (avView != null && avView.isPinned()) {
                avView.reset();
                avView.showLoading();
            }
        }
    }
}
