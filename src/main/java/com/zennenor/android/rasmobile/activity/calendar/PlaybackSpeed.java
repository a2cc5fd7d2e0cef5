/*
 * Lists playback modes with their integer speed values, converts between integers and modes, and
 * steps through the rewind and fast-forward levels. The step methods move by ordinal, so they
 * depend on the constants staying declared in value order from REWIND_X16 to FASTFORWARD_X16.
 */
package com.zennenor.android.rasmobile.activity.calendar;

public enum PlaybackSpeed {
	REWIND_X16(-160),
	REWIND_X4(-40),
    REWIND(-20),
    PREV(-1),
    /**
     * Stop playing.
     */
    PAUSE(0),    
    NEXT(1),    
    /**
     * Normal speed
     */
    PLAY(2),   
    
    FASTFORWARD(20),
    FASTFORWARD_X4(40),
	FASTFORWARD_X16(160),
	;
	
	private static final PlaybackSpeed REWIND_MAX = REWIND_X16;
	private static final PlaybackSpeed FASTFORWARD_MAX = FASTFORWARD_X16;
	
	private int _value = 0;
	
	PlaybackSpeed(int value) {
		_value = value;
	}
	
	/**
	 * Only the six scan speeds map to their own constants; any other value, 0 included, gives
	 * PLAY.
	 */
	public static PlaybackSpeed fromPlaySpeed(int speed) {
		PlaybackSpeed val = PLAY;
		
		switch (speed) {
		case -160:
			val = REWIND_X16;
			break;

		case -40:
			val = REWIND_X4;
			break;
			
		case -20:
			val = REWIND;
			break;
			
		case 20:
			val = FASTFORWARD;
			break;
		
		case 40:
			val = FASTFORWARD_X4;
			break;
			
		case 160:
			val = FASTFORWARD_X16;
			break;
		}
		
		return val;
	}

	/**
	 * Covers all ten values; any other value gives PAUSE.
	 */
	protected static PlaybackSpeed fromValue(int value) {
		PlaybackSpeed val = PAUSE;
		
		switch (value) {
			
		case -160:
			val = REWIND_X16;
			break;

		case -40:
			val = REWIND_X4;
			break;
	
		case -20:
			val = REWIND;
			break;
			
		case -1:
			val = PREV;
			break;
				
		case 0:
			val = PAUSE;
			break;			

		case 1:
			val = NEXT;
			break;			
			
		case 2:
			val = PLAY;
			break;
			
		case 20:
			val = FASTFORWARD;
			break;
		
		case 40:
			val = FASTFORWARD_X4;
			break;			
			
		case 160:
			val = FASTFORWARD_X16;
			break;			
		}
		
		return val;
	}
	
	public final boolean isFastforward() {
		// True for FASTFORWARD, FASTFORWARD_X4 and FASTFORWARD_X16, whose values run from 20 to
		// 160.
		return (FASTFORWARD._value <= _value && _value <= FASTFORWARD_MAX._value);
	}

	public final boolean isRewind() {
		return (REWIND_MAX._value <= _value && _value <= REWIND._value);
	}
	
	public final PlaybackSpeed stepDownRewind() {
		PlaybackSpeed speed = PAUSE;
		
		if(isRewind() == false) {
			speed = PAUSE;
		}
		else {
			// A lower ordinal means a faster rewind: REWIND goes to REWIND_X4, then REWIND_X16,
			// then wraps back to REWIND. Modes that are not rewinds give PAUSE.
			int ordinal = ordinal();
			ordinal--;
			ordinal = (ordinal < REWIND_MAX.ordinal()) ? REWIND.ordinal() : ordinal;
			
			speed = PlaybackSpeed.values()[ordinal];
		}
		
		return speed;	
	}

	public final PlaybackSpeed stepUpFastforward() {
		PlaybackSpeed speed = PAUSE;
		
		if(isFastforward() == false) {
			speed = PAUSE;
		}
		else {
			// Cycles the same way upward: FASTFORWARD, FASTFORWARD_X4, FASTFORWARD_X16, then back
			// to FASTFORWARD.
			int ordinal = ordinal();
			ordinal++;
			ordinal = (ordinal > FASTFORWARD_MAX.ordinal()) ? FASTFORWARD.ordinal() : ordinal;
			speed = PlaybackSpeed.values()[ordinal];
		}
		
		return speed;
	}

	public final int toPlaySpeed() {
		// Scan modes return their own value; PREV, PAUSE, NEXT and PLAY all return 10.
		int speed = 10;
		
		switch (_value) {
			
		case -160:
			speed = -160;
			break;
			
		case -40:
			speed = -40;
			break;
			
		case -20:
			speed = -20;
			break;
			
		case 20:
			speed = 20;
			break;
			
		case 40:
			speed = 40;
			break;
			
		case 160:
			speed = 160;
			break;
		}
				
		return speed;
	}
	
	public final int value() {
		return _value;
	}
}
