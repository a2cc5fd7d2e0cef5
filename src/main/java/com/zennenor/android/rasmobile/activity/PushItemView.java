/*
 * Builds and fills one row of the push-message list. The row has a title with the event name on
 * the left, and a column on the right with the date and time, the site and camera, and the event
 * label. The constructor builds the view tree once, and PushListAdapter calls bind for each
 * position, reusing rows. bind stores the site key, camera index and timestamp that
 * SiteClickListener reads when the row is clicked through activity.clickListener.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.MainApp;
import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.push.PushMessage;
import com.zennenor.android.rasmobile.util.DateTimeFormatter;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final class PushItemView extends LinearLayout {
	private TextView titleView = null;
	private TextView dateView = null;
	private TextView cameraView = null;
	private TextView detailView = null;
	private PushMessageActivity activity;
	/**
	 * Holds 0 until bind runs; it may be negative after bind, but getCameraIndex never returns a
	 * negative value.
	 */
	private int cameraIndex = 0;
	/**
	 * Empty until bind copies the message's device address.
	 */
	private String siteKey = "";
	/**
	 * Milliseconds since the epoch, derived in bind from the message's seconds.
	 */
	private long timestamp = 0;
	
	public PushItemView(PushMessageActivity activity, Context context) {
		super(context);
		this.activity = activity;
		
		// These params are replaced at the end of the constructor by AbsListView params, the type
		// a ListView uses for its rows.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
		// 5 dp of top padding and 8 dp of bottom padding, converted to pixels.
		setPadding(0, ScreenUtil.scaleDpToPixels(5), 0, ScreenUtil.scaleDpToPixels(8));
		setBackgroundColor(ValueHolder.getThemeColor(11211300));
		setLayoutParams(params);
		
		titleView = new TextView(context, null, android.R.attr.textAppearanceLarge);
		titleView.setTypeface(FontConfig.getTypeface(0));
		titleView.setTextColor(ValueHolder.getThemeColor(11211412));

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		param.setMargins(ScreenUtil.scaleDpToPixels(18), 0, 0, 0);
		// Both the title and the text column carry weight 1, so they share the row's width.
		param.weight = 1;
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setLayoutParams(param);
		addView(titleView);
		
	    param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		param.setMargins(0, 0, 0, 0);
		param.weight = 1;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		dateView = new TextView(activity.getBaseContext(), null, android.R.attr.textAppearanceSmall);
		dateView.setTypeface(FontConfig.getTypeface(0));
		dateView.setTextColor(ValueHolder.getThemeColor(11214212));
		param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		param.setMargins(0, 0, 0, 0);
		dateView.setLayoutParams(param);
		layout.addView(dateView);
		
		cameraView = new TextView(activity.getBaseContext(), null, android.R.attr.textAppearanceSmall);
		// Marquee scrolling runs only while the view is selected, hence the setSelected(true) call
		// below.
		cameraView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		cameraView.setSingleLine();
		cameraView.setTypeface(FontConfig.getTypeface(0));
		cameraView.setTextColor(ValueHolder.getThemeColor(11214213));
		cameraView.setSelected(true);
		param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		param.setMargins(0, 0, 0, 0);
		cameraView.setLayoutParams(param);
		layout.addView(cameraView);
		
		detailView = new TextView(activity.getBaseContext(), null, android.R.attr.textAppearanceSmall);
		detailView.setSingleLine();
		detailView.setEllipsize(TextUtils.TruncateAt.END);
		detailView.setTypeface(FontConfig.getTypeface(0));
		detailView.setTextColor(ValueHolder.getThemeColor(11214213));
		param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		param.setMargins(0, 0, 0, 0);
		detailView.setLayoutParams(param);
		layout.addView(detailView);
		
		param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		param.setMargins(ScreenUtil.scaleDpToPixels(18), 0, 0, 0);
		param.weight = 1;
		layout.setLayoutParams(param);
		addView(layout);
		
		// Replaces the earlier FrameLayout params so the row fits a ListView.
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		setFocusableInTouchMode(false);
		setFocusable(true);
		setClickable(true);
		setOnClickListener(activity.clickListener);
	}
	
	public String getSiteKey() {
		return siteKey;
	}
	
	public void bind (PushMessage item) {
		if (item != null) {
			// eventType is parsed as an int; a non-numeric value throws NumberFormatException,
			// which bind does not catch.
			titleView.setText(ValueHolder.getEventName(Integer.parseInt(item.eventType)));
			DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(MainApp.getAppContext());
			// The date part is formatted in GMT, independent of the device's time zone.
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			// Converts seconds to milliseconds: for example, a time of "1000" becomes 1,000,000
			// ms.
			timestamp = Long.parseLong(item.time) * 1000;
			dateView.setText(String.format("%s %s", dateFormat.format(new Date(timestamp)), DateTimeFormatter.getInstance().formatTimeMillis(timestamp)));
			siteKey = item.deviceAddress; 
			// A null or empty channel gives camera index 0 and shows only the device address.
			if (item.eventChannel == null || item.eventChannel.isEmpty()) {
				cameraIndex = 0;
				cameraView.setText(item.deviceAddress);
			} else {
			    // Channels are zero-based but shown one-based. A channel of "2" shows the address,
			    // the camera label and 3. A negative channel shows the address only.
			    cameraIndex = Integer.parseInt(item.eventChannel); 
			    if (cameraIndex >= 0)
			    	cameraView.setText(String.format(Locale.getDefault(), "%s - %s%d", siteKey, activity.getString(R.string.RS_CAM), cameraIndex + 1));
			    else
			    	cameraView.setText(item.deviceAddress);
			}
			detailView.setText(item.eventLabel);
		}
	}
	
	public int getCameraIndex() {
		// Clamps a negative index to 0, so callers always get a usable camera.
		return cameraIndex >= 0 ? cameraIndex : 0;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
