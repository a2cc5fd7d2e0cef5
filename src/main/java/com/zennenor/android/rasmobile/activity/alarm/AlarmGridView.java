/*
 * Extends the shared camera grid for the alarm screen. The constructor passes true as the third
 * super argument, clears every channel when isSecurix holds, and then leaves the grid controller
 * unlocked. Frames pass through dispatchEvent, which zeroes the timestamp under isSecurix before
 * handing each frame on. Two index fields record which channel carries the overlay and which
 * carries the flip, so each setter can switch the old channel off before marking a new one.
 * setCurrentItemActive keeps no such record.
 */
package com.zennenor.android.rasmobile.activity.alarm;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zennenor.android.rasmobile.AppEvents;
import com.zennenor.android.rasmobile.OemId;
import com.zennenor.android.rasmobile.activity.display.CameraGridView;
import com.zennenor.android.rasmobile.activity.display.CameraView;
import com.zennenor.android.rasmobile.activity.common.ResultListener;
import com.zennenor.android.rasmobile.store.FrameInfo;

import java.util.List;

/**
 * Camera grid for the alarm screen. Paging starts unlocked; setExpanded locks it while motion mode
 * is on. Each selection method acts on whatever channel firstFreeChannel returns at the
 * moment of the call.
 */
@SuppressLint("ViewConstructor")
public final class AlarmGridView extends CameraGridView {
    /**
     * Read once, when the class is initialised, so the OEM id must already be set by the first use
     * of this class; later changes to it are not seen.
     */
    private static final boolean isSecurix =
            OemId.OEM_ID_SECURIX == AppEvents.getOemId();

    /**
     * Channel index that currently has the overlay on, or -1 for none. setFirstItemSelected uses
     * it to switch that channel off before marking another.
     */
    private int firstSelected = -1;
    /**
     * Same role as firstSelected, but for the flip state set by setSecondItemSelected.
     */
    private int secondSelected = -1;

    public AlarmGridView(
            Context context,
            ResultListener listener) {
        super(context, listener, true);
        if (isSecurix) {
            List<CameraView> channelList = getChannelList();
            for (CameraView channel : channelList) {
                channel.clearChannel();
            }
        }
        getGridController().setLocked(false);
    }

    @Override
    public final void dispatchEvent(final FrameInfo frameInfo) {
        if (isSecurix) {
            // The FrameInfo is changed in place, so the caller's object also keeps the zero
            // timestamp after this call.
            frameInfo.timestamp = 0;
        }
        super.dispatchEvent(frameInfo);
    }

    public final void setExpanded(final boolean expand) {
        getGridController().setLocked(expand);
    }

    public final void setFirstItemSelected(final boolean selected) {
        int index = super.firstFreeChannel();

        // Example: the overlay is on channel 2 and firstFreeChannel now returns 5. The else branch
        // turns channel 2 off and then sets channel 5, so this method never leaves two channels
        // marked.
        if (firstSelected != -1 && firstSelected == index) {
            List<CameraView> channels = getChannelList();
            CameraView alarmView = channels.get(firstSelected);
            alarmView.setOverlay(selected);
        } else {
            if (firstSelected != -1) {
                List<CameraView> channels = getChannelList();
                CameraView alarmView = channels.get(firstSelected);
                alarmView.setOverlay(false);
            }

            List<CameraView> channels = getChannelList();
            CameraView alarmView = channels.get(index);
            alarmView.setOverlay(selected);
        }

        // Deselecting stores -1, so a later call does not try to clear a channel that was already
        // switched off.
        firstSelected = (selected) ? index : -1;
    }


    public final void setSecondItemSelected(final boolean selected) {
        int index = super.firstFreeChannel();

        // Same bookkeeping as setFirstItemSelected, applied to the flip state.
        if (secondSelected != -1 && secondSelected == index) {
            List<CameraView> channels = getChannelList();
            CameraView alarmView = channels.get(secondSelected);
            alarmView.setFlip(selected);
        } else {
            if (secondSelected != -1) {
                List<CameraView> channels = getChannelList();
                CameraView alarmView = channels.get(secondSelected);
                alarmView.setFlip(false);
            }

            List<CameraView> channels = getChannelList();
            CameraView alarmView = channels.get(index);
            alarmView.setFlip(selected);
        }

        secondSelected = (selected) ? index : -1;
    }

    public final void setCurrentItemActive(final boolean active) {
        int index = super.firstFreeChannel();
        List<CameraView> channels = getChannelList();
        CameraView alarmView = channels.get(index);
        // No earlier index is kept here, so if firstFreeChannel returns a different channel
        // between calls, the earlier channel keeps whatever custom-size state it was given.
        alarmView.setUseCustomSize(active);
    }
}
