/*
 * Holds one drawing primitive: a type, cx by cy size, color, draw mode, float vertex and texture
 * arrays, and short indices. The constructor zeroes the numbers and leaves the arrays null.
 */
package com.zennenor.android.redx;

import com.zennenor.android.redx.annotation.JNIimplement;

import java.util.Locale;

@JNIimplement
public class RFrameRenderObject {

	final static String TAG = RFrameRenderObject.class.getSimpleName();

	@JNIimplement
	private int _type;
	@JNIimplement
	private int _cy;
	@JNIimplement
	private int _cx;
	@JNIimplement
	private int _color;
	@JNIimplement
	private int _drawMode;
	@JNIimplement
	private float[] _vertices;
	@JNIimplement
	private float[] _texture;
	@JNIimplement
	private short[] _indices;

	@SuppressWarnings("WeakerAccess")
	@JNIimplement
	public RFrameRenderObject() {
		_type = 0;
		_cx = _cy = 0;
		_color = 0;
		_drawMode = 0;
		_vertices = _texture = null;
		_indices = null;
	}

	@Override
	public String toString() {
		// Size prints as cx then cy; a default object gives "RFrameRenderObject: 0x0, 0: 0".
		return String.format(Locale.getDefault(), "%s: %dx%d, %d: %d", TAG, _cx, _cy, _type, _drawMode);
	}
}
