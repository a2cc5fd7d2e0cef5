/*
 * Maps remote support type numbers 0 to 9 onto named features and back, with NONE (-1) for any
 * number outside that range. The two conversions are inverses for the ten real features; for
 * example, 3 gives AUDIO_SYNC and AUDIO_SYNC gives 3. ConnectionSession.markConnected walks
 * values() and skips NONE when probing what the remote supports.
 */
package com.zennenor.android.rasmobile.redx;

public enum RemoteFeature {
	// ============================================================
	PUSH_NOTIFICATION(0),
	EVENT_SEARCH(1),
	AUDIO(2),
	AUDIO_SYNC(3),
	ALARM_OUT(4),
	ALARM_OUT_BEEP(5),
	PASSWORD_REISSUE(6),
	REMOTE_UPGRADE(7),
	AUDIO_EXTRA_CHANNEL_IN(8),
	AUDIO_EXTRA_CHANNEL_OUT(9),
	NONE(-1);
	
	// ============================================================
	// Members ---------------------------------------------------
	private int _value = -1;
	
	// ============================================================
	// Constructor ------------------------------------------------
	private RemoteFeature(int value) {
		this._value = value;
	}
	
	// ============================================================
	public static RemoteFeature fromRemoteSupportType(int remoteSupportType) {
		switch (remoteSupportType) {
		case 0 : return PUSH_NOTIFICATION; 
		case 1 : return EVENT_SEARCH;
		case 2 : return AUDIO;
		case 3: return AUDIO_SYNC;
		case 4 : return ALARM_OUT;
		case 5 : return ALARM_OUT_BEEP;
		case 6 : return PASSWORD_REISSUE;
		case 7 : return REMOTE_UPGRADE;
		case 8 : return AUDIO_EXTRA_CHANNEL_IN;
		case 9 : return AUDIO_EXTRA_CHANNEL_OUT;
		}	// switch
		
		// Any other value, including -1, maps to NONE.
		return NONE;
	}

	// ============================================================
	public final int toRemoteSupportType() {
		return this._value;
	}
	// ============================================================
}
