/*
 * Holds one event: index, camera, type, date-time and label. The constructor sets the three ints
 * to -1 and creates empty owned objects, and the getters return those owned objects directly.
 */
package com.zennenor.android.redx;

import com.zennenor.android.redx.annotation.JNIimplement;

import java.util.Locale;

@JNIimplement
public class REvent {

	final static String TAG = REvent.class.getSimpleName();

	@JNIimplement
	private int _index;
	@JNIimplement
	private int _camera;
	@JNIimplement
	private int _type;
	@JNIimplement
	private RDateTime _dateTime;
	@JNIimplement
	private RString _label;

	@JNIimplement
	public REvent() {
		_index = -1;
		_camera = -1;
		_type = -1;
		_dateTime = new RDateTime();
		_label = new RString();
	}

	public final int getCamera() {
		return _camera;
	}

	public final RDateTime getDateTime() {
		return _dateTime;
	}

	public final int getType() {
		return _type;
	}

	public final RString getLabel() {
		return _label;
	}

	@Override
	public String toString() {
		// The label is not included, so two events that differ only by label print the same.
		return String.format(Locale.getDefault(), "\tindex = %s\n" +
				"\tcamera = %s\n" +
				"\ttype = %s\n" +
				"\tdatetime = %s",
				_index,
				_camera,
				_type,
				_dateTime.toString());
	}
}
