/*
 * One motion sample, held as an array of RPointF: empty at first, one point after setPoint, two
 * after setSegment. getSpan measures the first two points, and classifyDirection compares first
 * points with an earlier motion. The parcel layout is a point count followed by each point's own
 * data, and readFromParcel reads it back in that order. translate scales every point in place.
 */
package com.zennenor.android.redx;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennenor.android.redx.annotation.JNIimplement;

import java.util.Arrays;
import java.util.Locale;

@JNIimplement
@SuppressWarnings("WeakerAccess")
public class RMotionF implements Parcelable {

	@JNIimplement
	private RPointF[] _points;

	@JNIimplement
	public RMotionF() {
		_points = new RPointF[0];
	}

	public final double getSpan() {
		// With fewer than two points the span is 0.0; any points past the second are ignored.
		if (_points.length >= 2) {
			return _points[0].distanceTo(_points[1]);
		} else {
			return 0.0;
		}
	}

	// Maps the offset of the first point against the other motion's first point to a direction code (0..7), or -1
	public final int classifyDirection(RMotionF prevMotion, double sensitivity) {
		// Both motions need at least one point, or indexing [0] throws
		// ArrayIndexOutOfBoundsException.
		int direction = -1;

		double dx = _points[0].diffX(prevMotion._points[0]);
		double dy = _points[0].diffY(prevMotion._points[0]);

		// Comparisons are strict: with sensitivity 10, dx 15 and dy 3 give 6, dx 15 and dy 12 give
		// 7, but dx 15 and dy 10 match no branch and give -1.
		if (dx > sensitivity && Math.abs(dy) < sensitivity) {
			direction = 6;
		} else if (dx < -sensitivity && Math.abs(dy) < sensitivity) {
			direction = 2;
		} else if (dy > sensitivity && Math.abs(dx) < sensitivity) {
			// Going around, the codes are 0 for +y, 1 for -x+y, 2 for -x, 3 for -x-y, 4 for -y, 5
			// for +x-y, 6 for +x and 7 for +x+y.
			direction = 0;
		} else if (dy < -sensitivity && Math.abs(dx) < sensitivity) {
			direction = 4;
		} else if (dx > sensitivity && dy > sensitivity) {
			direction = 7;
		} else if (dx > sensitivity && dy < -sensitivity) {
			direction = 5;
		} else if (dx < -sensitivity && dy > sensitivity) {
			direction = 1;
		} else if (dx < -sensitivity && dy < -sensitivity) {
			direction = 3;
		}

		return direction;
	}

	@SuppressWarnings("SameParameterValue")
	public final void setPoint(double x, double y) {
		// Replaces any earlier points instead of adding to them.
		_points = new RPointF[1];
		_points[0] = new RPointF(x, y);
	}

	public final void setSegment(double x0, double y0, double x1, double y1) {
		_points = new RPointF[2];
		_points[0] = new RPointF(x0, y0);
		_points[1] = new RPointF(x1, y1);
	}

	public final void readFromParcel(Parcel in) {
		// Mirrors writeToParcel: a count, then that many points.
		int count = in.readInt();
		_points = new RPointF[count];
		for (int i = 0; i < count; i++) {
			RPointF pt = new RPointF();
			pt.readFromParcel(in);
			_points[i] = pt;
		}
	}

	public final void translate(double ratioX, double ratioY) {
		for (RPointF pt : _points) {
			// Each point is changed in place through RPointF.scale with the two ratios.
			pt.scale(ratioX, ratioY);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return String.format(Locale.getDefault(), "[%s](%s)", RMotionF.class.getSimpleName(), Arrays.toString(_points));
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The count is written first so readFromParcel can size the array before reading points.
		dest.writeInt(_points.length);
		for (int i = 0; i < _points.length; i++) {
			_points[i].writeToParcel(dest, flags);
		}
	}
}
