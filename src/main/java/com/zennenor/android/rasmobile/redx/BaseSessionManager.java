/*
 * Maps display slots onto up to four remote connection sessions and tracks their lifecycle.
 * openSession picks openSingle for one device or openMultiple for a site list, and both fill
 * slotSessions and slotCameras under sessionLock. releaseSessions empties those maps, and an open
 * tried while sessions are still in use only releases, so the caller must open again. Session
 * objects stay in the sessions table across opens: ensureSessions creates them when absent through
 * the subclass's createSession, and only destroySessions drops them. Connection events arrive on
 * the shared EventThread, which updates connectedSlots and disconnectedSlots under each set's own
 * monitor rather than sessionLock.
 */
package com.zennenor.android.rasmobile.redx;

import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.IndexedName;
import com.zennenor.android.rasmobile.store.ItemList;
import com.zennenor.android.rasmobile.store.ItemType;
import com.zennenor.android.rasmobile.store.ListItem;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.zennenor.android.redx.RDisconnectInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds at most 4 sessions and 64 slots. slotSessions[slot] is a session index and
 * slotCameras[slot] is that session's channel number. openSessions holds the session indices in
 * use.
 */
public abstract class BaseSessionManager
{
    /**
     * Static, so each new manager replaces the thread reference, and every session created
     * afterwards reports to the latest thread.
     */
    private static EventThread eventThread = null;
    /**
     * Guards sessions, openSessions, slotSessions, slotCameras and slotTotal; synchronized is
     * reentrant, so the methods here call each other while holding it.
     */
    Object sessionLock = new Object();

    /**
     * Number of sessions configured by the last open; atomic so getSessionCount reads it without
     * sessionLock. releaseSessions leaves it unchanged.
     */
    private AtomicInteger sessionCount = new AtomicInteger(0);

    ConnectionSession[] sessions = new ConnectionSession[4];

    private Set<Integer> openSessions = new TreeSet<Integer>();

    /**
     * Both sets are guarded by their own monitors, not sessionLock, because EventThread adds and
     * removes indices from its callbacks.
     */
    Set<Integer> connectedSlots = new TreeSet<Integer>();
    Set<Integer> disconnectedSlots = new TreeSet<Integer>();

    private int[] slotSessions = new int[64];
    private int[] slotCameras = new int[64];
    /**
     * Number of leading slots in use; slotsFor, getNames and getSessionIndices stop here rather
     * than at 64.
     */
    int slotTotal = 0;

    FeatureSet lastAlert = null;

    RetryScheduler eventHandler = new RetryScheduler(this, (byte) 0);

    protected BaseSessionManager()
    {
        // Started before any session exists, so createSession can hand the thread to every session
        // as its ConnectionListener.
        eventThread = new EventThread(this);
        eventThread.start();

        Arrays.fill(sessions, null);

        openSessions.clear();
        connectedSlots.clear();
        disconnectedSlots.clear();
    }

    /**
     * In this class called only from ensureSessions, with an index from 0 to 3 and the event
     * thread as listener.
     */
    protected abstract ConnectionSession createSession(int index, ConnectionListener listener);

    protected abstract void onAlert(int index, FeatureSet features);

    protected abstract void onDisconnect(int index, RDisconnectInfo disconnectInfo);

    /**
     * Refuses while sessions are in use: it releases them and returns -1, so the caller must open
     * again. There must be at most 4 names and at most 64 items. For example, items [(A,2),(B,0)]
     * with names [A,B] give slotCameras {2,0} and slotSessions {0,1}.
     */
    private final int openMultiple(ItemList itemList)
    {
        int count = 0;

        synchronized (sessionLock)
        {
            if (!openSessions.isEmpty())
            {
                releaseSessions();
                return -1;
            }

            clearSlots();

            List<IndexedName> items = itemList.getItems();
            List<String> names = itemList.getNames();

            // Entries already in the table from an earlier open are reused and only get a new
            // config below.
            ensureSessions(names.size());

            // The names of the sites that got a session, in session order.
            List<String> opened = new ArrayList<String>();

            for (String siteName : names)
            {
                DeviceInfo deviceInfo = SiteListManager.getInstance().getSite(siteName);
                // A site unknown to SiteListManager gets no session, so later sites shift down:
                // names [A,X,B] with X missing give session 0 for A and session 1 for B.
                if (deviceInfo == null)
                {
                    continue;
                }

                sessions[count].setConfig(deviceInfo);
                openSessions.add(count);
                opened.add(siteName);
                count++;
            }

            sessionCount.set(count);

            //map all items to a specific zero-based slot index
            slotTotal = 0;

            for (IndexedName item : items)
            {
                // Slot order follows the item list, not the name list; a name listed twice in
                // names maps to its first session.
                slotCameras[slotTotal] = item.getIndex();
                // A site that is gone maps to no session (-1).
                slotSessions[slotTotal] = opened.indexOf(item.getName());
                slotTotal++;
            }
        }

        return sessionCount.get();
    }

    /**
     * Maps slot i to channel i of session 0. slotTotal is the device's camera count, or 64
     * when that is zero. onCameraChanged may update it later.
     */
    private final int openSingle(DeviceInfo deviceInfo)
    {
        synchronized (sessionLock)
        {
            if (!openSessions.isEmpty())
            {
                releaseSessions();
                return -1;
            }

            clearSlots();

            ensureSessions(1);
            Arrays.fill(slotSessions, 0);

            // For a single device all 64 slots are mapped even when slotTotal is smaller, so
            // onCameraChanged can raise slotTotal without remapping.
            for (int i = 0; i < 64; i++)
            {
                slotCameras[i] = i;
                slotSessions[i] = 0;
            }

            sessions[0].setConfig(deviceInfo);
            openSessions.add(0);

            slotTotal = (deviceInfo.getCameraCount() != 0) ? deviceInfo.getCameraCount() : 64;
            sessionCount.set(1);
        }

        return sessionCount.get();
    }

    /**
     * Forgets connect and disconnect reports from the previous open; callers hold sessionLock,
     * then each set's monitor is taken in turn.
     */
    private final void clearSlots()
    {
        synchronized (connectedSlots)
        {
            connectedSlots.clear();
        }

        synchronized (disconnectedSlots)
        {
            disconnectedSlots.clear();
        }
    }

    private int countDisconnected()
    {
        synchronized (disconnectedSlots)
        {
            return disconnectedSlots.size();
        }
    }

    /**
     * Creates missing entries for indices 0 to min(count, 4) - 1, so a count over 4 still creates
     * only four.
     */
    private final void ensureSessions(int count)
    {
        synchronized (sessionLock)
        {
            for (int i = 0; i < 4; i++)
            {
                if (i >= count)
                {
                    break;
                }

                if (sessions[i] == null)
                {
                    sessions[i] = createSession(i, eventThread);
                }
            }

            lastAlert = new FeatureSet();
        }
    }

    // Takes every session out of the table and destroys it outside the lock.
    static void destroySessions(BaseSessionManager manager)
    {
        ArrayList<ConnectionSession> closing = new ArrayList<ConnectionSession>();

        synchronized (manager.sessionLock)
        {
            for (int i = 0; i < 4; i++)
            {
                if (manager.sessions[i] != null)
                {
                    closing.add(manager.sessions[i]);
                    manager.sessions[i] = null;
                }
            }
        }

        for (ConnectionSession session : closing)
        {
            session.release();
        }
    }

    /**
     * Returns null for sessions not in openSessions, even if they are still in the table.
     */
    public final ConnectionSession getSession(int index)
    {
        synchronized (sessionLock)
        {
            return (openSessions.contains(index)) ? sessions[index] : null;
        }
    }

	/**
	 * A DEVICE opens one session; any other item with non-zero priority is treated as an ItemList.
	 * A null item, or a non-device with zero priority, returns -1 without touching the current
	 * sessions.
	 */
	protected final int openSession(ListItem item)
	{
		if (item == null)
		{
			return -1;
		}

		int count = -1;

		if (item.getType() == ItemType.DEVICE)
		{
			count = openSingle((DeviceInfo)item);
		}
		else if (item.getPriority() != 0)
		{
			count = openMultiple((ItemList)item);
		}

		return count;
	}

    /**
     * Resolves a slot to its session; a slot mapped to -1 yields null because openSessions never
     * holds -1.
     */
    public final ConnectionSession getSessionAt(int index)
    {
        /**
         * Exclusive lock
         */
        synchronized (sessionLock)
        {
            int position = getSessionIndex(index);
            return getSession(position);
        }
    }

    public final int getSessionIndex(int index)
    {
        /**
         * Exclusive lock
         */
        synchronized (sessionLock)
        {
            return slotSessions[index];
        }
    }

    /**
     * Finds the slot of session channel whose camera number equals tag. With slotSessions {0,1,0}
     * and slotCameras {3,0,5}, findSlot(0,5) checks slots 0 and 2 and returns 2, while
     * findSlot(1,3) returns -1.
     */
    public final int findSlot(int channel, int tag)
    {
        synchronized (sessionLock)
        {
            List<Integer> slots = slotsFor(channel);
            for (Integer position : slots)
            {
                int index = position;
                if (slotCameras[index] == tag)
                {
                    return index;
                }
            }
        }

        return -1;
    }

    public final int getCamera(int index)
    {
        synchronized (sessionLock)
        {
            return slotCameras[index];
        }
    }

    /**
     * Returns, in ascending order, the slots whose session index equals channel, as a new list; it
     * is empty after releaseSessions because slotTotal is then 0.
     */
    public final List<Integer> slotsFor(int channel)
    {
        List<Integer> slots = new ArrayList<Integer>();

        synchronized (sessionLock)
        {
            for (int i = 0; i < getSlotTotal(); i++)
            {
                if (channel != slotSessions[i])
                {
                    continue;
                }

                slots.add(i);
            }
        }

        return slots;
    }

    /**
     * Clears the slot maps under the lock first and then disconnects the non-idle sessions outside
     * it, so slot queries find nothing while disconnects run.
     */
    protected final void releaseSessions()
    {
        // The event scheduler is stopped and its pending work cleared before the sessions go.
        if (eventHandler.isRunning())
        {
            eventHandler.stop();
            eventHandler.clearPending();
        }

        ArrayList<Integer> sessions = new ArrayList<Integer>();

        synchronized (sessionLock)
        {
            for (Integer item : openSessions)
            {
                sessions.add(item);
            }

            openSessions.clear();
            Arrays.fill(slotSessions, -1);
            Arrays.fill(slotCameras, -1);
            slotTotal = 0;
        }

        for (Integer index : sessions)
        {
            ConnectionSession session = this.sessions[index];
            if (session == null)
            {
                continue;
            }

            if (!session.isIdle())
            {
                session.disconnect();
            }
        }
    }

    public final int getSlotTotal()
    {
        synchronized (sessionLock)
        {
            return slotTotal;
        }
    }

    public final int getSessionCount()
    {
        return sessionCount.get();
    }

    /**
     * Slot i gets its session's device name, and slots without a session or config keep the empty
     * string. Items [(A,2),(B,0)] give {A, B}.
     */
    public final String[] getNames()
    {
        String[] items = new String[getSlotTotal()];
        Arrays.fill(items, "");

        synchronized (sessionLock)
        {
            for (int i = 0; i < getSlotTotal(); i++)
            {
                ConnectionSession session = getSessionAt(i);
                if (session == null)
                {
                    continue;
                }

                DeviceInfo deviceInfo = session.getConfig();
                if (deviceInfo == null)
                {
                    continue;
                }

                items[i] = deviceInfo.getName();
            }
        }

        return items;
    }

    /**
     * A copy of slotSessions cut to slotTotal, which callers can read without the lock.
     */
    public final int[] getSessionIndices()
    {
        int[] channels = new int[getSlotTotal()];

        synchronized (sessionLock)
        {
            for (int i = 0; i < channels.length; i++)
            {
                channels[i] = getSessionIndex(i);
            }
        }

        return channels;
    }

    public final int getConnectedCount()
    {
        synchronized (connectedSlots)
        {
            return connectedSlots.size();
        }
    }

    /**
     * True when there are as many disconnect reports as counted sessions, including 0 and 0 before
     * any open.
     */
    public final boolean allSessionsReady()
    {
        return (sessionCount.get() == countDisconnected());
    }
}
