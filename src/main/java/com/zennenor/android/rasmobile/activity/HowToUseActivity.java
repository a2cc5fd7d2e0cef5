/*
 * Shows a bundled HTML help page in a WebView that fills the screen, under a centered "How to use"
 * title. Small screens are locked to portrait.
 */
package com.zennenor.android.rasmobile.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zennenor.android.rasmobile.activity.widget.CenteredLabel;
import com.zennenor.android.rasmobile.util.DeviceCapabilities;
import com.siemens.android.ras.R;

public class HowToUseActivity extends BaseActivity {

	static {
		HowToUseActivity.class.getSimpleName();
	}
	
	@Override
	protected final int getTitleImage() {
		return R.drawable.common_title_addedit;
	}

	@Override
	protected final ViewGroup createTitleView() {
		CenteredLabel titleView = new CenteredLabel(this);
		titleView.setId(R.id.mint_title_label);
		titleView.setLabel("How to use");
		return titleView;
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Only devices not reported as large screens are forced to portrait; large screens keep
		// free rotation.
		if (!DeviceCapabilities.isLargeScreen()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		LinearLayout layout = new LinearLayout(this);
		layout.setId(780);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		layout.setOrientation(LinearLayout.VERTICAL);

		WebView webView = new WebView(this);
		webView.setId(790);
		webView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		webView.loadUrl("file:///android_asset/HowToUse.htm");

		layout.addView(webView);
		setContentView(layout);
		
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
