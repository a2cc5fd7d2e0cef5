/*
 * Builds a settings row with a title on the left and a toggle button on the right, both inside a
 * content layout under a translucent overlay. A tap reaches ToggleClickListener, which flips the
 * state through setChecked and then notifies the ToggleListener. The setters find the title and
 * button by their fixed ids, so those ids must stay unique within the row. Disabling greys the
 * title, disables the button and shows the overlay.
 */
package com.zennenor.android.rasmobile.activity.settingitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.siemens.android.ras.R;

@SuppressLint("ViewConstructor")
public class CheckBoxRow extends RelativeLayout {

	/**
	 * Package-private so ToggleClickListener can read the state and the listener directly.
	 */
	boolean checked = false;
	ToggleListener listener = null;

	/**
	 * Drawn above the content; visible only while the row is disabled.
	 */
	private LinearLayout disabledOverlay = null;
	private RelativeLayout content = null;
	
	/**
	 * Titles from this constructor take the platform's large text appearance; the other
	 * constructor passes -1 to use the configured text size.
	 */
	public CheckBoxRow(Context context, ToggleListener toggleListener) {
		super(context);

		init(context, false, toggleListener, android.R.attr.textAppearanceLarge);
	}
	
	public CheckBoxRow(Context context, boolean checked, ToggleListener toggleListener) {
		super(context);

		init(context, checked, toggleListener, -1);
	}

	private void init(Context context, boolean checked, ToggleListener toggleListener, int titleStyleId) {

		this.checked = checked;
		this.listener = toggleListener;

		DisplayMetrics dm = this.getResources().getDisplayMetrics();

		disabledOverlay = new LinearLayout(context);
		disabledOverlay.setBackgroundColor(Color.argb(0x13, 0x00, 0x00, 0x00));
		disabledOverlay.setVisibility(GONE);
		
		content = new RelativeLayout(context);
		content.setBackgroundColor(Color.TRANSPARENT);

		// The overlay is added after the content so that it draws on top and dims the whole row.
		addView(content, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(disabledOverlay, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		setBackgroundColor(ValueHolder.getThemeColor(11212200));

		Button btnCheck = new Button(context);
		// This id is what setChecked and setEnabled look up, and the title's LEFT_OF rule refers
		// to it.
		btnCheck.setId(11212211);
		btnCheck.setBackgroundColor(Color.TRANSPARENT);
		// The drawable follows the checked state passed to init, so a row built as checked shows
		// the "on" image at once.
		btnCheck.setBackgroundResource(getCheckDrawable());
		btnCheck.setFocusable(true);
		btnCheck.setOnClickListener(new ToggleClickListener(this));

		// 28 by 29 dp scaled by screen density; at density 2.0 the button is 56 by 58 pixels, with
		// a 40 pixel right margin.
		RelativeLayout.LayoutParams btnLayout = new RelativeLayout.LayoutParams((int) (28 * dm.density), (int) (29 * dm.density));
		btnLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btnLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		btnLayout.setMargins(0, 0, (int) (20 * dm.density), 0);

		content.addView(btnCheck, btnLayout);

		TextView mainTextView = null;
		// -1 is the sentinel for "no style attribute".
		if (titleStyleId != -1) {
			mainTextView = new TextView(context, null, titleStyleId);
		} else {
			mainTextView = new TextView(context);
			mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontConfig.getTextSize(11212210));
		}
				
		mainTextView.setTypeface(FontConfig.getTypeface(0));
		mainTextView.setId(11212210);
		mainTextView.setTextColor(ValueHolder.getThemeColor(11212210));
		mainTextView.setTypeface(FontConfig.getTypeface(0));
		mainTextView.setSingleLine(false);
		mainTextView.setEllipsize(TextUtils.TruncateAt.END);
		mainTextView.setPadding(0, 0, 0, 0);

		RelativeLayout.LayoutParams textViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textViewLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// LEFT_OF the button keeps long, wrapping titles from running under the check image.
		textViewLp.addRule(RelativeLayout.LEFT_OF, 11212211);
		textViewLp.addRule(RelativeLayout.CENTER_VERTICAL);
		textViewLp.setMargins((int) (21 * dm.density), 0, 0, 0);

		content.addView(mainTextView, textViewLp);
	}

	/**
	 * Protected so a subclass can supply other drawables; it reads the current checked field, so
	 * call it after that field changes.
	 */
	protected int getCheckDrawable() {
		return checked ? R.drawable.common_check_on : R.drawable.common_check_off;
	}
	
	public final void setTitle(String title) {
		View mainText = findViewById(11212210);
		if (mainText != null) {
			((TextView) mainText).setText(title);
		}
	}
	
	/**
	 * Only updates the image when the state really changes, and never calls the listener; only a
	 * tap does.
	 */
	public final void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			View view = findViewById(11212211);
			if (view != null) {
				((Button) view).setBackgroundResource(getCheckDrawable());
			}
		}
	}

	public final void setTitleColor(int color) {
		View view = findViewById(11212210);
		if (view != null) {
			((TextView) view).setTextColor(color);
		}
	}

	public final ToggleListener getListener() {
		return listener;
	}

	/**
	 * Replaces the title's layout params entirely, so ALIGN_PARENT_LEFT and the 21 dp left margin
	 * set in init no longer apply afterwards.
	 */
	public final void setRightMargin(int margin) {
		View mainText = findViewById(11212210);
		if (mainText != null) 
		{
			RelativeLayout.LayoutParams textViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			textViewLp.addRule(RelativeLayout.LEFT_OF, 11212211);
			textViewLp.addRule(RelativeLayout.CENTER_VERTICAL);
			textViewLp.setMargins(0, 0, margin, 0);
			((TextView) mainText).setLayoutParams(textViewLp);
		}
	}

	public final boolean isChecked() {
		return checked;
	}

	public final void alignTitleRight() {
		View mainText = findViewById(11212210);
		if (mainText != null) {
			((TextView) mainText).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		}
	}

	/**
	 * A disabled button no longer fires its click listener, so a disabled row cannot toggle; focus
	 * is cleared so neither child keeps it.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		int textColor = enabled ? ValueHolder.getThemeColor(11212210) : ValueHolder.getThemeColor(11211414);

		View btn = findViewById(11212211);
		if (btn != null) {
			btn.setEnabled(enabled);
			if (enabled == false) {
				btn.clearFocus();
			}

		}

		View tv = findViewById(11212210);
		if (tv != null) {
			tv.setEnabled(enabled);
			if (enabled == false) {
				tv.clearFocus();
			}
			((TextView) tv).setTextColor(textColor);
		}

		disabledOverlay.setVisibility(enabled ? View.GONE : View.VISIBLE);

		super.setEnabled(enabled);
	}
}
