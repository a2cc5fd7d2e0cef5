/*
 * Runs the turn-on, change and turn-off flows for the password lock with one PasswordState chosen
 * from the LOCK_MODE extra. Turn-on and change start from an empty password, so the user enters a
 * new one and then confirms it. Turn-off starts from the stored password and asks for it once.
 * After each Done the resulting state is also set as the activity result for the caller.
 */
package com.zennenor.android.rasmobile.activity.password;

import android.content.Intent;
import android.os.Bundle;

import com.zennenor.android.rasmobile.store.Settings2;

public class PasswordLockResetActivity extends PasswordLockBaseActivity {
	private int lockMode = 0;

	private PasswordState passwordState = null;

	@Override
	public final boolean allowPasswordCheck() {
		return true;
	}

	@Override
	protected final void onDone() {
		// setResult runs before the switch, so the caller sees the latest state even if the flow
		// stops partway.
		int stepState = passwordState.advanceState(getEnteredPassword());
		setResult(stepState);

		switch (stepState) {
			case PasswordState.INCORRECT_INPUT:
				showStep(lockMode, stepState);
				// After a wrong confirmation the flow restarts at STEP1 with an empty password.
				// The screen keeps showing the INCORRECT_INPUT texts until the next Done.
				passwordState = new PasswordState("");
				break;
			case PasswordState.COMPLETE:
				if (lockMode == PasswordState.MODE_TURN_ON ||
						lockMode == PasswordState.MODE_CHANGE) {
					Settings2 settings2 = Settings2.getInstance();
					settings2.setPasswordLock(true);
					// On success, the entered password is stored through setPassword and the
					// lock is turned on. Turn-off clears the stored value to "".
					settings2.setPassword(passwordState.getPassword());
					finish();
				} else {
					Settings2 settings2 = Settings2.getInstance();
					settings2.setPasswordLock(false);
					settings2.setPassword("");
					finish();
				}
				break;
			default:
				showStep(lockMode, stepState);
				break;
		}
	}

	@Override
	protected final void onCancel() {
		// Cancel during confirmation (STEP2) goes back to entering a new password instead of
		// closing. From any other state the activity finishes.
		int stepState = passwordState.getState();
		setResult(stepState);
		switch (stepState) {
			case PasswordState.STEP2:
				passwordState = new PasswordState("");
				showStep(lockMode, passwordState.getState());
				break;
			default:
				// RESULT_OK overwrites the stepState set above, so a cancel never reports COMPLETE
				// to the caller.
				setResult(RESULT_OK);
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent aIntent = getIntent();
		Bundle aBuddle = aIntent.getExtras();
		// There is no null check on the extras, so this activity must be started with a LOCK_MODE
		// extra. Any mode other than the three handled below leaves passwordState null.
		lockMode = aBuddle.getInt("LOCK_MODE");

		if (lockMode == PasswordState.MODE_TURN_ON ||
				lockMode == PasswordState.MODE_CHANGE) {
			passwordState = new PasswordState("");
		} else if (lockMode == PasswordState.MODE_TURN_OFF) {
			Settings2 settings2 = Settings2.getInstance();
			String password = settings2.getPassword();
			passwordState = new PasswordState(password);
		}

		showStep(lockMode, passwordState.getState());
	}
}
