/*
 * Shared screen for the password-lock steps. onCreate builds a white RelativeLayout with a masked
 * password field limited to 16 characters in the centre, a message and a lock icon stacked above
 * it, and Done and Cancel buttons in a bottom bar. Subclasses supply onDone and onCancel, read the
 * typed text through getEnteredPassword, and call showStep to swap the title, message and Done
 * text from PasswordState's table. showStep also clears the field and vibrates after a failed
 * entry. onResume schedules a task to show the soft keyboard after 300 ms; onPause cancels that
 * timer and hides the keyboard.
 */
package com.zennenor.android.rasmobile.activity.password;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.BaseActivity;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.activity.widget.CenteredLabel;
import com.zennenor.android.rasmobile.util.DeviceCapabilities;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

import java.util.Timer;

public abstract class PasswordLockBaseActivity extends BaseActivity {
	private ImageView lockIcon = null;
	/**
	 * These views are created in onCreate, so showStep and getEnteredPassword may only be called
	 * after onCreate has built them.
	 */
	private TextView messageView = null;
	private EditText passwordInput = null;
	private Button doneButton = null;
	private Button cancelButton = null;
	/**
	 * Holds a timer only between onResume and onPause. onPause cancels it, which discards the
	 * pending keyboard task if the activity leaves the foreground before 300 ms have passed.
	 */
	private Timer softInputTimer = null;

	protected abstract void onDone();
	protected abstract void onCancel();

	@Override
	public void onBackPressed() {
		// nop
	}

	/**
	 * stepState is the second index into PasswordState's string table, so it must be one of the
	 * five step values 0 to 4. COMPLETE (5) has no row and would index past the end.
	 */
	public final void showStep(int lockMode, int stepState) {
		if (stepState == PasswordState.INCORRECT_INPUT ||
				stepState == PasswordState.NOT_MATCHED) {
			vibrateFeedback();
		}
		// The cast requires getRootView to return a CenteredLabel, which is the type
		// createTitleView builds.
		CenteredLabel titleView = (CenteredLabel) getRootView();
		titleView.setLabel(PasswordState.getStepText(this, lockMode, stepState,
				PasswordState.STEP_STRING_TITLE));
		messageView.setText(PasswordState.getStepText(this, lockMode, stepState,
				PasswordState.STEP_STRING_COMMENT));
		doneButton.setText(PasswordState.getStepText(this, lockMode, stepState,
				PasswordState.STEP_STRING_DONE));
		// Clearing both the hint and the text makes each step start with an empty field, so a
		// failed entry is not left in place to be submitted again.
		passwordInput.setHint("");
		passwordInput.setText("");
	}

	@Override
	protected final int getTitleImage() {
		return R.drawable.common_title_addedit;
	}

	@Override
	protected final ViewGroup createTitleView() {
		CenteredLabel titleView = new CenteredLabel(this);
		titleView.setId(R.id.lock_m_header);
		return titleView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only large screens keep free rotation; all other screens are held in portrait.
		if (!DeviceCapabilities.isLargeScreen()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		super.disableAutoRelease();

		RelativeLayout rootLayout = new RelativeLayout(this);
		setContentView(rootLayout);
		rootLayout.setBackgroundColor(Color.WHITE);

		passwordInput = new EditText(this);
		passwordInput.setId(R.id.lock_m_password);
		passwordInput.setBackgroundResource(R.drawable.mint_editbox_background);
		passwordInput.setTypeface(FontConfig.getTypeface(1));
		passwordInput.setTextColor(ValueHolder.getThemeColor(R.id.lock_m_password));
		passwordInput.setSingleLine();
		passwordInput.setTransformationMethod(new PasswordTransformationMethod());
		// LengthFilter caps typed input at 16 characters, which also limits how long a password
		// set through this screen can be.
		passwordInput.setFilters(new InputFilter[]
				{ new InputFilter.LengthFilter(16) });
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams1.setMargins(ScreenUtil.scaleDpToPixels(20),
				0,
				ScreenUtil.scaleDpToPixels(20),
				0);
		// The field is the anchor for the other views. The message sits ABOVE it by id and the
		// icon sits ABOVE the message, so the ids must be assigned before those rules read them
		// through getId.
		layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.addView(passwordInput, layoutParams1);

		messageView = new TextView(this);
		messageView.setId(R.id.lock_m_comment);
		messageView.setTypeface(FontConfig.getTypeface(1));
		messageView.setTextColor(ValueHolder.getThemeColor(R.id.lock_m_comment));
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontConfig.getTextSize(R.id.fontid_normal));
		messageView.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams2.setMargins(0,
				0,
				0,
				ScreenUtil.scaleDpToPixels(20));
		layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams2.addRule(RelativeLayout.ABOVE, passwordInput.getId());
		rootLayout.addView(messageView, layoutParams2);

		lockIcon = new ImageView(this);
		lockIcon.setId(R.id.lock_m_lock);
		lockIcon.setImageResource(R.drawable.common_user_lock_logo);
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams3.setMargins(0,
				0,
				0,
				ScreenUtil.scaleDpToPixels(20));
		layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams3.addRule(RelativeLayout.ABOVE, messageView.getId());
		rootLayout.addView(lockIcon, layoutParams3);

		LinearLayout bottomButtonLayout = new LinearLayout(this);
		bottomButtonLayout.setBackgroundResource(android.R.drawable.bottom_bar);
		bottomButtonLayout.setPadding(ScreenUtil.scaleDpToPixels(4),
				ScreenUtil.scaleDpToPixels(5),
				ScreenUtil.scaleDpToPixels(4),
				ScreenUtil.scaleDpToPixels(1));

		RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// ALIGN_PARENT_BOTTOM pins the button bar to the screen bottom, independent of the centred
		// column above it.
		layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rootLayout.addView(bottomButtonLayout, layoutParams4);

		doneButton = new Button(this);
		doneButton.setId(R.id.lock_m_done);
		doneButton.setText(getString(R.string.RS_DONE));
		doneButton.setClickable(true);
		doneButton.setOnClickListener(new DoneClickListener(this));
		// Both buttons use MATCH_PARENT width with weight 1.0, so LinearLayout splits the bar's
		// width equally between Done and Cancel.
		LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		bottomButtonLayout.addView(doneButton, layoutParams5);

		cancelButton = new Button(this);
		cancelButton.setId(R.id.lock_m_cancel);
		cancelButton.setText(getString(R.string.RS_CANCEL));
		cancelButton.setClickable(true);
		cancelButton.setOnClickListener(new PasswordLockClickListener(this));
		LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		bottomButtonLayout.addView(cancelButton, layoutParams6);
	}

	protected final void vibrateFeedback() {
		final Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 300 ms through the system vibrator service, which requires the VIBRATE
		// permission.
		vibrator.vibrate(300);
	}

	protected final String getEnteredPassword() {
		// Returns the raw text with no trimming, possibly empty. PasswordState compares it
		// character for character.
		return passwordInput.getText().toString();
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (softInputTimer != null) {
			softInputTimer.cancel();
			softInputTimer = null;
		}

		// A flags value of 0 asks the input method manager to close the keyboard attached to the
		// password field's window.
		if (passwordInput != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(passwordInput.getWindowToken(),
					0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A new Timer is created on each resume because a cancelled Timer cannot schedule again.
		// SoftInputShowTask runs 300 ms later on the Timer's background thread, not on the UI
		// thread.
		softInputTimer = new Timer();
		softInputTimer.schedule(new SoftInputShowTask(this), 300);
	}
}
