/*
 * Concrete session manager, kept as a lazily created singleton, that connects the slots opened by
 * its base class and routes their callbacks. startSession opens and connects the sessions and
 * builds the CameraState that the frame, audio and status callbacks update. Each callback first
 * resolves its session index and camera number to a slot with findSlot and drops events that map
 * to no slot. Commands address a slot index, or the active slot chosen by applySelection, and go
 * to that slot's session with the slot's camera number. Playback and capture formats are kept
 * under lock and applied when a new format arrives, and scheduleRelease releases all sessions
 * after a delay unless it is cancelled.
 */
package com.zennenor.android.rasmobile.redx;

import com.zennenor.android.rasmobile.AppEvents;
import com.zennenor.android.rasmobile.OemId;
import com.zennenor.android.rasmobile.audio.AudioPlayer;
import com.zennenor.android.rasmobile.audio.AudioRecorder;
import com.zennenor.android.rasmobile.audio.FrameConsumer;
import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.FrameInfo;
import com.zennenor.android.rasmobile.store.ListItem;
import com.zennenor.android.redx.RAudioFormat;
import com.zennenor.android.redx.RDateTime;
import com.zennenor.android.redx.RDisconnectInfo;
import com.zennenor.android.redx.RMotionCommand;
import com.zennenor.android.redx.RNetworkUsage;
import com.zennenor.android.redx.RSize;
import com.zennenor.android.redx.RStatus;
import com.zennenor.android.redx.RString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TreeMap;

public class SessionManager extends BaseSessionManager implements WatcherSessionListener
{
	private static final String TAG = SessionManager.class.getSimpleName();

	private static SessionManager instance = null;
	/**
	 * Created on the first call; its base constructor starts the event thread.
	 */
	public static final SessionManager getInstance()
	{
		if (instance == null)
		{
			instance = new SessionManager();
		}

		return instance;
	}

	/**
	 * Rebuilt by every successful startSession and null until the first one; the frame, audio and
	 * status callbacks read it.
	 */
	private CameraState stateTracker = null;

    private AudioPlayer audioPlayer = new AudioPlayer();
    private AudioRecorder audioCapture = new AudioRecorder();

	/**
	 * Guards audioConnected and both formats. The audio toggles take it before the sessionLock
	 * that getSessionAt takes.
	 */
	private final Object lock = new Object();
	private boolean audioConnected = false;

	private RAudioFormat inputFormat = null;
	private RAudioFormat outputFormat = null;

	private Timer timer = null;

	private SessionListener listener = null;

    private FrameConsumer audioListener = new SessionAudioCallback(this);

	/**
	 * Slot index used by the commands that take no slot argument and by the capture callback;
	 * applySelection sets it.
	 */
	int activeIndex = 0;

	private SessionManager() { }

	/**
	 * Returns -1 when nothing could be opened. For a multi-site list it returns 0 only when more
	 * than one session was counted. For a single device it returns that session's connect result.
	 */
	public final int startSession(ListItem item)
	{
		int count = 0;

		if (item == null)
		{
			return -1;
		}
		else
		{
			count = openSession(item);
		}

		if (count < 0)
		{
			return -1;
		}

		int totalSlots = getSlotTotal();
		String[] names = getNames();
		int[] channels = getSessionIndices();

		// Sized from the new slot layout, it replaces any earlier tracker.
		stateTracker = new CameraState(totalSlots, names);

		int attmepts = 0;
		int connects = 0;

		// Each session whose connect returns zero or more counts as an attempt, and connects keeps
		// the last result.
		for (int i = 0; i < count; i++)
		{
			WatcherSession session = (WatcherSession)getSession(i);
			if (session != null)
			{
				connects = session.connect();
			}

			attmepts = (connects >= 0) ? ++attmepts : attmepts;
		}

		if (count > 1)
		{
			return (attmepts > 1) ? 0 : -1;
		}

		return connects;
	}

	@Override
	protected final ConnectionSession createSession(int index, ConnectionListener listener)
	{
		return (WatcherSession.create(index, listener, this));
	}

	/**
	 * Keeps the last valid playback format and reopens the player only while the session's audio
	 * stream runs and the player holds a different format; a null or invalid format leaves the
	 * stored one in place.
	 */
	@Override
	public final void onReceivingAudioFormat(int channel, int index, RAudioFormat format)
	{
		if (findSlot(channel, index) == -1)
		{
			return;
		}

		WatcherSession session = (WatcherSession)getSession(channel);
		if (session == null)
		{
			return;
		}

		synchronized (lock)
		{
			if (format != null &&
				format.isValid())
			{
				outputFormat = format;
			}

			if (session.isAudioStarted() &&
				outputFormat != null &&
				!outputFormat.equals(audioPlayer.getFormat()))
			{
				audioPlayer.open(outputFormat);
			}
		}
	}

	/**
	 * A frame marks its slot ACTIVE when the tracker reports isPendingUnknown for it and it is not
	 * already ACTIVE, and the listener is told only if setStatus reports a change; every mapped
	 * frame is then passed on as FrameInfo with its slot number.
	 */
	@Override
	public final void onFrame(int channel, int index, RString name, RDateTime date, long millis, RSize frameSize, RSize netRate)
	{
		int slot = findSlot(channel, index);
		if (slot == -1)
		{
			return;
		}

		if (stateTracker.isPendingUnknown(slot) &&
			stateTracker.getStatus(slot) != CameraStatus.ACTIVE)
		{
			if (stateTracker.setStatus(slot, CameraStatus.ACTIVE) &&
				listener != null)
			{
				listener.onStatusChanged();
			}
		}

		if (listener != null)
		{
			listener.onFrameInfo(new FrameInfo(slot, name, date, millis, frameSize, netRate));
		}
	}

	@Override
	public final void onAudioData(int channel, int index, byte[] data)
	{
        int slot = findSlot(channel, index);
		if (slot == -1)
		{
			return;
		}

        WatcherSession session = (WatcherSession)getSession(channel);
        if (session == null)
        {
            return;
        }

        // Data is queued for playback unless the OEM id is OEM_ID_KT, and only when the slot has
        // audio in or the session reports audio ready.
        if (AppEvents.getOemId() != OemId.OEM_ID_KT &&
            (stateTracker.hasAudioIn(slot) || session.isAudioReady()))
        {
			audioPlayer.enqueue(data);
        }
	}

	@Override
	public final void onPtzPresets(int index, int tag, String[] names)
	{
		if (findSlot(index, tag) == -1)
		{
			return;
		}

		if (listener != null)
		{
			listener.onPtzPresets(names);
		}
	}

	@Override
	protected final void onAlert(int index, FeatureSet features)
	{
		if (listener != null)
		{
			listener.onAlert(index, features);
		}
	}

	@Override
	protected final void onDisconnect(int index, RDisconnectInfo disconnectInfo)
	{
		if (listener != null)
		{
			listener.onDisconnect(index, disconnectInfo);
		}
	}

	/**
	 * index is a session index, and each of its slots that still has a camera number is updated
	 * from the status. Audio flags and alarm outputs are applied only with a single session, and
	 * the listener hears one onStatusChanged after all the slots.
	 */
	@Override
	public final void onStatus(int index, RStatus status)
	{
		List<Integer> slots = slotsFor(index);
		for (Integer position : slots)
		{
			int i = position;
			int value = getCamera(i);
			if (value == -1)
			{
				continue;
			}

			stateTracker.updateStatus(i, status, value);
			stateTracker.setCustomName(i, status, value);
			stateTracker.setPtzFlags(i, status, value);

			if (!hasMultipleSessions())
			{
				stateTracker.setAudioIn(i, status, value);
				stateTracker.setAudioOut(i, status, value);
			}
		}

		if (!hasMultipleSessions())
		{
			stateTracker.setAlarmOutputs(index, status);
		}

		if (listener != null)
		{
			listener.onStatusChanged();
		}
	}

	public final void setRenderer(long timestamp)
	{
		WatcherSession session = (WatcherSession)getSessionAt(activeIndex);
		if (session != null)
		{
			session.setRenderer(timestamp);
		}
	}

    public final void setListener(SessionListener listener)
    {
        this.listener = listener;
    }

    /**
     * Slot-addressed commands like this one send to the slot's session with the slot's camera
     * number, and return false when the slot has no open session.
     */
    public final boolean movePtzPreset(int index, int value)
    {
		WatcherSession session = (WatcherSession)getSessionAt(index);
        return ((session != null) ? session.movePtzPreset(getCamera(index), value) : false);
    }

	public final boolean setAlarmOut(int feature, boolean enable)
	{
		WatcherSession session = (WatcherSession)getSessionAt(activeIndex);
		return ((session != null) ? session.setAlarmOut(feature, enable) : false);
	}

    public final boolean movePtz(int index, int control, int value)
    {
		WatcherSession session = (WatcherSession)getSessionAt(index);
        return ((session != null) ? session.movePtz(getCamera(index), control, value) : false);
    }

    public final boolean applyMotion(int index, RMotionCommand command)
    {
		WatcherSession session = (WatcherSession)getSessionAt(index);
        return ((session != null) ? session.sendMotionCommand(getCamera(index), command) : false);
    }

    /**
     * Reported only with a single session; with more it returns false without asking any session.
     */
    public final boolean getNetworkUsage(RNetworkUsage networkUsage)
    {
        if (hasMultipleSessions())
        {
            return false;
        }

		WatcherSession session = (WatcherSession)getSessionAt(activeIndex);
        return ((session != null) ? session.getNetworkUsage(networkUsage) : false);
    }

	public final boolean setBeep(boolean enabled)
	{
		WatcherSession session = (WatcherSession)getSessionAt(activeIndex);
		return ((session != null) ? session.setBeep(enabled) : false);
	}

	/**
	 * Groups the selected slots by session. The first selected slot becomes activeIndex, or -1
	 * when none is selected. Each open session with channels then gets a mask. For example, with
	 * slotSessions {0,1,0}, slotCameras {3,0,5} and selected {true,false,true}, session 0 gets
	 * channels 3 and 5 set and session 1 gets an all-false mask.
	 */
	public final boolean applySelection(boolean[] selected)
	{
		if (selected == null)
		{
			return false;
		}

		@SuppressWarnings("unchecked")
		TreeMap<Integer, ArrayList<Integer>> channels = new TreeMap();

		int active = -1;
		for (int i = 0; i < selected.length; i++)
		{
			if (!selected[i])
			{
				continue;
			}

			// Only the first selected slot becomes active, even when it maps to no session.
			active = (active == -1) ? i : active;

			int channel = getSessionIndex(i);
			if (channel == -1)
			{
				continue;
			}

			ArrayList<Integer> indices = channels.get(channel);
			if (indices == null)
			{
				indices = new ArrayList();
				channels.put(channel, indices);
			}

			indices.add(getCamera(i));
		}

		activeIndex = active;

		int count = getSessionCount();
		for (int i = 0; i < count; i++)
		{
			WatcherSession session = (WatcherSession)getSession(i);
			if (session == null ||
				!session.isConnected() ||
				session.getConfig() == null)
			{
				continue;
			}

			// A session reporting zero channels gets no mask; otherwise the mask length is its
			// channel count, and camera numbers index it directly.
			int alarms = session.getChannelCount();
			if (alarms == 0)
			{
				continue;
			}

			boolean[] enable = new boolean[alarms];
			Arrays.fill(enable, false);

			// channels is keyed by session index, the same number getSessionIndex returns for a slot.
			ArrayList<Integer> list = channels.get(i);
			if (list != null &&
				!list.isEmpty())
			{
				for (Integer index : list)
				{
					enable[index] = true;
				}
			}

			session.setChannelMask(enable, enable.length);
		}

		// True for any non-null array, whether or not a mask was sent.
		return true;
	}

	public final int getActiveIndex()
	{
		return activeIndex;
	}

	/**
	 * Treated as a close: the pending flag is cleared, playback and capture are stopped, and the
	 * session's streams are stopped before listeners hear onAudioDisconnected.
	 */
	@Override
	public final void onAudioDisconnected(int channel, int index)
	{
		synchronized (lock)
		{
			audioConnected = false;
		}

		audioPlayer.close();
        audioCapture.stop();

		WatcherSession session = (WatcherSession)getSession(channel);
		if (session != null)
		{
			session.stopVideo(index);
			session.stopAudio(index);
		}

		// Cleared so that the player and capture reopen only after a fresh valid format arrives.
		synchronized (lock)
		{
			inputFormat = null;
			outputFormat = null;
		}

		if (listener != null)
		{
			listener.onAudioDisconnected();
		}
	}

	/**
	 * Keeps the last valid capture format. While the session's video stream runs, capture is
	 * stopped and reconfigured if its format differs, then started if it is not recording, so the
	 * stream started by setCaptureInput or setPlaybackOutput is what lets capture begin.
	 */
	@Override
	public final void onSendingAudioFormat(int channel, int index, RAudioFormat format)
	{
		if (findSlot(channel, index) == -1)
		{
			return;
		}

		WatcherSession session = (WatcherSession)getSession(channel);
		if (session == null)
		{
			return;
		}

		synchronized (lock)
		{
			if (format != null &&
				format.isValid())
			{
				inputFormat = format;
			}

			if (session.isVideoStarted())
			{
				if (inputFormat != null &&
					!inputFormat.equals(audioCapture.getFormat()))
				{
					if (audioCapture.isRecording())
					{
						audioCapture.stop();
					}

					audioCapture.configure(inputFormat, audioListener);
				}

				if (!audioCapture.isRecording())
				{
					audioCapture.start();
				}
			}
		}
	}

	public final boolean usePtz(int index, int control, int delta)
	{
		WatcherSession session = (WatcherSession)getSessionAt(index);
		return ((session != null) ? session.usePtz(getCamera(index), control, delta) : false);
	}

	/**
	 * Needs AUDIO_EXTRA_CHANNEL_OUT on the active session and uses the session's channel count as
	 * the stream index. Enabling starts that video stream if needed, disabling stops capture and
	 * the stream, and once the checks pass it returns true whatever startVideo returns.
	 */
	public final boolean setPlaybackOutput(boolean enabled)
	{
		synchronized (lock)
		{
			WatcherSession session = (WatcherSession)getSessionAt(activeIndex);
			if (session == null)
			{
				return false;
			}

			if (!session.getFeatures().contains(RemoteFeature.AUDIO_EXTRA_CHANNEL_OUT))
			{
				return false;
			}

			int index = session.getChannelCount();

			if (enabled)
			{
				if (session.isVideoStarted())
				{
				}
				else
				{
					if (!session.startVideo(index))
					{
					}
				}
			}
			else
			{
				audioCapture.stop();
				session.stopVideo(index);
			}

			return true;
		}
	}

	public final CameraState getStateTracker()
	{
		return stateTracker;
	}

	/**
	 * Follows the steps of setPlaybackOutput, but on the active slot's camera and gated by the
	 * tracker's audio-out flag for that slot instead of a session feature.
	 */
	public final boolean setCaptureInput(boolean capture)
	{
		synchronized (lock)
		{
			WatcherSession session = (WatcherSession)getSessionAt(activeIndex);
			if (session == null)
			{
				return false;
			}

			int index = getCamera(activeIndex);
			if (!stateTracker.hasAudioOut(activeIndex))
			{
				return false;
			}


			if (capture)
			{
				if (session.isVideoStarted())
				{
				}
				else
				{
					if (!session.startVideo(index))
					{
					}
				}
			}
			else
			{
				audioCapture.stop();
				session.stopVideo(index);
			}

			return true;
		}
	}

    /**
     * True when sessions were counted and not all have reported connected: 2 sessions with 1
     * connected give true.
     */
    public final boolean hasOtherSessions()
    {
        int count = getSessionCount();
        return (count != 0 && getConnectedCount() != count);
    }

	/**
	 * Needs AUDIO_EXTRA_CHANNEL_IN and uses the session's channel count as the stream index.
	 * Enabling opens the player with the stored format when it differs and then starts audio
	 * unless it is running; disabling stops the stream and closes the player.
	 */
	public final boolean setAudioOutputEnabled(boolean enabled)
	{
		synchronized (lock)
		{
			WatcherSession session = (WatcherSession)getSessionAt(activeIndex);
			if (session == null)
			{
				return false;
			}

            if (!session.getFeatures().contains(RemoteFeature.AUDIO_EXTRA_CHANNEL_IN))
            {
                return false;
            }

			int index = session.getChannelCount();

			if (enabled)
			{
				if (session.isAudioStarted())
				{
				}
				else
				{
					if (outputFormat != null &&
						!outputFormat.equals(audioPlayer.getFormat()))
					{
						audioPlayer.open(outputFormat);
					}

					if (!session.startAudio(index))
					{
					}
				}
			}
			else
			{
				session.stopAudio(index);
				audioPlayer.close();
			}

			return true;
		}
	}

	public final boolean hasSessions()
	{
		return (getConnectedCount() > 0);
	}

	/**
	 * Follows the steps of setAudioOutputEnabled, but on the active slot's camera and gated by the
	 * tracker's audio-in flag for that slot.
	 */
	public final boolean setAudioInputEnabled(boolean enabled)
	{
		synchronized (lock)
		{
			WatcherSession session = (WatcherSession)getSessionAt(activeIndex);
			if (session == null)
			{
				return false;
			}

			int index = getCamera(activeIndex);
			if (!stateTracker.hasAudioIn(activeIndex))
			{
				return false;
			}


			if (enabled)
			{
				if (session.isAudioStarted())
				{
				}
				else
				{
					if (outputFormat != null &&
						!outputFormat.equals(audioPlayer.getFormat()))
					{
						audioPlayer.open(outputFormat);
					}

					if (!session.startAudio(index))
					{
					}
				}
			}
			else
			{
				session.stopAudio(index);
				audioPlayer.close();
			}

			return true;
		}
	}

    public final boolean hasMultipleSessions()
    {
        return (getSessionCount() > 1);
    }

	public final void checkConnections()
	{
		releaseSessions();
	}

	/**
	 * Clears channels on sessions 0 to count - 1, skipping any that are not open.
	 */
	public final void refreshSessions()
	{
		int count = getSessionCount();
		for (int i = 0; i < count; i++)
		{
			WatcherSession session = (WatcherSession)getSession(i);
			if (session == null)
			{
				continue;
			}

			session.clearChannels();
		}
	}

	public final boolean requestPtzPresets()
	{
		WatcherSession session = (WatcherSession)getSessionAt(activeIndex);
		return ((session != null) ? session.requestPtzPresets() : false);
	}

	/**
	 * Returns true without connecting when the session has no config; an active config connects
	 * with port 0, otherwise the config's web port is used.
	 */
	public final boolean connectAudio()
	{
		WatcherSession session = (WatcherSession)getSessionAt(activeIndex);
		if (session == null)
		{
			return false;
		}

		DeviceInfo config = session.getConfig();
		if (config == null)
		{
			return true;
		}

		if (config.getActive())
		{
			return session.connectAudio(0);
		}

		return session.connectAudio(config.getWebPort());
	}

	/**
	 * Acts at most once per onAudioConnected. The flag is cleared under lock so only one caller
	 * proceeds to stop the streams and pause.
	 */
	public final void disconnectAudio()
	{
		synchronized (lock)
		{
			if (!audioConnected)
			{
				return;
			}

			audioConnected = false;
		}

		WatcherSession session = (WatcherSession)getSessionAt(activeIndex);
		if (session != null)
		{
			int index = getCamera(activeIndex);
			session.stopAudio(index);
			session.stopVideo(index);
			session.disconnectAudio();
		}
	}

	public final boolean isAudioConnected()
	{
		synchronized (lock)
		{
			return audioConnected;
		}
	}

	/**
	 * Only raises the flag; the stopping work waits for disconnectAudio.
	 */
	@Override
	public final void onAudioConnected()
	{
		synchronized (lock)
		{
			audioConnected = true;
		}

		if (listener != null)
		{
			listener.onAudioConnected();
		}
	}

	/**
	 * Replaces any pending timer with a new one that runs ReleaseSessionsTask once after 10000 ms.
	 */
	public final void scheduleRelease()
	{
		ReleaseSessionsTask task = new ReleaseSessionsTask(this);
		cancelRelease();
		timer = new Timer();
		timer.schedule(task, 10000);
	}

	/**
	 * A cancelled Timer takes no new tasks, so the field is nulled and scheduleRelease builds a
	 * fresh one.
	 */
	public final void cancelRelease()
	{
		if (timer != null)
		{
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}
}
