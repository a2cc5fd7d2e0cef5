/*
 * Holds the state of one password-entry flow together with the UI texts for each step. The
 * constructor picks the path from the password it is given: empty starts the new-password path
 * (STEP1, then STEP2 to confirm), and non-empty starts the check path (STEP3). advanceState takes
 * each typed input and returns the new state, where COMPLETE means success. getStepText maps a
 * mode, a state and a text kind to a string through stepStrings. encode and decode wrap
 * SiteListJson's text encryption with a fixed key.
 */
package com.zennenor.android.rasmobile.activity.password;

import android.content.Context;

import com.zennenor.android.rasmobile.store.SiteListJson;
import com.siemens.android.ras.R;

public final class PasswordState {
	public static final int MODE_TURN_ON = 0;
	public static final int MODE_CHANGE = 1;
	public static final int MODE_TURN_OFF = 2;
	public static final int MODE_UNLOCK = 3;

	/**
	 * State values also serve as the second index into stepStrings, so every state except COMPLETE
	 * must stay within 0 to 4.
	 */
	public static final int STEP1 = 0;
	public static final int STEP2 = 1;
	public static final int INCORRECT_INPUT = 2;
	public static final int STEP3 = 3;
	public static final int NOT_MATCHED = 4;
	public static final int COMPLETE = 5;

	public static final int STEP_STRING_TITLE = 0;
	public static final int STEP_STRING_COMMENT = 1;
	/**
	 * Index 2 of each row is a second comment entry that no constant selects; 3 selects the Done
	 * button text.
	 */
	public static final int STEP_STRING_DONE = 3;

	public static final String LOCK_OPTION_ENABLE_GO_BACK_TO_THE_LAST_ACTIVITY_IF_CANCELED =
			"LOCK_OPTION_ENABLE_GO_BACK_TO_THE_LAST_ACTIVITY_IF_CANCELED";

	/**
	 * Indexed as [mode][state][stringType]. Rows that a mode never reaches hold three zeros and no
	 * fourth entry, so asking one of them for STEP_STRING_DONE would go out of bounds. A zero
	 * entry yields an empty string.
	 */
	private static final int stepStrings[][][] = {
			{ // MODE_TURN_ON
					{   // STEP1
							R.string.RS_PASSWORD_LOCK_TURN_ON_ENTER_PASSWORD_TITLE,
							R.string.RS_PASSWORD_LOCK_TURN_ON_ENTER_PASSWORD_COMMENT,
							R.string.RS_PASSWORD_LOCK_TURN_ON_ENTER_PASSWORD_COMMENT,
							R.string.RS_NEXT,
					},
					{   // STEP2
							R.string.RS_PASSWORD_LOCK_TURN_ON_CONFIRM_PASSWORD_TITLE,
							R.string.RS_PASSWORD_LOCK_TURN_ON_CONFIRM_PASSWORD_COMMENT,
							R.string.RS_PASSWORD_LOCK_TURN_ON_CONFIRM_PASSWORD_COMMENT,
							R.string.RS_DONE,
					},
					{   // INCORRECT_INPUT
							R.string.RS_PASSWORD_LOCK_TURN_ON_ENTER_PASSWORD_TITLE,
							R.string.RS_PASSWORD_LOCK_TURN_ON_ENTER_PASSWORD_COMMENT,
							R.string.RS_PASSWORD_LOCK_TURN_ON_ENTER_PASSWORD_COMMENT,
							R.string.RS_NEXT,
					},
					{   // STEP3

							0,
							0,
							0,
					},
					{   // NOT_MATCHED
							0,
							0,
							0,
					},
			},
			{ // MODE_CHANGE
					{   // STEP1
							R.string.RS_PASSWORD_LOCK_CHANGE_ENTER_PASSWORD_TITLE,
							R.string.RS_PASSWORD_LOCK_CHANGE_ENTER_PASSWORD_COMMENT,
							R.string.RS_PASSWORD_LOCK_CHANGE_ENTER_PASSWORD_COMMENT,
							R.string.RS_NEXT,
					},
					{   // STEP2
							R.string.RS_PASSWORD_LOCK_CHANGE_CONFIRM_PASSWORD_TITLE,
							R.string.RS_PASSWORD_LOCK_CHANGE_CONFIRM_PASSWORD_COMMENT,
							R.string.RS_PASSWORD_LOCK_CHANGE_CONFIRM_PASSWORD_COMMENT,
							R.string.RS_DONE,
					},
					{   // INCORRECT_INPUT
							R.string.RS_PASSWORD_LOCK_CHANGE_ENTER_PASSWORD_TITLE,
							R.string.RS_PASSWORD_LOCK_CHANGE_ENTER_PASSWORD_COMMENT,
							R.string.RS_PASSWORD_LOCK_CHANGE_ENTER_PASSWORD_COMMENT,
							R.string.RS_NEXT,
					},
					{   // STEP3

							0,
							0,
							0,
					},
					{   // NOT_MATCHED
							0,
							0,
							0,
					},
			},
			{ // MODE_TURN_OFF
					{   // STEP1
							0,
							0,
							0,
					},
					{   // STEP2
							0,
							0,
							0,
					},
					{   // INCORRECT_INPUT
							0,
							0,
							0,
					},
					{   // STEP3
							R.string.RS_PASSWORD_LOCK_TURN_OFF_ENTER_PASSWORD_TITLE,
							R.string.RS_PASSWORD_LOCK_TURN_OFF_ENTER_PASSWORD_COMMENT,
							R.string.RS_PASSWORD_LOCK_TURN_OFF_ENTER_PASSWORD_COMMENT,
							R.string.RS_DONE,
				},
				{   // NOT_MATCHED
						R.string.RS_PASSWORD_LOCK_TURN_OFF_ENTER_PASSWORD_TITLE,
						R.string.RS_PASSWORD_LOCK_TURN_OFF_ENTER_PASSWORD_COMMENT,
						R.string.RS_PASSWORD_LOCK_TURN_OFF_ENTER_PASSWORD_COMMENT,
						R.string.RS_DONE,
				},
		},
		{
			// MODE_UNLOCK
			{   // STEP1
					0,
					0,
					0,
			},
			{   // STEP2
					0,
					0,
					0,
			},
			{   // INCORRECT_INPUT
					0,
					0,
					0,
			},
			{   // STEP3
					R.string.RS_PASSWORD_LOCK_UNLOCK_ENTER_PASSWORD_TITLE,
					R.string.RS_PASSWORD_LOCK_UNLOCK_ENTER_PASSWORD_COMMENT,
					R.string.RS_PASSWORD_LOCK_UNLOCK_ENTER_PASSWORD_COMMENT,
					R.string.RS_DONE,
			},
			{   // NOT_MATCHED
					R.string.RS_PASSWORD_LOCK_UNLOCK_ENTER_PASSWORD_TITLE,
					R.string.RS_PASSWORD_LOCK_UNLOCK_ENTER_PASSWORD_COMMENT,
					R.string.RS_PASSWORD_LOCK_UNLOCK_ENTER_PASSWORD_COMMENT,
					R.string.RS_DONE,
			},
		},
	};

	public static String getStepText(final Context context,
			final int lockMode, final int stepState, final int stringType) {
		String text;
		// Example: MODE_TURN_OFF with NOT_MATCHED and STEP_STRING_COMMENT picks the turn-off
		// comment, and the branch below then puts the not-matched line and a newline in front of
		// it.
		int stringId = stepStrings[lockMode][stepState][stringType];
		if (stringId != 0) {
			text = context.getString(stringId);
		} else {
			text = "";
		}

		// The prefix is added even when the table entry is 0, which gives the not-matched line
		// followed by a bare newline.
		if (stringType == STEP_STRING_COMMENT && stepState == NOT_MATCHED) {
			text = context.getString(R.string.RS_PASSWORD_LOCK_NOT_MATCHED) +
					"\n" +
					text;
		}

		return text;
	}

	private static final String Key = "PASSWORD_LOCK_KEY_PLACEHOLDER";

	public static String encode(String password) {
		// encode and decode pass the same Key, so only this pair can round-trip a value.
		String encoded = SiteListJson.encryptText(Key, password);
		return encoded;
	}

	public static String decode(String password) {
		String decoded = SiteListJson.decryptText(Key, password);
		return decoded;
	}

	private int state = 0;
	private String password = "";

	public PasswordState(final String password) {
		// An empty password selects STEP1 (set a new one), and any other value selects STEP3
		// (check against it). A null password would throw at isEmpty.
		state = (password.isEmpty()) ? STEP1 : STEP3;
		this.password = password;
	}

	public final int getState() {
		return state;
	}

	public final int advanceState(final String input) {
		// result starts as COMPLETE, so advancing from COMPLETE or from an unknown state returns
		// COMPLETE and leaves state unchanged.
		int result = COMPLETE;
		switch (state) {
		case STEP1:
			// An empty first entry keeps STEP1 and returns it, so the caller simply shows the same
			// step again.
			if (input.isEmpty()) {
				state = STEP1;
			} else {
				password = input;
				state = STEP2;
			}
			result = state;
			break;
		case STEP2:
		// INCORRECT_INPUT is handled like STEP2, so another confirmation attempt can follow a
		// mismatch. Example: STEP1 with "abc" moves to STEP2; "abd" then gives INCORRECT_INPUT,
		// and "abc" after that gives COMPLETE.
		case INCORRECT_INPUT:
			if (password.compareTo(input) != 0) {
				state = INCORRECT_INPUT;
			} else {
				state = COMPLETE;
			}
			result = state;
			break;
		case STEP3:
		case NOT_MATCHED:
			// compareTo returns 0 only for identical strings, so the match is exact and
			// case-sensitive. NOT_MATCHED retries against the same password, and this class sets
			// no limit on attempts.
			if (password.compareTo(input) != 0) {
				state = NOT_MATCHED;
			} else {
				state = COMPLETE;
			}
			result = state;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Returns the password being checked, or for a new-password flow the one captured at STEP1.
	 */
	public final String getPassword() {
		return password;
	}
}
