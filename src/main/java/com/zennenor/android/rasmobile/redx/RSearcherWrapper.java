/*
 * Drives search and playback through a single RSearcher. Public methods send connect, camera,
 * date, time, PTZ and transport commands, and the searcher's callbacks update a shared
 * SearchSession and notify one optional SearcherListener. search connects and, when its bundle has
 * a DATE_TIME key, queues three follow-up requests that onFrameLoaded later pops and hands back to
 * the listener as tasks. onConnected stores the camera count that selectCamera depends on, and
 * onDisconnected notifies the listener before resetting the session, connection timer and request
 * queue. Around connect and disconnect it also calls ParseUtil, AppEvents and RCore to gather
 * connection details and flush them.
 */
package com.zennenor.android.rasmobile.redx;

import android.os.Bundle;

import com.zennenor.android.rasmobile.AppEvents;
import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.FrameInfo;
import com.zennenor.android.rasmobile.util.AddressHolder;
import com.zennenor.android.rasmobile.util.ConfigValues;
import com.zennenor.android.rasmobile.util.DefaultOemConfig;
import com.zennenor.android.rasmobile.util.EventConfig;
import com.zennenor.android.rasmobile.util.OemConfigB;
import com.zennenor.android.rasmobile.util.OemConfigC;
import com.zennenor.android.rasmobile.util.OemConfigD;
import com.zennenor.android.rasmobile.util.ParseUtil;
import com.zennenor.android.rasmobile.util.ParseUtil.Events.AddressType;
import com.zennenor.android.rasmobile.util.ParseUtil.Events.Type;
import com.zennenor.android.redx.RDate;
import com.zennenor.android.redx.RDateTime;
import com.zennenor.android.redx.RDisconnectInfo;
import com.zennenor.android.redx.REvent;
import com.zennenor.android.redx.REventQueryCondition;
import com.zennenor.android.redx.RMotionCommand;
import com.zennenor.android.redx.RNetworkUsage;
import com.zennenor.android.redx.RSize;
import com.zennenor.android.redx.RString;
import com.zennenor.android.redx.RTime;
import com.zennenor.android.redx.core.RCore;
import com.zennenor.android.redx.searcher.RSearcher;
import com.zennenor.android.redx.searcher.RSearcherListener;

import java.util.Arrays;
import java.util.Timer;

public class RSearcherWrapper implements RSearcherListener {
    static final String TAG = RSearcherWrapper.class.getSimpleName();

    private static RSearcherWrapper instance = null;

    private RSearcher searcher = null;
    private SearcherListener listener = null;
    /**
     * Per-connection state: the callbacks fill in the camera, dates, events, hour mask, camera
     * names and count, and the commands read them back. It is reset when the instance is first
     * built and after every disconnect.
     */
    private SearchSession session = new SearchSession();
    /**
     * Started in onConnected and stopped in onDisconnected, so the reason-1 branch can read the
     * elapsed seconds; reset at each search and after disconnect.
     */
    private ConnectionTimer connectionTimer = new ConnectionTimer();
    /**
     * Holds the follow-up requests queued by search until onFrameLoaded consumes them; cleared on
     * disconnect.
     */
    private RequestQueue requests = new RequestQueue();
    /**
     * Holds the time-slot timer between startTimeSlotTimer and cancelTimeSlotTimer; null when none
     * is pending.
     */
    private Timer timer = null;

    private RSearcherWrapper() {
        searcher = new RSearcher();
        searcher.setListener(RSearcherWrapper.this);
    }

    public final static RSearcherWrapper getInstance() {
        if (null == instance) {
            instance = new RSearcherWrapper();
            // The session is reset only when the instance is first built; later calls return it
            // untouched.
            instance.session.reset();
        }
        return instance;
    }

    public final int search(DeviceInfo camera, Bundle taskParams) {
        int connectType = 0;

        connectionTimer.reset();

        session.camera = camera;

        // With DATE_TIME present, the three requests are queued in this order, each carrying the
        // whole bundle. onFrameLoaded pops the first two together on one frame and MOVE_TO on the
        // next, handing the bundle to the listener each time.
        if (taskParams.containsKey("DATE_TIME")) {
            requests.enqueue(RequestType.SET_CAMERA_LIST, taskParams);
            requests.enqueue(RequestType.REQUEST_TIME_LIST, taskParams);
            requests.enqueue(RequestType.MOVE_TO, taskParams);
        }

        // The connection type is 1 when the camera's getActive is true and 0 otherwise; the
        // callbacks use the same rule to pick the address type.
        if (session.camera.getActive()) {
            connectType = 1;
        }

        new OemConfigC();
        ParseUtil.Events.Type type = ParseUtil.Events.Type.SEARCH;
        AppEvents.getOemId();
        ParseUtil.Events.AddressType.fromREDConnectionType(connectType);
        ParseUtil.getInstance();
        ParseUtil.flush();

        // A negative id means the connection failed; either way the id is returned to the caller
        // as is.
        int connectionId = searcher.connect(connectType, session.camera.getDeviceModel(),
                session.camera.getMediaPort(), session.camera.getUsername(),
                session.camera.getPassword(), session.camera.getPortsMatch());

        if (0 > connectionId) {

            new DefaultOemConfig();
            ParseUtil.Events.Type failedType = ParseUtil.Events.Type.SEARCH;
            AppEvents.getOemId();
            ParseUtil.Events.AddressType.fromREDConnectionType(connectType);
            session.camera.getActive();
            ParseUtil.getInstance();
            ParseUtil.flush();

        }

        return connectionId;
    }

    /**
     * Builds a mask with exactly one true slot. -1, or an index at or beyond the stored count,
     * falls back to camera 0: with a count of 4 and index 7 the mask is {true,false,false,false}.
     * Other negative values are not remapped. The count comes from onConnected, and a count of 0
     * leaves no slot for index 0.
     */
    public final void selectCamera(int index) {
        if (-1 == index || index >= session.cameraCountValue) {
            index = 0;
        }
        boolean[] cameras = new boolean[session.cameraCountValue];
        Arrays.fill(cameras, false);
        cameras[index] = true;
        searcher.setCameraList(cameras);
    }

    public final void setRenderer(long timestamp) {
        searcher.setRenderer(timestamp);
    }

    public final void setListener(SearcherListener lsn) {
        listener = lsn;
    }

    /**
     * A silent selection sets searching, so the next onFrameLoaded that reaches that check reports
     * onSeekDone and clears the flag instead of delivering a frame.
     */
    public final void selectDate(RDate date, boolean silent) {
        if (silent) {
            session.searching = true;
        }
        searcher.requestTimeList(date);
    }

    public final void setEventQuery(REventQueryCondition condition) {
        // Drops the old event list first, so session.events stays null until onReceiveEventList
        // stores the new result.
        session.events = null;
        session.condition = condition;
        searcher.queryEvent(condition);
    }

    public final void setTime(RTime time) {
        searcher.moveTo(time);
    }

    public final void setCameraList(boolean[] cameras) {
        int index = 0;

        for (index = 0; index < cameras.length; index++) {
            if (cameras[index]) {
                break;
            }
        }

        searcher.setCameraList(cameras);
    }

    public final boolean usePtz(int x, int y, int zoom) {
        return searcher.usePtz(x, y, zoom);
    }

    public final boolean sendMotion(int index, RMotionCommand command) {
        return searcher.setMotionCommand(index, command);
    }

    /**
     * Scans the dates received in onReceiveDateList one by one using equals. On a match it
     * requests that day's time list non-silently and returns true; otherwise the listener hears
     * onDateUnavailable and the method returns false.
     */
    public final boolean toggleDate(RDate date) {
        boolean result = false;
        for (RDate target : getInstance().session.getDates()) {
            if (target.equals(date)) {
                result = true;
                break;
            }
        }

        if (!result) {
            if (null != listener) {
                listener.onDateUnavailable(date);
            }
        } else {
            selectDate(date, false);
        }

        return result;
    }

    public final boolean getNetworkUsage(RNetworkUsage usage) {
        return searcher.getNetworkUsage(usage);
    }

    public final SearchSession getState() {
        return session;
    }

    public final void setSpeed(int index) {
        searcher.setSpeed(index);
    }

    public final void seekToTime(RTime time) {
        // Records the target time in the session before seeking; onFrameLoaded calls clearTimeline
        // on the session for each frame that arrives.
        SearchSession.setTimeline(session, time);
        searcher.moveTo(time);
    }

    public final boolean movePtz(int x, int y, int zoom) {
        boolean result = false;
        result = searcher.movePtz(x, y, zoom);
        return result;
    }

    public final void moveToEvent(int eventIndex) {
        searcher.moveToEvent(eventIndex);
    }

    public final boolean isConnecting() {
        return searcher.isConnecting();
    }

    public final boolean isConnected() {
        return searcher.isConnected();
    }

    public final void disconnect() {
        searcher.disconnect();
    }

    public final void stop() {
        searcher.stop();
    }

    public final void play() {
        searcher.play();
    }

    public final void rewind() {
        searcher.rewind();
    }

    public final void fastForward() {
        searcher.fastForward();
    }

    public final void moveToLast() {
        searcher.moveToLast();
    }

    public final void moveToFirst() {
        searcher.moveToFirst();
    }

    public final void nextFrame() {
        searcher.moveToNext();
    }

    public final void previousFrame() {
        searcher.moveToPrevious();
    }

    public final int[] getSupportedEvents() {
        return searcher.getSupportEvents();
    }

    public final boolean isEventSearchSupported() {
        return searcher.isSupport(1);
    }

    //region RSearcherListener

    @Override
    public void onConnected() {
        // Timing starts here so the disconnect handler can read how long the connection lasted.
        connectionTimer.start();

        // This reporting block runs only when ParseUtil is available. The address type follows the
        // active flag (1 or 0), and FEN connections also query RCore's NAT and last-connection
        // types.
        if (ParseUtil.getInstance().isAvailable()) {
            AddressHolder address = new AddressHolder();
            AppEvents.getOemId();
            ParseUtil.Events.Type type = ParseUtil.Events.Type.SEARCH;
            address.addressType = ParseUtil.Events.AddressType.fromREDConnectionType(session.camera.getActive() ? 1 : 0);
            searcher.getProductModel();
            ParseUtil.getInstance();
            ParseUtil.flush();

            if (ParseUtil.Events.AddressType.FEN == address.addressType) {
                new OemConfigB();
                AppEvents.getOemId();
                ParseUtil.Events.Type fenType = ParseUtil.Events.Type.SEARCH;
                RCore.getInstance().getNatType();
                RCore.getInstance().getLocalNatType(session.camera.getDeviceModel());
                RCore.getInstance().getLastConnectionType();
                ParseUtil.getInstance();
                ParseUtil.flush();
            }
        }

        // The count is stored before the listener is notified because selectCamera sizes its mask
        // from it. HDR1600 devices get onSingleCamera instead of a count.
        int cameraCount = searcher.getCameraCount();
        session.cameraCountValue = cameraCount;

        if (null != listener) {
            if (searcher.isHdr1600()) {
                listener.onSingleCamera();
            } else {
                listener.onCameraCount(cameraCount);
            }
        }
    }

    @Override
    public void onDisconnected(int reason, int streamType, RDisconnectInfo roomInfo) {
        // Timing stops first, so reason-1 reporting reads the final elapsed seconds.
        connectionTimer.stop();

        int connectType = 0;

        if (session.camera.getActive()) {
            connectType = 1;
        }

        // Reason 1 takes its own reporting path. Any other reason reports the connection type and,
        // for active cameras, also NAT details through EventConfig.
        if (1 == reason) {
            new OemConfigD();
            AppEvents.getOemId();
            ParseUtil.Events.Type type = ParseUtil.Events.Type.SEARCH;
            connectionTimer.getElapsedSeconds();
            ParseUtil.getInstance();
            ParseUtil.flush();

        } else {
            new DefaultOemConfig();
            ParseUtil.Events.Type type = ParseUtil.Events.Type.SEARCH;
            AppEvents.getOemId();
            ParseUtil.Events.AddressType.fromREDConnectionType(connectType);
            ParseUtil.getInstance();
            ParseUtil.flush();

            if (session.camera.getActive()) {
                ConfigValues values = new ConfigValues();
                values.type = ParseUtil.Events.Type.SEARCH;
                values.oemIdType = AppEvents.getOemId();
                values.index = RCore.getInstance().getNatType();
                values.count = RCore.getInstance().getLocalNatType(session.camera.getDeviceModel());
                new EventConfig(values);

                ParseUtil.getInstance();
                ParseUtil.flush();

                ParseUtil.getInstance();
                ParseUtil.flush();
            }
        }

        // The listener is told before session.reset, so it can still read the camera, dates and
        // names through getState. Afterwards the session, the timer and the pending requests are
        // all cleared for the next search.
        if (null != listener) {
            listener.onDisconnected(reason, roomInfo);
        }

        session.reset();
        connectionTimer.reset();
        requests.clear();
    }

    @Override
    public void onFrameLoaded(int results, RString name, RDateTime date, long length, RSize size, RSize originSize) {
        // Each loaded frame clears the session timeline first.
        session.clearTimeline();

        // Pending requests from search take priority. With SET_CAMERA_LIST at the head, one frame
        // pops two entries (it and REQUEST_TIME_LIST); with MOVE_TO at the head, one entry is
        // popped. Both cases return without touching searching or delivering the frame. Trace:
        // after a search with DATE_TIME, frame 1 gives two onTask calls, frame 2 gives one, and
        // frame 3 is handled normally.
        if (!requests.isEmpty()) {
            RequestType requestType = requests.peekType();

            if (RequestType.SET_CAMERA_LIST == requestType) {
                QueuedRequest queuedRequest = requests.take();
                if (null != listener) {
                    listener.onTask(queuedRequest.task);
                }

                queuedRequest = requests.take();
                if (null != listener) {
                    listener.onTask(queuedRequest.task);
                }

                return;
            }

            if (RequestType.MOVE_TO == requestType) {
                QueuedRequest queuedRequest = requests.take();
                if (null != listener) {
                    listener.onTask(queuedRequest.task);
                }

                return;
            }
        }

        if (session.searching) {
            if (null != listener) {
                listener.onSeekDone();
            }
            session.searching = false;
        } else {
            // results serves as the camera index into cameraNames, so it must lie within that
            // array. The name is stored even for HDR1600 devices, which never get onFrame.
            session.cameraNames[results] = name.toString();

            if (!searcher.isHdr1600()) {

                if (null != listener) {
                    listener.onFrame(new FrameInfo(results, name, date, length, size, originSize));
                }

            }
        }
    }

    @Override
    public void onFrameStopped(int reason) {
        if (null != listener) {
            listener.onFrameStopped();
        }
    }

    @Override
    public void onNoFrameLoaded() {
        // With no dates received, the listener gets onNoFrames. Otherwise the searcher is asked to
        // moveToHour with the session's time, or onNoTimeAvailable fires when the session has no
        // time.
        if (null == session.getDates() || 0 == session.getDates().length) {
            if (null != listener) {
                listener.onNoFrames();
            }
        } else {
            RTime timeCode = session.getTime();
            if (null != timeCode) {
                getInstance().searcher.moveToHour(timeCode);
            } else {
                if (null != listener) {
                    listener.onNoTimeAvailable();
                }
            }
        }
    }

    @Override
    public void onReceiveDateList(RDate[] dates) {
        session.dates = dates;
        if (null != listener) {
            listener.onDatesReceived();
        }
    }

    @Override
    public void onReceiveEventList(REvent[] events) {
        session.events = events;
        if (null != listener) {
            listener.onEventsReceived();
        }
    }

    @Override
    public void onReceiveTimeList(boolean[] hourMask) {
        // Copies exactly 24 entries, one per hour, into the session's mask; the incoming array
        // needs at least 24, and any extra entries are ignored.
        System.arraycopy(hourMask, 0, session.hourMask, 0, 24);
        if (null != listener) {
            listener.onTimeSlotsReceived();
        }
    }
    //endregion

    public final void startTimeSlotTimer() {
        // Runs a SearchTimerTask once, 10000 ms from now, on a new Timer's background thread. The
        // field keeps only the newest Timer, so cancelTimeSlotTimer reaches only that one.
        SearchTimerTask task = new SearchTimerTask(this);
        timer = new Timer();
        timer.schedule(task, 10000);
    }

    public final void cancelTimeSlotTimer() {
        // Cancels, purges and nulls the field, so repeated calls do nothing.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
}
