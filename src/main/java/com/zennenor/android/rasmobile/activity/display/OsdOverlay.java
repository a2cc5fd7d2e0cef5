/*
 * Builds a video tile's on-screen display as a RelativeLayout of child views. These are a centered
 * no-video image, a title row with a PTZ label and audio and mic icons beneath it, a bottom bar
 * holding the time text, a status line and a two-row text panel. Per-item toggles live in OsdFlags
 * and the current display mode lives in OsdState, written by setMode. Most setters only change
 * those fields, and refreshVisibility is what pushes them into the child views. applySize derives
 * one row height and text size from the tile height, and setMode reads that row height when it
 * sizes the status line.
 */
package com.zennenor.android.rasmobile.activity.display;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.AppConfig;
import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.util.DateTimeFormatter;
import com.zennenor.android.rasmobile.util.DeviceCapabilities;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

import java.util.Date;

public class OsdOverlay extends RelativeLayout
{
	@SuppressWarnings("unused")
	private static final String TAG = OsdOverlay.class.getSimpleName();
	
	/**
	 * Passed to DateTimeFormatter.formatTimeMillis on every time update; assigned from
	 * is24HourClock in the constructor and not changed anywhere else in this class.
	 */
	private boolean wideScreen;
	private Context context;
	/**
	 * Mode 4 shows this value plus one, so index 0 is displayed as 1.
	 */
	private int cameraIndex;
	private ImageView videoView, audioIcon, micIcon;
	private TextView titleView, ptzView, timeView, statusView;
	private LinearLayout bottomBar;
	private OsdTextPanel textPanel;
	/**
	 * Package-private so OsdState and setMode work through the same object; setMode replaces its
	 * fields and refreshVisibility reads them.
	 */
	OsdState layoutState;
	/**
	 * Pixel height of one text row, set by applySize; while it is 0 the status parameters built by
	 * OsdState.reset and setMode are only the 4 dp padding tall.
	 */
	int rowHeight;
	/**
	 * Pixel size, always applied with COMPLEX_UNIT_PX so it is not scaled again by density.
	 */
	private float textSize;
	private OsdFlags flags;
	/**
	 * Last formatted date and time strings; dateText only changes while the date is shown.
	 */
	private String dateText, timeText;
	/**
	 * -1 until the first applySize call stores the real size.
	 */
	private int viewWidth, viewHeight;
	
	public OsdOverlay(Context context) {
		super(context);
		this.wideScreen = DateTimeFormatter.getInstance().is24HourClock();
		this.context    = context;
		videoView       = null;
		titleView       = null;
		ptzView         = null;
		audioIcon       = null;
		micIcon         = null;
		bottomBar       = null;
		timeView        = null;
		statusView      = null;
		rowHeight       = 0;
		textSize        = 0f;
		textPanel       = null;
		dateText        = "";
		timeText        = "";
		// The -1 value marks a size that has not been applied yet.
		viewHeight = viewWidth = -1;
		flags      = new OsdFlags();
		// rowHeight must already be assigned here, because the OsdState constructor calls reset,
		// which reads owner.rowHeight.
		layoutState = new OsdState(this);
		
		// Create state image view
		{
			ImageView view = new ImageView(this.context);
			view.setId(30572);
			view.setBackgroundColor(Color.BLACK);
			view.setScaleType(ScaleType.CENTER_INSIDE);
			// Stays GONE until a mode sets showNoVideo and refreshVisibility shows it.
			view.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(view, params);
			videoView = view;
		}
		
		// Create title text view
		{
			TextView view = new TextView(context);
			// Fixed ids let the RelativeLayout rules below anchor to siblings: the PTZ label,
			// audio icon and mic icon are placed BELOW this id, then chained RIGHT_OF one another.
			view.setId(30561);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setTypeface(FontConfig.getTypeface(0));
			// Hidden with INVISIBLE here and in refreshVisibility, so it keeps its space and the
			// row laid out below it does not move up.
			view.setVisibility(View.INVISIBLE);
			view.setTextColor(Color.WHITE);
			view.setSingleLine();
			view.setEllipsize(TruncateAt.END);
			view.setShadowLayer(2f, 1f, 1f, Color.BLACK);
			view.setGravity(16);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			// Leaves a 2 dp gap on the left, top and right and none at the bottom.
			params.setMargins(ScreenUtil.scaleDpToPixels(2), ScreenUtil.scaleDpToPixels(2), ScreenUtil.scaleDpToPixels(2), 0);
			addView(view, params);
			titleView = view;
		}
		
		// Create PTZ text view
		{
			TextView view = new TextView(context);
			view.setId(30562);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setTypeface(FontConfig.getTypeface(0));
			view.setText(getResources().getString(R.string.PTZ));
			// Starts GONE; refreshVisibility shows it only when the PTZ flag is set.
			view.setVisibility(View.GONE);
			view.setTextColor(Color.WHITE);
			view.setShadowLayer(2f, 1f, 1f, Color.BLACK);
			view.setGravity(16);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.BELOW, 30561);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.setMargins(ScreenUtil.scaleDpToPixels(2), ScreenUtil.scaleDpToPixels(2), ScreenUtil.scaleDpToPixels(2), 0);
			addView(view, params);
			ptzView = view;
		}
		
		// Create audio image view
		{
			ImageView view = new ImageView(context);
			view.setImageResource(R.drawable.osd_audio);
			view.setId(30566);
			view.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.BELOW, 30561);
			// Puts the audio icon to the right of the PTZ label.
			params.addRule(RelativeLayout.RIGHT_OF, 30562);
			params.setMargins(ScreenUtil.scaleDpToPixels(2), ScreenUtil.scaleDpToPixels(2), ScreenUtil.scaleDpToPixels(2), 0);
			addView(view, params);
			audioIcon = view;
		}
		
		// Create mic image view
		{
			ImageView view = new ImageView(context);
			view.setImageResource(R.drawable.osd_mic);
			view.setId(30567);
			view.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.BELOW, 30561);
			// Puts the mic icon to the right of the audio icon.
			params.addRule(RelativeLayout.RIGHT_OF, 30566);
			params.setMargins(ScreenUtil.scaleDpToPixels(2), ScreenUtil.scaleDpToPixels(2), ScreenUtil.scaleDpToPixels(2), 0);
			addView(view, params);
			micIcon = view;
		}
		
		// Create bottom bar view
		{
			LinearLayout view = new LinearLayout(context);
			view.setId(30563);
			view.setBackgroundColor(Color.TRANSPARENT);
			// Starts GONE; refreshVisibility later switches it between VISIBLE and INVISIBLE.
			view.setVisibility(View.GONE);
			bottomBar = view;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// The same 2 dp bottom margin that setBottomMargin(false) restores.
			params.setMargins(0, 0, 0, ScreenUtil.scaleDpToPixels(2));
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			addView(view, params);
		}
		
		// Create time text view
		{
			TextView view = new TextView(context);
			view.setId(30565);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setTypeface(FontConfig.getTypeface(0));
			view.setTextColor(Color.WHITE);
			view.setShadowLayer(2f, 1f, 1f, Color.BLACK);
			view.setSingleLine();
			view.setGravity(17);
			// Starts visible so updateTime does not return early before the flags are applied.
			view.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER;
			params.setMargins(ScreenUtil.scaleDpToPixels(2), 0, ScreenUtil.scaleDpToPixels(2), 0);
			// Lives inside the bottom bar, so the time shows only when both the bar and the time
			// view itself are visible.
			bottomBar.addView(view, params);
			timeView = view;
		}
		
		// Create status text view
		{
			TextView view = new TextView(context);
			view.setId(30569);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setTypeface(FontConfig.getTypeface(0));
			view.setVisibility(View.GONE);
			view.setTextColor(Color.WHITE);
			view.setGravity(17);
			view.setSingleLine();
			view.setEllipsize(TruncateAt.END);
			view.setShadowLayer(2F, 1F, 1F, Color.BLACK);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// This centered placement lasts only until refreshVisibility applies
			// layoutState.statusParams.
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.setMargins(ScreenUtil.scaleDpToPixels(2), ScreenUtil.scaleDpToPixels(2), ScreenUtil.scaleDpToPixels(2), ScreenUtil.scaleDpToPixels(2));
			addView(view, params);
			statusView = view;
		}
		
		// Create OSD text and title panel
		{
			OsdTextPanel view = new OsdTextPanel(context);
			view.setId(30580);
			view.setVisibility(View.GONE);
			LayoutParams params = new LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.setMargins(0, 0, 0, 0);
			addView(view, params);
			textPanel = view;
		}
		
		// Apply visiblity
		refreshVisibility();
	}
	
	public final void clearTime() {
		timeView.setText("");
	}
	
	public final void setCameraIndex(int cameraIndex) {
		this.cameraIndex = cameraIndex;
	}
	
	/**
	 * Formats the time, and optionally the date, into the bottom bar's time text.
	 */
	@SuppressLint("SimpleDateFormat")
	public final void updateTime(long timeMillis) {
		// While the time view is hidden nothing is formatted, so its text stays stale until the
		// next call made after it is shown again.
		if (timeView.getVisibility() != View.VISIBLE) {
			return;
		}
		String originalText;
		timeText = DateTimeFormatter.getInstance().formatTimeMillis(timeMillis, wideScreen);
		// With showDate the text is the locale's short date, two spaces, then the time; otherwise
		// it is the time alone.
		if (flags.showDate == true) {
			Date date 		 = new Date(timeMillis);
			java.text.DateFormat format = DateFormat.getDateFormat(getContext());
			dateText = format.format(date);
			originalText = dateText + "  " + timeText;
		} else {
			originalText = timeText;
		}
		timeView.setText(originalText);
	}
	
	/**
	 * The view is single-line and ellipsized at the end, so long titles are cut off with an
	 * ellipsis.
	 */
	public final void setTitle(String title) {
		titleView.setText(title);
	}
	
	public final void resetBlink(boolean argument) {
		// Only changes the flag; the bottom bar hides on the next refreshVisibility.
		flags.showBottomBar = false;
	}
	
	/**
	 * Writes width and height straight into getLayoutParams(), so the overlay must already have
	 * layout parameters. Always returns true.
	 */
	public final boolean applySize(int viewWidth, int viewHeight) {
		this.viewWidth = viewWidth;
		this.viewHeight  = viewHeight;
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = this.viewWidth;
		params.height = this.viewHeight;
		// Row height is one seventh of the tile height, capped by the size-3 default and floored
		// by the size-4 default. Example: a tile 700 px tall with default heights 1400 and 350
		// gives min(100, 200) = 100, then max(100, 50) = 100.
		int newHeight = Math.min((int) (viewHeight / 7), ValueHolder.getDefaultSize(3).y / 7);
		newHeight = Math.max(newHeight, ValueHolder.getDefaultSize(4).y / 7);
		// With a 100 px row, large screens get 65 px text and others get 80 px.
		if (DeviceCapabilities.isLargeScreen()) {
			this.textSize = newHeight * 0.65F;
		} else {
			this.textSize = newHeight * 0.8F;
		}
		rowHeight = newHeight;
		RelativeLayout.LayoutParams statusParams = 
				(RelativeLayout.LayoutParams) statusView.getLayoutParams();
		if (statusParams == null || statusParams.height != newHeight) {
			// The height goes into layoutState.statusParams, the same object refreshVisibility
			// applies, so the placement rules chosen by setMode are kept and only the height
			// changes.
			layoutState.statusParams.height = rowHeight + ScreenUtil.scaleDpToPixels(4);
			statusView.setLayoutParams(layoutState.statusParams);
			statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		// Only when isHoneycomb is false are the rows given explicit heights; otherwise they keep
		// wrap-content heights and only their text sizes change below.
		if (DeviceCapabilities.isHoneycomb() == false) {
			statusParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
			if (statusParams == null || statusParams.height != newHeight) {
				statusParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						rowHeight + ScreenUtil.scaleDpToPixels(2));
				// These rules repeat the constructor's title placement, because a new params
				// object starts with no rules.
				statusParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				statusParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				statusParams.setMargins(ScreenUtil.scaleDpToPixels(2), ScreenUtil.scaleDpToPixels(2), ScreenUtil.scaleDpToPixels(2), 0);
				titleView.setLayoutParams(statusParams);
			}
			statusParams = (RelativeLayout.LayoutParams) ptzView.getLayoutParams();
			if (statusParams == null || statusParams.height != newHeight) {
				statusParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						rowHeight + ScreenUtil.scaleDpToPixels(2));
				statusParams.addRule(RelativeLayout.BELOW, 30561);
				statusParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				statusParams.setMargins(ScreenUtil.scaleDpToPixels(2), ScreenUtil.scaleDpToPixels(2), ScreenUtil.scaleDpToPixels(2), 0);
				ptzView.setLayoutParams(statusParams);
			}
			RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
			// barParams comes from the constructor or setBottomMargin, so it is non-null here and
			// its margins are copied into the new params.
			if (barParams == null || barParams.height != newHeight) {
				statusParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						rowHeight + ScreenUtil.scaleDpToPixels(4));
				statusParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				// Copying the margins keeps the bottom offset chosen by setBottomMargin.
				statusParams.setMargins(barParams.leftMargin, barParams.topMargin, barParams.rightMargin, barParams.bottomMargin);
				bottomBar.setLayoutParams(statusParams);
			}
			statusParams = (RelativeLayout.LayoutParams) textPanel.getLayoutParams();
			if (statusParams == null || statusParams.height != newHeight) {
				statusParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						newHeight * 2);
				statusParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				statusParams.addRule(RelativeLayout.CENTER_VERTICAL);
				statusParams.setMargins(0, 0, 0, 0);
				textPanel.setLayoutParams(statusParams);
				LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, newHeight);
				textPanel.subtitleView.setLayoutParams(subParams);
				subParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, newHeight);
				textPanel.titleView.setLayoutParams(subParams);
			}
		}
		// Text sizes are applied on every path, including when the heights above were left alone.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		ptzView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textPanel.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textPanel.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		return true;
	}
	
	/**
	 * Turns the current flags and mode state into child visibility, status text and status
	 * placement, and sets the background color.
	 */
	public final void refreshVisibility() {
		// The text panel needs both a visible mode and AppConfig.ipsCheckerActivated.
		textPanel.setVisibility((layoutState.visible == true && AppConfig.ipsCheckerActivated == true)
				? View.VISIBLE : View.GONE);
		titleView.setVisibility((layoutState.visible == true && flags.showTitle == true) 
				? View.VISIBLE : View.INVISIBLE);
		ptzView.setVisibility((flags.showPtz == true)
				? View.VISIBLE : View.GONE);
		// The bar shows only when the mode has showLoading (set by reset and by mode 1) and the
		// flag allows it; otherwise it is INVISIBLE and keeps its space.
		bottomBar.setVisibility((layoutState.showLoading == true && flags.showBottomBar == true)
				? View.VISIBLE : View.INVISIBLE);
		timeView.setVisibility((flags.showTime == true) 
				? View.VISIBLE : View.GONE);
		statusView.setVisibility((layoutState.statusVisible == true) 
				? View.VISIBLE : View.INVISIBLE);
		statusView.setText(layoutState.statusText);
		// Moves the status line to the position built for the current mode by setMode.
		statusView.setLayoutParams(layoutState.statusParams);
		if (layoutState.showNoVideo) {
			// The no-video image is loaded only when it is about to be shown.
			videoView.setImageResource(R.drawable.no_video);
		}
		videoView.setVisibility((layoutState.showNoVideo) ? 
				View.VISIBLE : View.GONE);
		setBackgroundColor(layoutState.darkBackground ?
				Color.BLACK : Color.TRANSPARENT);
	}
	
	/**
	 * Starts from reset() defaults and then overrides them for modes 0 to 4; any other value keeps
	 * the defaults. Views change only when refreshVisibility runs afterwards.
	 */
	public final void setMode(int stateType) {
		layoutState.reset();
		switch(stateType) {
		// Mode 0: not-connected status centered on a black background.
		case 0:
			layoutState.visible = true;
			layoutState.showLoading = false;
			layoutState.showNoVideo = false;
			layoutState.darkBackground = true;
			layoutState.statusVisible = true;
			layoutState.statusText = layoutState.owner.context.getString(R.string.RS_NOT_CONNECTED);
			layoutState.statusParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					layoutState.owner.rowHeight + ScreenUtil.scaleDpToPixels(4));
			layoutState.statusParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			break;
		// Mode 1: loading, with a transparent background and no status; its params have no rules
		// because the status line stays hidden.
		case 1:
			layoutState.visible = true;
			layoutState.showLoading = true;
			layoutState.showNoVideo = false;
			layoutState.darkBackground = false;
			layoutState.statusVisible = false;
			layoutState.statusText = "";
			layoutState.statusParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					layoutState.owner.rowHeight + ScreenUtil.scaleDpToPixels(4));
			break;
		// Mode 2: no-video image with its status along the bottom center.
		case 2:
			layoutState.visible = true;
			layoutState.showLoading = false;
			layoutState.showNoVideo = true;
			layoutState.darkBackground = true;
			layoutState.statusVisible = true;
			layoutState.statusText = layoutState.owner.context.getString(R.string.RS_NO_VIDEO);
			layoutState.statusParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					layoutState.owner.rowHeight + ScreenUtil.scaleDpToPixels(4));
			layoutState.statusParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layoutState.statusParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			break;
		// Mode 3: covert status centered on black.
		case 3:
			layoutState.visible = true;
			layoutState.showLoading = false;
			layoutState.showNoVideo = false;
			layoutState.darkBackground = true;
			layoutState.statusVisible = true;
			layoutState.statusText = layoutState.owner.context.getString(R.string.RS_COVERT);
			layoutState.statusParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					layoutState.owner.rowHeight + ScreenUtil.scaleDpToPixels(4));
			layoutState.statusParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			break;
		// Mode 4: title and text panel hidden, and the camera label is shown at the top left; for
		// example, camera index 2 is shown as the RS_CAM string followed by 3.
		case 4:
			layoutState.visible = false;
			layoutState.showLoading = false;
			layoutState.showNoVideo = false;
			layoutState.darkBackground = true;
			layoutState.statusVisible = true;
			layoutState.statusText = 
				layoutState.owner.context.getString(R.string.RS_CAM) +
				(layoutState.owner.cameraIndex+1);
			layoutState.statusParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					layoutState.owner.rowHeight + ScreenUtil.scaleDpToPixels(4));
			layoutState.statusParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutState.statusParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			break;
		}
	}
	public final void setPanelText(String text) {
		textPanel.setSubtitle(text);
	}
	public final void setShowDate(boolean set) {
		flags.showDate = set;
	}
	/**
	 * Raises the bottom bar by 43 dp when set and drops it back to 2 dp otherwise; applySize later
	 * copies whichever margins are in place.
	 */
	public final void setBottomMargin(boolean set) {
		if (set) {
			LayoutParams params = (LayoutParams) bottomBar.getLayoutParams();
			params.setMargins(0, 0, 0, ScreenUtil.scaleDpToPixels(43));
			bottomBar.setLayoutParams(params);
		} else {
			LayoutParams params = (LayoutParams) bottomBar.getLayoutParams();
			params.setMargins(0, 0, 0, ScreenUtil.scaleDpToPixels(2));
			bottomBar.setLayoutParams(params);
		}
	}
	public final void setAudioVisible(boolean visible) {
		// Hides with GONE, whereas the constructor starts the icon INVISIBLE.
		int visibility = View.GONE;
		if (visible) {
			visibility = View.VISIBLE;
		}
		// Calls setVisibility only when the visibility actually changes.
		if (visibility != audioIcon.getVisibility()) {
			audioIcon.setVisibility(visibility);
		}
	}
	public final void setMicVisible(boolean visible) {
		int visibility = View.GONE;
		if (visible) {
			visibility = View.VISIBLE;
		}
		if (visibility != micIcon.getVisibility()) {
			micIcon.setVisibility(visibility);
		}
	}
	public final void setPtzVisible(boolean visible) {
		// Only records the flag; refreshVisibility applies it.
		flags.showPtz = visible;
	}
	
	/**
	 * Does nothing beyond the superclass; row and text sizes come from applySize instead.
	 */
	@Override
	protected void onSizeChanged(int newWidth, int newHeight, int oldWidth,
			int oldHeight)
	{
		super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
	}
	
}
