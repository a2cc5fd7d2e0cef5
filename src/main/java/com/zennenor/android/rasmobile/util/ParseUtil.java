package com.zennenor.android.rasmobile.util;

import com.zennenor.android.rasmobile.AppEvents;
import com.zennenor.android.rasmobile.OemId;

public class ParseUtil {

	private static final String TAG = ParseUtil.class.getSimpleName();
	private static ParseUtil instance = null;

	private boolean enabled = false;

	public static void init() {
	}
	
	public static void release() {
	}
	
	/**
	 * Sends the recorded events; the statistics are not sent, so there is nothing to do.
	 */
	public static void flush() {
	}
	
	/**
	 * Always reports false; init and release do nothing.
	 */
	public static boolean isAvailable() {
		return false;
	}
	
    private ParseUtil() {

    }
	
	/**
	 * Lazily creates one shared instance on the first call and returns the same one afterwards.
	 */
	public static ParseUtil getInstance() {

		if(instance == null)
			instance = new ParseUtil();

		return instance;
	}

	/**
	 * Description: enabled 값을 설정하는 메서드입니다.
	 * 
	 * @param enabled
	 * @return void
	 */
	public final void setEnabled(boolean enabled) {

		this.enabled = enabled;		

	}

	/**
	 * Description: enabled의 값을 반환하는 메소드입니다.
	 * 
	 * @return boolean
	 */
	public final boolean isEnabled() {

		return this.enabled;
	}
	
	@DoNotObfuscate
	public static final class Events {

		@DoNotObfuscate
		public static enum Type {
			WATCH,			// 뷰 행위(왓치, 라이브)
			SEARCH,			// 서치
		}
		
		@DoNotObfuscate
		public static enum AddressType {
			IP,
			DVRNS,
			FEN;
			/**
			 * Connection type 0 maps to IP. Any other value maps to DVRNS for the four listed OEM
			 * ids and to FEN for every other OEM.
			 */
			public static AddressType fromREDConnectionType(int connectionType) {
				if(connectionType == 0) {
					return IP;
				}
				else {
					boolean forCRAS = true;
					if(AppEvents.getOemId() == OemId.OEM_ID_SIEMENS
							|| AppEvents.getOemId() == OemId.OEM_ID_SKT
							|| AppEvents.getOemId() == OemId.OEM_ID_ADT
							|| AppEvents.getOemId() == OemId.OEM_ID_TIS) {
						forCRAS = false;
					}
					return (forCRAS) ? FEN : DVRNS;
				}
			}
		}
	}

}
