/*
 * Builds a scrolling About screen: a white, padded RelativeLayout holds a ScrollView, and the
 * ScrollView's inner RelativeLayout stacks the logo, a bold title, an info line and a message,
 * each placed below the one before by id. All texts come from AppEvents getters, and the logo
 * image depends on the OEM id. Logo taps go to LogoClickListener, which counts them in the shared
 * static clickCount and reads infoText and SITE_LIST_PATH from here. The constructor resets the
 * count, so each new About screen needs ten fresh taps.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zennenor.android.rasmobile.AppEvents;
import com.zennenor.android.rasmobile.OemId;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

public class AboutLayout extends RelativeLayout
{
	static final String TAG = AboutLayout.class.getSimpleName();
	/**
	 * Resolved once, when the class loads, to a file at the root of external storage;
	 * LogoClickListener reads the site list from it.
	 */
	static final String SITE_LIST_PATH = Environment.getExternalStorageDirectory().getPath() + "/_siteList.txt";
	/**
	 * Static, so the count is shared with LogoClickListener and carries across instances until the
	 * next constructor resets it.
	 */
	static int clickCount = 0;

	private int paddingLeft = 15;
	private int paddingTop = 15;
	private int paddingRight = 15;
	private int paddingBottom = 15;
	/**
	 * Gap in dp under the logo, title and info text; the message, last in the stack, gets none.
	 */
	private int bottomMargin = 15;

	
	/**
	 * Kept as a field so LogoClickListener can set its text again on the tenth tap.
	 */
	TextView infoText = null;
	
	public AboutLayout(Context context) 
	{
		super(context);

		clickCount = 0;
		
		setLayoutParams( new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) );
		setBackgroundColor(Color.WHITE);
		setPadding(ScreenUtil.scaleDpToPixels(paddingLeft), ScreenUtil.scaleDpToPixels(paddingTop), ScreenUtil.scaleDpToPixels(paddingRight), ScreenUtil.scaleDpToPixels(paddingBottom));
		
		ScrollView scrollView = new ScrollView(context);
		scrollView.setId(1234);
		scrollView.setLayoutParams( new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) );		
		addView(scrollView);
		
		RelativeLayout vertLayout = new RelativeLayout(context);
		vertLayout.setId(2200);
		// ScrollView is a FrameLayout, so its child takes FrameLayout.LayoutParams.
		vertLayout.setLayoutParams( new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) );
		scrollView.addView(vertLayout);
				
		// tapping the logo ten times imports the site list file
		ImageView logoImage = new ImageView(context);
		// Each child needs an id because the BELOW rules further down refer to siblings by id.
		logoImage.setId(3000);
		logoImage.setBackgroundColor(Color.WHITE);
		// Both listed OEM ids get the company logo; every other OEM gets the app icon.
		logoImage.setImageResource( ((AppEvents.getOemId()==OemId.OEM_ID_SECURIX) || (AppEvents.getOemId()==OemId.OEM_ID_SIEMENS)) ? R.drawable.company_logo : R.drawable.icon);
		logoImage.setFocusable(false);
		logoImage.setFocusableInTouchMode(false);
		logoImage.setClickable(true);
		logoImage.setOnClickListener( new LogoClickListener(this, context) );
		logoImage.setAdjustViewBounds(true);
		
		LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The rules are added after setLayoutParams and still take effect, because the same params
		// object is changed before addView and layout read it.
		logoImage.setLayoutParams(imageParams);
		imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imageParams.setMargins( ScreenUtil.scaleDpToPixels(0), ScreenUtil.scaleDpToPixels(0), ScreenUtil.scaleDpToPixels(0), ScreenUtil.scaleDpToPixels(bottomMargin));		
		vertLayout.addView(logoImage);	

		TextView titleText = new TextView(context, null, android.R.attr.textAppearanceMedium);
		titleText.setId(3010);
		titleText.setText( AppEvents.getTitleText() );
		titleText.setTextColor(Color.BLACK);
		titleText.setTypeface(null, Typeface.BOLD);
		titleText.setGravity(Gravity.CENTER_HORIZONTAL);
		
		LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleText.setLayoutParams(textParams);
		textParams.addRule(RelativeLayout.BELOW, logoImage.getId());
		textParams.setMargins( ScreenUtil.scaleDpToPixels(0), ScreenUtil.scaleDpToPixels(0), ScreenUtil.scaleDpToPixels(0), ScreenUtil.scaleDpToPixels(bottomMargin));
		vertLayout.addView(titleText);	

		infoText = new TextView(context);
		infoText.setId(3020);
		infoText.setText( AppEvents.getInfoText() );

		infoText.setTextColor(Color.BLACK);
		infoText.setGravity(Gravity.CENTER_HORIZONTAL);		
		
		textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		infoText.setLayoutParams(textParams);
		textParams.addRule(RelativeLayout.BELOW, titleText.getId());
		textParams.setMargins( ScreenUtil.scaleDpToPixels(0), ScreenUtil.scaleDpToPixels(0), ScreenUtil.scaleDpToPixels(0), ScreenUtil.scaleDpToPixels(bottomMargin));
		vertLayout.addView(infoText);


		TextView msgBody = new TextView(context);
		msgBody.setId(3030);
		msgBody.setText(AppEvents.getMessageText());
		msgBody.setTextColor(Color.BLACK);		
		msgBody.setGravity(Gravity.CENTER_HORIZONTAL);

		RelativeLayout.LayoutParams msgParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		msgBody.setLayoutParams(msgParams);
		msgParams.addRule(RelativeLayout.BELOW, infoText.getId());		
		vertLayout.addView(msgBody);
	}
}
