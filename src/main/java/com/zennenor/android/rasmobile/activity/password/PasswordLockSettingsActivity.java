/*
 * Settings screen with two rows, turn on/off and change, followed by an explanatory note. When the
 * lock is already on, onCreate first launches the unlock screen, and this screen finishes unless
 * that screen returns COMPLETE. Row clicks either start PasswordLockResetActivity for turn-on or
 * change, or switch the lock off directly. PasswordLockState.lock marks a flow as in progress so
 * repeated taps are ignored; onActivityResult or onDestroy releases it. A COMPLETE result saves
 * the settings and refreshes the rows through updateLockItems.
 */
package com.zennenor.android.rasmobile.activity.password;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.BaseActivity;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.activity.widget.CenteredLabel;
import com.zennenor.android.rasmobile.activity.settingitem.ListRow;
import com.zennenor.android.rasmobile.store.Settings2;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

public class PasswordLockSettingsActivity extends BaseActivity
		implements View.OnClickListener {
	private ListRow turnOnItem = null;
	private ListRow changeItem = null;

	/**
	 * The divider depends on the OEM: a 2 px drawable for the generic build, otherwise a 1 px
	 * light grey line of rgb(202, 202, 202). LayoutParams heights are in pixels, not dp.
	 */
	private View createDivider() {
		View separator = new View(this);

		if (ValueHolder.isGenericOem()) {
			separator.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 2));
			separator.setBackgroundResource(R.drawable.mint_list_divider);
		} else {
			separator.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 1));
			separator.setBackgroundColor(Color.rgb(202, 202, 202));
		}

		return separator;
	}

	/**
	 * Reads the lock flag on every call, so it must run after any change to Settings2 for the rows
	 * to match. The first row's title switches between turn on and turn off, and the change row is
	 * shown only while the lock is on.
	 */
	private void updateLockItems() {
		if (Settings2.getInstance().isPasswordLock()) {
			TextView text = turnOnItem.getTitleView();
			text.setText(getString(R.string.RS_PASSWORD_LOCK_TURN_OFF));
			changeItem.setVisibility(View.VISIBLE);
		}
		else {
			TextView text = turnOnItem.getTitleView();
			text.setText(getString(R.string.RS_PASSWORD_LOCK_TURN_ON));
			changeItem.setVisibility(View.GONE);
		}
	}

	@Override
	protected final int getTitleImage() {
		return R.drawable.common_title_addedit;
	}

	@Override
	protected final ViewGroup createTitleView() {
		CenteredLabel titleView = new CenteredLabel(this);
		titleView.setId(R.id.lock_m_header);
		titleView.setLabel(getString(R.string.RS_PASSWORD_LOCK));
		return titleView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The three menu request codes are handled the same way. The in-progress guard is released
		// whatever the result, and settings are saved only when PasswordLockResetActivity reports
		// COMPLETE.
		if (requestCode == R.id.lock_r_menu_password ||
				requestCode == R.id.lock_r_menu_change ||
				requestCode == R.id.lock_r_menu_cancel) {
			PasswordLockState.unlock();
			if (resultCode == PasswordState.COMPLETE) {
				Settings2 settings2 = Settings2.getInstance();
				settings2.saveSettings(this);
				updateLockItems();
			}
		} else if (requestCode == R.id.lock_r_done) {
			// Any other result from the unlock screen, such as the step state it sets on cancel,
			// finishes this screen.
			if (resultCode != PasswordState.COMPLETE) {
				finish();
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.lock_m_menu_password) {
			// The guard is checked before anything changes, so a second tap while a reset flow is
			// open does nothing.
			if (!PasswordLockState.isLocked()) {
				PasswordLockState.lock();

				if (Settings2.getInstance().isPasswordLock()) {
					// Turning off happens here without starting a child activity. The flag and
					// stored password are cleared and saved at once, and the guard is released
					// immediately.
					Settings2.getInstance().setPasswordLock(false);
					Settings2.getInstance().setPassword("");
					Settings2.getInstance().saveSettings(this);
					updateLockItems();
					PasswordLockState.unlock();
				} else {
					Intent intent = new Intent(this, PasswordLockResetActivity.class);
					intent.putExtra("LOCK_MODE", PasswordState.MODE_TURN_ON);
					startActivityForResult(intent, R.id.lock_r_menu_password);
				}
			}
		} else if (view.getId() == R.id.lock_m_menu_change) {
			// The change row acts only while the lock is on, in addition to being hidden when the
			// lock is off.
			if (Settings2.getInstance().isPasswordLock() && !PasswordLockState.isLocked()) {
				PasswordLockState.lock();

				Intent intent = new Intent(this, PasswordLockResetActivity.class);
				intent.putExtra("LOCK_MODE", PasswordState.MODE_CHANGE);
				startActivityForResult(intent, R.id.lock_r_menu_change);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.TRANSPARENT);
        rootLayout.setBackgroundColor(ValueHolder.getThemeColor(R.id.layout_main));
		setContentView(rootLayout);

		turnOnItem = new ListRow(this);
		turnOnItem.setId(R.id.lock_m_menu_password);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		turnOnItem.setLayoutParams(layoutParams);
		TextView text = turnOnItem.getTitleView();
		text.setText(getString(R.string.RS_PASSWORD_LOCK_TURN_ON));
		turnOnItem.setOnClickListener(this);
		rootLayout.addView(turnOnItem);

		rootLayout.addView(createDivider());

		changeItem = new ListRow(this);
		changeItem.setId(R.id.lock_m_menu_change);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		changeItem.setLayoutParams(layoutParams2);
		TextView text2 = changeItem.getTitleView();
		text2.setText(getString(R.string.RS_PASSWORD_LOCK_CHANGE));
		changeItem.setOnClickListener(this);
		rootLayout.addView(changeItem);

		rootLayout.addView(createDivider());

		TextView guide = new TextView(this);
		guide.setId(R.id.lock_m_full_guide);
		guide.setTypeface(FontConfig.getTypeface(0));
		guide.setGravity(Gravity.CENTER_VERTICAL);
		guide.setTextColor(ValueHolder.getThemeColor(R.id.lock_m_full_guide));
		guide.setText(R.string.RS_PASSWORD_LOCK_IMPORTANT);
		guide.setPadding(ScreenUtil.scaleDpToPixels(16),
				ScreenUtil.scaleDpToPixels(8),
				ScreenUtil.scaleDpToPixels(16),
				0);
		rootLayout.addView(guide);

		// Runs after both rows exist, so the first row's title and the change row's visibility
		// match the stored flag from the start.
		updateLockItems();

		if (Settings2.getInstance().isPasswordLock()) {
			Intent intent = new Intent(this, PasswordLockUnlockActivity.class);
			intent.putExtra("LOCK_MODE", PasswordState.MODE_UNLOCK);
			// This extra makes the unlock screen finish on cancel instead of sending the task to
			// the back. Control then returns to onActivityResult, where the non-COMPLETE result
			// closes this screen.
			intent.putExtra("LOCK_OPTION_ENABLE_GO_BACK_TO_THE_LAST_ACTIVITY_IF_CANCELED", true);
			startActivityForResult(intent, R.id.lock_r_done);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing the guard here covers the case where this screen is destroyed while a reset
		// flow is still marked as in progress.
		PasswordLockState.unlock();
	}
}
