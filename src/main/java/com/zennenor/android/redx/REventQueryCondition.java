/*
 * Filter for an event query: one flag per camera, a begin and an end date-time, and event type
 * ids. The ids live both in a sorted set and in the `_events` array; `eventsReady` tells whether
 * the array already holds what callers should see. If it does not, getEvents rebuilds the array
 * from the set through buildEventArray. The factories call private constructors, each of which
 * first sets the same defaults and then applies its own inputs.
 */
package com.zennenor.android.redx;

import com.zennenor.android.redx.annotation.JNIimplement;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

@JNIimplement
public class REventQueryCondition {

	@JNIimplement
	private boolean _cameras[];

	@JNIimplement
	private RDateTime _begin;
	@JNIimplement
	private RDateTime _end;

	@JNIimplement
	private int _events[];

	/**
	 * A TreeSet, so an array rebuilt from it is ascending and has no duplicates.
	 */
	private Set<Integer> eventIdSet;

	/**
	 * False until `_events` has been set from the `of` inputs or rebuilt from the set.
	 */
	private boolean eventsReady;

	@JNIimplement
	private REventQueryCondition() {
		_cameras = new boolean[0];
		_begin = new RDateTime();
		_end = new RDateTime();
		_events = new int[0];
		eventIdSet = new TreeSet<>();
		eventsReady = false;
	}

	private REventQueryCondition(int cameraCount) {
		_cameras = new boolean[0];
		_begin = new RDateTime();
		_end = new RDateTime();
		_events = new int[0];
		eventIdSet = new TreeSet<>();
		eventsReady = false;
		// All flags start false; a negative count throws NegativeArraySizeException.
		_cameras = new boolean[cameraCount];
	}

	private REventQueryCondition(REventQueryCondition conditions) {
		_cameras = new boolean[0];
		_begin = new RDateTime();
		_end = new RDateTime();
		_events = new int[0];
		eventIdSet = new TreeSet<>();
		eventsReady = false;
		synchronized (this) {
			_cameras = new boolean[conditions._cameras.length];
			// Arrays are copied, not shared, so edits to the copy leave the source untouched.
			System.arraycopy(conditions._cameras, 0, _cameras, 0, _cameras.length);
			_begin.copyFrom(conditions._begin);
			_end.copyFrom(conditions._end);
			_events = new int[conditions._events.length];
			System.arraycopy(conditions._events, 0, _events, 0, _events.length);
			eventIdSet.clear();
			eventIdSet.addAll(conditions.eventIdSet);
			eventsReady = conditions.eventsReady;
		}
	}

	private REventQueryCondition(boolean[] cameras, RDateTime begin, RDateTime end, int[] types) {
		_cameras = new boolean[0];
		_begin = new RDateTime();
		_end = new RDateTime();
		_events = new int[0];
		eventIdSet = new TreeSet<>();
		eventsReady = false;
		_cameras = new boolean[cameras.length];
		System.arraycopy(cameras, 0, _cameras, 0, _cameras.length);
		_begin.copyFrom(begin);
		_end.copyFrom(end);
		_events = new int[types.length];
		System.arraycopy(types, 0, _events, 0, _events.length);
		// `_events` keeps the caller's order and duplicates while the set removes them: {5,3,5}
		// stays {5,3,5} in getEvents until buildEventArray turns it into {3,5}.
		for (int event : _events) {
			eventIdSet.add(event);
		}
		eventsReady = true;
	}

	public static REventQueryCondition ofCameraCount(int cameraCount) {
		return new REventQueryCondition(cameraCount);
	}

	public static REventQueryCondition copyOf(REventQueryCondition conditions) {
		return new REventQueryCondition(conditions);
	}

	public static REventQueryCondition of(boolean[] cameras, RDateTime begin, RDateTime end, int[] events) {
		return new REventQueryCondition(cameras, begin, end, events);
	}

	public final void resetBegin() {
		// Fixed lower bound: 1990-01-01 00:00:00.
		_begin.getDate().setDate(1990, 1, 1);
		_begin.getTime().setTime(0, 0, 0);
	}

	public final void setBegin(RDateTime begin) {
		_begin.copyFrom(begin);
	}

	public final void resetEnd() {
		// Fixed upper bound: 2037-12-31 23:59:59.
		_end.getDate().setDate(2037, 12, 31);
		_end.getTime().setTime(23, 59, 59);
	}

	public final void setEnd(RDateTime end) {
		_end.copyFrom(end);
	}

	public final RDateTime getBegin() {
		return _begin;
	}

	public final RDateTime getEnd() {
		return _end;
	}

	public final boolean[] getCameras() {
		// Returns the internal array, so a caller's writes change the selection.
		return _cameras;
	}

	public final void selectAllCameras() {
		Arrays.fill(_cameras, true);
	}

	public final int[] getEvents() {
		if (!eventsReady) {
			// For a condition from ofCameraCount the set is empty, so this yields an empty array.
			buildEventArray();
		}
		return _events;
	}

	public final void buildEventArray() {
		synchronized (this) {
			// Runs under the instance lock; the flag and the array are replaced together from the
			// current set contents.
			eventsReady = true;
			_events = new int[eventIdSet.size()];
			int i = 0;
			for (Integer id : eventIdSet) {
				_events[i++] = id;
			}
		}
	}

	public final boolean isComplete() {
		// Every constructor sets the four fields non-null, so in practice the result depends on
		// eventsReady.
		return _cameras != null
				&& _begin != null
				&& _end != null
				&& _events != null
				&& eventsReady;
	}

	@Override
	public String toString() {
		String str = "";
		if (_begin != null) {
			str += "begin = " + _begin.toString();
		}
		if (_end != null) {
			str += "\nend = " + _end.toString();
		}
		if (_cameras != null) {
			// Each element is followed by a comma, for example "cameras[2] = {true,false,}".
			str += "\ncameras[" + _cameras.length + "] = {";
			for (boolean camera : _cameras) {
				str += camera + ",";
			}
			str += "}";
		}
		if (_events != null) {
			str += "\nevents[" + _events.length + "] = {";
			for (int event : _events) {
				str += event + ",";
			}
			str += "}";
		}
		return str;
	}
}
