/*
 * Asks for the stored password before the user may continue. A correct entry finishes with
 * COMPLETE; a wrong one vibrates and shows the NOT_MATCHED texts again. The static running flag
 * means only the first instance takes effect: a second one created while the first is running
 * finishes at once, and only the instance that set the flag clears it in onDestroy. Cancel either
 * finishes or moves the whole task to the back, depending on the go-back flag.
 */
package com.zennenor.android.rasmobile.activity.password;

import android.content.Intent;
import android.os.Bundle;

import com.zennenor.android.rasmobile.store.Settings2;

public class PasswordLockUnlockActivity extends PasswordLockBaseActivity {
	private static boolean running = false;

	public static boolean isRunning() {
		return running;
	}

	/**
	 * This flag is static, so when an instance starts without extras it keeps the value left by an
	 * earlier instance until onDestroy or clearGoBackFlag resets it.
	 */
	static private boolean goBackIfCanceled = false;

	static public void clearGoBackFlag() {
		goBackIfCanceled = false;
	}

	private PasswordState passwordState = null;

	private boolean ownsRunning = false;

	@Override
	public final boolean allowPasswordCheck() {
		return false;
	}

	@Override
	protected final void onDone() {
		int stepState = passwordState.advanceState(getEnteredPassword());
		setResult(stepState);
		if (stepState == PasswordState.COMPLETE) {
			finish();
		} else {
			vibrateFeedback();
			showStep(PasswordState.MODE_UNLOCK, passwordState.getState());
		}
	}

	@Override
	protected final void onCancel() {
		int stepState = passwordState.getState();
		setResult(stepState);
		if (goBackIfCanceled) {
			finish();
		} else {
			moveTaskToBack(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The duplicate returns before ownsRunning is set, so its onDestroy leaves the first
		// instance's flags untouched.
		if (running) {
			finish();
			return;
		}

		Intent aIntent = getIntent();
		Bundle aBuddle = aIntent.getExtras();
		if (aBuddle != null) {
			// getBoolean returns false when the key is absent from a non-null bundle.
			goBackIfCanceled = aBuddle.getBoolean(PasswordState.LOCK_OPTION_ENABLE_GO_BACK_TO_THE_LAST_ACTIVITY_IF_CANCELED);
		}

		running = true;
		ownsRunning = true;

		Settings2 settings2 = Settings2.getInstance();
		String password = settings2.getPassword();

		passwordState = new PasswordState(password);
		showStep(PasswordState.MODE_UNLOCK, passwordState.getState());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ownsRunning) {
			running = false;
			goBackIfCanceled = false;
		}
	}
}
