/*
 * Shows the bundled open-source license page in a full-size WebView under a centered title.
 * `onCreate` builds the layout and gives the WebView id 790, and `onResume` finds the view by that
 * id and loads the asset HTML. Because of this, the page is reloaded every time the activity
 * returns to the foreground.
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

public class OpenSourceLicensesActivity extends BaseActivity{
    static {
        OpenSourceLicensesActivity.class.getSimpleName();
    }

    @Override
    protected final ViewGroup createTitleView() {
        String label = getString(R.string.RS_OPEN_SOURCE_LICENSES);
        CenteredLabel titleLabel = new CenteredLabel(this);
        titleLabel.setId(11210100);
        titleLabel.setLabel(label);
        return titleLabel;
    }

    @Override
    protected final int getTitleImage() {
        return R.drawable.common_title_addedit;
    }
    
    @SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screens that are not large are locked to portrait, the same rule the other activities
        // here follow.
        if (!DeviceCapabilities.isLargeScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setId(780);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(linearLayout);
        
        WebView webView = new WebView(this);
        webView.setId(790);
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        webView.setLayoutParams(layoutParams);
        linearLayout.addView(webView);
        setTitle(getString(R.string.RS_OPEN_SOURCE_LICENSES));
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // This lookup depends on the id assigned in `onCreate`; changing one without the other
        // leaves `webView` null.
        WebView webView = (WebView) findViewById(790);
        webView.loadUrl("file:///android_asset/open_source_licenses.html");
    }
}
