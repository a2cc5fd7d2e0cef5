/*
 * Holds one process-wide registration state shared by the classes of this package. Once
 * REGISTER_FAILED is set it stays: markRegistering and toggleRegisterState both keep it, and only
 * markFailed writes it.
 */
package com.zennenor.android.rasmobile.activity;

final class RegistrationState {
	
	public static final int INIT = 0;
	public static final int REGISTERING = 1;
	public static final int REGISTER_FAILED = 2;
	
	private static int state = INIT;
	
	public static int getState() {
		return state;
	}
	
	public static void toggleRegisterState() {
		state = (state == REGISTER_FAILED) ? REGISTER_FAILED : INIT;
	}
	
	public static void markRegistering() {
		state = (state == REGISTER_FAILED) ? REGISTER_FAILED : REGISTERING;
	}
	
	public static void markFailed() {
		state = REGISTER_FAILED;
	}
}
