/*
 * Describes one frame to render: index, attribute, width, height, a long buffer value and an
 * original size. Equality and hashing use only the index.
 */
package com.zennenor.android.redx;

import com.zennenor.android.redx.annotation.JNIimplement;

import java.util.Locale;

@JNIimplement
public class RFrameRenderInfo {

	final static String TAG = RFrameRenderInfo.class.getSimpleName();

	@JNIimplement
	private int _index;
	@JNIimplement
	private int _attribute;
	@JNIimplement
	private int _width;
	@JNIimplement
	private int _height;
	@JNIimplement
	private long _buffer;
	@JNIimplement
	private RSize _originSize;

	@JNIimplement
	public RFrameRenderInfo() {
		_index = -1;
		_attribute = -1;
		_width = -1;
		_height = -1;
		// Every default is -1 and the original size is null until set.
		_buffer = -1L;
		_originSize = null;
	}

	/**
	 * The `type` argument is stored as the attribute.
	 */
	public RFrameRenderInfo(int index, int type, int width, int height, long buffer, RSize originSize) {
		_index = index;
		_attribute = type;
		_width = width;
		_height = height;
		_buffer = buffer;
		_originSize = originSize;
	}

	public final int getIndex() {
		return _index;
	}

	public final int getAttribute() {
		return _attribute;
	}

	@Override
	public boolean equals(Object obj) {
		// Null and other types fail this instanceof check and give false.
		if (!(obj instanceof RFrameRenderInfo)) {
			return false;
		}
		// Frames with the same index are equal even if their sizes or buffers differ.
		return _index == ((RFrameRenderInfo) obj)._index;
	}

	@Override
	public int hashCode() {
		return _index;
	}

	@Override
	public String toString() {
		// Prints only the class name, not any field.
		return String.format(Locale.getDefault(), "%s", TAG);
	}
}
