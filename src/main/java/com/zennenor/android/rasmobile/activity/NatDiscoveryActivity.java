/*
 * Shows a NAT discovery screen: a query button above a white, centered result text field, inside a
 * themed scrolling layout. The button's listener is constructed with this activity. resultText is
 * package-visible, giving code in this package a place to write the result.
 */
package com.zennenor.android.rasmobile.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.activity.widget.CenteredLabel;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

public class NatDiscoveryActivity extends BaseActivity {

	private Button queryButton = null;
	TextView resultText = null;

	@Override
	protected final int getTitleImage() {
		return R.drawable.common_title_addedit;
	}

	@Override
	protected final ViewGroup createTitleView() {
		CenteredLabel titleView = new CenteredLabel(this);
		titleView.setId(R.id.mint_title_label);
		titleView.setLabel("NAT Discovery");
		return titleView;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(ValueHolder.getThemeColor(11212200));
		setContentView(mainLayout);

		ScrollView scrollView = new ScrollView(this);
		scrollView.setBackgroundColor(Color.TRANSPARENT);
		mainLayout.addView(scrollView);

		LinearLayout baseView = new LinearLayout(this);
		baseView.setOrientation(LinearLayout.VERTICAL);
		baseView.setBackgroundColor(ValueHolder.getThemeColor(11212200));
		scrollView.addView(baseView);

		// Button styling matches the query button built on the FEN querier screen.
		queryButton = new Button(this);
		queryButton.setText(getString(R.string.RS_QUERY));
		queryButton.setTypeface(FontConfig.getTypeface(0));
		queryButton.setBackgroundResource(R.drawable.mint_default_btn);
		queryButton.setTextColor(getResources().getColorStateList(R.color.mint_default_btn_text));
		queryButton.setOnClickListener(new NatTypeClickListener(this));
		
		// The result text spans the full width and sits 80 dp below the button; its height follows
		// its content.
		LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textParam.topMargin = ScreenUtil.scaleDpToPixels(80);
		
		resultText = new TextView(this);
		resultText.setLayoutParams(textParam);
		resultText.setBackgroundColor(Color.WHITE);
		// The size is set in raw pixels after scaling 30 dp, so it scales with screen density but
		// ignores the user's font-size setting.
		resultText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.scaleDpToPixels(30));
		resultText.setTextColor(Color.BLACK);		
		resultText.setGravity(Gravity.CENTER);
		resultText.setTypeface(FontConfig.getTypeface(0));
		
		// The result text is added after the button, so it appears beneath it.
		baseView.addView(queryButton);
		baseView.addView(resultText);
		
	}
}
