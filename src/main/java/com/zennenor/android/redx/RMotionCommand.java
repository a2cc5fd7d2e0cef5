/*
 * Parcelable command made of a type, a method and an array of RMotionF. The factories build type
 * 0, 1 or 2 with method 0 and no motions, or type 0 or 1 with method 1 and two motions. The parcel
 * layout is type, method and motion count, followed by each motion's own data, which
 * readFromParcel reads back in the same order. translate passes its ratios on to every motion, and
 * promoteToTypeTwo changes only type 1.
 */
package com.zennenor.android.redx;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennenor.android.redx.annotation.JNIimplement;

import java.util.Arrays;
import java.util.Locale;

@JNIimplement
@SuppressWarnings({"WeakerAccess", "unused", "SameParameterValue"})
public class RMotionCommand implements Parcelable {
	@JNIimplement
	public static final Creator<RMotionCommand> CREATOR = new RMotionCommandCreator();

	@JNIimplement
	private int _type;
	@JNIimplement
	private int _method;
	@JNIimplement
	private RMotionF[] _motions;

	public static RMotionCommand createTypeZero() {
		return new RMotionCommand(0);
	}

	// This and createTypeZeroPairAlt build identical commands.
	public static RMotionCommand createTypeZeroPair(RMotionF t0, RMotionF t1) {
		return new RMotionCommand(0, 1, new RMotionF[]{t0, t1});
	}

	public static RMotionCommand createTypeZeroPairAlt(RMotionF t0, RMotionF t1) {
		return new RMotionCommand(0, 1, new RMotionF[]{t0, t1});
	}

	public static RMotionCommand createTypeOne() {
		return new RMotionCommand(1);
	}

	// This and createTypeOnePairAlt build identical commands.
	public static RMotionCommand createTypeOnePair(RMotionF t0, RMotionF t1) {
		return new RMotionCommand(1, 1, new RMotionF[]{t0, t1});
	}

	public static RMotionCommand createTypeOnePairAlt(RMotionF t0, RMotionF t1) {
		return new RMotionCommand(1, 1, new RMotionF[]{t0, t1});
	}

	public static RMotionCommand createTypeTwo() {
		return new RMotionCommand(2);
	}

	@JNIimplement
	public RMotionCommand() {
		_motions = new RMotionF[0];
	}

	private RMotionCommand(int type) {
		this(type, 0, new RMotionF[0]);
	}

	private RMotionCommand(int type, int method, RMotionF[] motions) {
		_motions = new RMotionF[0];

		_type = type;
		_method = method;
		// Keeps the caller's array itself, so later changes to its elements show in this command.
		_motions = motions;
	}

	// Used to rebuild a command from the layout written by writeToParcel.
	RMotionCommand(Parcel in) {
		_motions = new RMotionF[0];
		readFromParcel(in);
	}

	@JNIimplement
	private void readFromParcel(Parcel in) {
		_type = in.readInt();
		_method = in.readInt();

		// The count read from the parcel sizes the array; a negative value throws
		// NegativeArraySizeException.
		int count = in.readInt();
		_motions = new RMotionF[count];
		for (int i = 0; i < count; i++) {
			_motions[i] = new RMotionF();
			// Each motion consumes its own point count and points before the next one starts.
			_motions[i].readFromParcel(in);
		}
	}

	public final void translate(double ratioX, double ratioY) {
		for (RMotionF motion : _motions) {
			motion.translate(ratioX, ratioY);
		}
	}

	public final boolean promoteToTypeTwo() {
		boolean result = true;
		// Only type 1 becomes 2; any other type stays as it is and the method returns false.
		if (_type == 1) {
			_type = 2;
		} else {
			result = false;
		}
		return result;
	}

	@Override
	@JNIimplement
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		// The method value is not printed.
		return String.format(Locale.getDefault(), "[%s](%d)(%s)", RMotionCommand.class.getSimpleName(), _type, Arrays.toString(_motions));
	}

	@Override
	@JNIimplement
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(_type);
		dest.writeInt(_method);
		// The count goes before the motions so readFromParcel can size its array.
		dest.writeInt(_motions.length);
		for (int i = 0; i < _motions.length; i++) {
			_motions[i].writeToParcel(dest, flags);
		}
	}
}
