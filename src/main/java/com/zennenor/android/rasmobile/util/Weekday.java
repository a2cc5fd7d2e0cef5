/*
 * Weekdays are numbered from SUN as 0; MAX holds the count, 7.
 */
package com.zennenor.android.rasmobile.util;

public enum Weekday {
	SUN(0),
	MON(1),
	TUE(2),
	WED(3),
	THU(4),
	FRI(5),
	SAT(6),
	MAX(7);
	
	private int _value = 0;
	Weekday(int val) {
		_value = val;
	}
	
	public static Weekday fromInteger(int n) {
		// Values from 7 up wrap, e.g. 9 gives TUE; negatives reach the default and return MAX.
		if(n >= MAX._value)
			n %= MAX._value;
		
		switch(n) {
		case 0: return SUN;
		case 1: return MON;
		case 2: return TUE;
		case 3: return WED;
		case 4: return THU;
		case 5: return FRI;
		case 6: return SAT;
		default: return MAX;
		}
	}
	
	public final int value()
	{
		return _value;
	}
};
