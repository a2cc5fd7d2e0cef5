/*
 * Shows the end-user licence agreement. A full-size WebView inside a vertical LinearLayout is set
 * as content under a centred title, and each resume loads eula.html from the app's assets into it.
 */
package com.zennenor.android.rasmobile.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zennenor.android.rasmobile.activity.widget.CenteredLabel;
import com.zennenor.android.rasmobile.util.DeviceCapabilities;
import com.siemens.android.ras.R;

public class EndUserLicenseAgreementActivity extends BaseActivity
{
    private static final String TAG =
            EndUserLicenseAgreementActivity.class.getSimpleName();
    
    public EndUserLicenseAgreementActivity()
    {
    }

    @Override
    protected final int getTitleImage()
    {
        return R.drawable.common_title_addedit;
    }

    @Override
    protected final ViewGroup createTitleView()
    {
        CenteredLabel ret =
                new CenteredLabel(this);
        
        ret.setId(11210100);
        ret.setLabel(getString(R.string.RS_EULA));
        
        return ret;
    }
    
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        boolean isLargeScreen = DeviceCapabilities.isLargeScreen();
        
        // Phones stay in portrait; large screens may rotate.
        if (!isLargeScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
        LinearLayout linearLayout =
                new LinearLayout(this);
        
        linearLayout.setId(780);
        linearLayout.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // BaseActivity.setContentView places this layout with the title in the way that suits the
        // API level.
        setContentView(linearLayout);
        
        WebView view =
                new WebView(this);
        
        view.setId(790);
        view.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        
        linearLayout.addView(view);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();

        // Found by id 790, so onCreate must have added it before the first resume.
        WebView view =
                (WebView) findViewById(790);
        
        // Loaded again on every resume, so coming back to this screen reloads the page.
        view.loadUrl("file:///android_asset/eula.html");
    }
}
