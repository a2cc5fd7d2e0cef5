/*
 * Builds a fixed-height header bar holding one ellipsized title line. Colours and text size are
 * looked up by numeric keys in ValueHolder and FontConfig, and setTitle finds the title by the
 * same id it is given here.
 */
package com.zennenor.android.rasmobile.activity.settingitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;

public final class HeaderRow extends RelativeLayout {

	public HeaderRow(Context context) {
		super(context);
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		setBackgroundColor(ValueHolder.getThemeColor(11212100));
		// The height is fixed at 24 dp, so the row does not grow for larger text.
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (24 * dm.density)));

		TextView mainTextView = new TextView(context);
		// setTitle looks the view up by this id; without it setTitle does nothing.
		mainTextView.setId(11212110);
		mainTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontConfig.getTextSize(11212110));
		mainTextView.setTextColor(ValueHolder.getThemeColor(11212110));
		mainTextView.setTypeface(FontConfig.getTypeface(0));
		mainTextView.setSingleLine();
		mainTextView.setGravity(Gravity.CENTER_VERTICAL);
		// Kept to a single line, so long titles end in an ellipsis instead of wrapping.
		mainTextView.setEllipsize(TextUtils.TruncateAt.END);
		mainTextView.setPadding(0, 0, 0, 0);
		
		RelativeLayout.LayoutParams textViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		textViewLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		textViewLp.addRule(RelativeLayout.CENTER_VERTICAL);
		textViewLp.setMargins((int)(20 * dm.density), 0, 0, 0);
		addView(mainTextView, textViewLp);
	}

	public final void setTitle(String title) {
		final View view = findViewById(11212110);
		if (view != null) {
			((TextView) view).setText(title);
		}
	}
}
