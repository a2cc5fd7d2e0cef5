/*
 * Builds a settings row with a title line over a single-line edit box, stacked in a vertical
 * container and covered by a translucent overlay shown while disabled. Every setter finds its
 * child by fixed id, so each becomes a no-op if the view is missing. setEnabled swaps both texts
 * to the disabled theme colour and back. Callers read or write the text with getText2 and
 * setText2, and can add watchers, a hint, numeric input or password masking.
 */
package com.zennenor.android.rasmobile.activity.settingitem;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.siemens.android.ras.R;

public final class TextInputRow extends RelativeLayout {

	/**
	 * Added after the container so it draws on top; visible only while disabled.
	 */
	private LinearLayout overlay = null;
	private LinearLayout container = null;

	public TextInputRow(Context context) {
		super(context);

		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		overlay = new LinearLayout(context);
		overlay.setBackgroundColor(Color.argb(0x13, 0x00, 0x00, 0x00));
		overlay.setVisibility(GONE);

		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundColor(Color.TRANSPARENT);

		addView(container, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(overlay, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		setBackgroundColor(ValueHolder.getThemeColor(11212300));

		TextView mainTextView = new TextView(context);

		mainTextView.setTypeface(FontConfig.getTypeface(0));
		mainTextView.setId(11212310);
		mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontConfig.getTextSize(11212310));
		mainTextView.setTextColor(ValueHolder.getThemeColor(11212310));
		mainTextView.setSingleLine();
		mainTextView.setEllipsize(TextUtils.TruncateAt.END);
		mainTextView.setPadding(0, 0, 0, 0);

		LinearLayout.LayoutParams textViewLp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 21 dp left and 8 dp top; the edit box below uses 20 dp sides and an 8 dp bottom margin,
		// so the title sits one dp further in.
		textViewLp.setMargins((int) (21 * dm.density), (int) (8 * dm.density), 0, 0);

		container.addView(mainTextView, textViewLp);

		EditText editText = new EditText(context);
		editText.setId(11212311);
		editText.setSingleLine(true);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontConfig.getTextSize(11212311));
		editText.setTypeface(FontConfig.getTypeface(0));
		editText.setTextColor(ValueHolder.getThemeColor(11212311));
		// Keeps the text colour's RGB and sets alpha to 0x80; for example 0xFF202020 gives a hint
		// colour of 0x80202020, half transparent.
		editText.setHintTextColor((ValueHolder.getThemeColor(11212311) & 0x00FFFFFF) | 0x80000000);
		editText.setBackgroundResource(R.drawable.mint_editbox_background);

		LinearLayout.LayoutParams editTextLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		editTextLp.setMargins((int) (20 * dm.density), 0, (int) (20 * dm.density), (int) (8 * dm.density));

		container.addView(editText, editTextLp);
	}

	/**
	 * Replaces the whole input type with plain numbers, dropping the flags set by setSingleLine.
	 */
	public final void setNumericInput() {
		View input = findViewById(11212311);
		if (input != null) {
			((EditText) input).setInputType(InputType.TYPE_CLASS_NUMBER);
		}
	}

	public final void addTextWatcher(TextWatcher watcher) {
		View view = findViewById(11212311);
		if (view != null) {
			((EditText) view).addTextChangedListener(watcher);
		}
	}

	public final void setTitle(String title) {
		View view = findViewById(11212310);
		if (view != null) {
			((TextView) view).setText(title);
		}
	}

	/**
	 * Masks text through a transformation method, so the input type is unchanged; the IME flag
	 * asks the keyboard not to use a full-screen editor.
	 */
	public final void setPasswordMode() {
		View view = findViewById(11212311);
		if (view != null) {
			((EditText) view).setTransformationMethod(new PasswordTransformationMethod());
			((EditText) view).setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		}
	}

	public final void setHint2(String hint) {
		View view = findViewById(11212311);
		if (view != null) {
			((EditText) view).setHint(hint);
		}
	}

	/**
	 * Gives an empty string when no edit box is found, never null.
	 */
	public final String getText2() {
		View view = findViewById(11212311);
		if (view != null) {
			return ((EditText) view).getText().toString();
		}

		return "";
	}

	public final void setText2(String text) {
		View view = findViewById(11212311);
		if (view != null) {
			((EditText) view).setText(text);
		}
	}

	/**
	 * The disabled colour is shared with CheckBoxRow; enabling restores each view's own theme
	 * colour, not one saved earlier.
	 */
	@Override
	public final void setEnabled(boolean enabled) {
		View view = findViewById(11212311);
		if (view != null) {
			view.setEnabled(enabled);
			if (enabled == false) {
				view.clearFocus();
			}

			int textColor = enabled ? ValueHolder.getThemeColor(11212311) : ValueHolder.getThemeColor(11211414);
			((EditText) view).setTextColor(textColor);
		}

		view = findViewById(11212310);
		if (view != null) {
			view.setEnabled(enabled);
			if (enabled == false) {
				view.clearFocus();
			}

			int textColor = enabled ? ValueHolder.getThemeColor(11212310) : ValueHolder.getThemeColor(11211414);
			((TextView) view).setTextColor(textColor);
		}

		overlay.setVisibility(enabled ? View.GONE : View.VISIBLE);

		super.setEnabled(enabled);
	}
}
