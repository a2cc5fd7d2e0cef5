/*
 * Presents the event query form. It reads cameras, event types, begin and end times and the
 * first/last flags from the launching intent's extras, under the keys SearchEventListActivity
 * sends. These are laid out as a scrollable column of section headers, two date-time rows, a
 * camera number grid and an event selector. The title bar is given a QueryResultCallback bound to
 * this activity. Like the list screen, it starts the searcher's time slot timer when paused
 * without finishing, cancels it on resume, and closes itself when the searcher is neither
 * connected nor connecting.
 */
package com.zennenor.android.rasmobile.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.calendar.DateTimeView;
import com.zennenor.android.rasmobile.activity.calendar.EventSelectorView;
import com.zennenor.android.rasmobile.activity.calendar.NumberGridView;
import com.zennenor.android.rasmobile.activity.widget.TitleBar;
import com.zennenor.android.rasmobile.activity.settingitem.HeaderRow;
import com.zennenor.android.rasmobile.redx.RSearcherWrapper;
import com.zennenor.android.rasmobile.util.DeviceCapabilities;
import com.zennenor.android.redx.RDateTime;
import com.zennenor.android.redx.util.DateConverter;
import com.siemens.android.ras.R;

public class SearchEventQueryActivity extends BaseActivity {
	/**
	 * Static, so one value is shared by every instance; it is overwritten from the cameras array
	 * length on each creation.
	 */
	private static int cameraCount = 0;
	/**
	 * Passed as the checked state of the From and To rows, whose picker text uses the first and
	 * last strings.
	 */
	boolean beginFromFirst = true;
	boolean endToLast = true;
	RDateTime beginTime = new RDateTime();
	RDateTime endTime = new RDateTime();
	/**
	 * Null until onCreate copies them from the intent; eventSelection can stay null when the
	 * intent has no events key.
	 */
	boolean[] cameraSelection = null;
	int[] eventSelection = null;
	/**
	 * Kept as fields, unlike the headers, so the views remain reachable after onCreate.
	 */
	DateTimeView fromRow = null;
	DateTimeView toRow = null;
	NumberGridView cameraView = null;
	EventSelectorView eventView = null;

	/**
	 * Builds a date-time row preset from the date and clock parts of time, with a 1-pixel bottom
	 * margin that leaves a thin gap below each row.
	 */
	private DateTimeView createTimeRow(RDateTime time, String text, String subText, boolean checked) {
		DateTimeView row = new DateTimeView(this, checked);
		row.setTitle(text);
		row.setPickerText(subText);
		row.setDate(time.getDate());
		row.setTime(time.getTime());
		LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rowParam.setMargins(0, 0, 0, 1);
		row.setLayoutParams(rowParam);
		return row;
	}

	/**
	 * Builds a section header with the given view id; 1-pixel margins above and below separate it
	 * from neighbouring rows.
	 */
	private HeaderRow createSectionHeader(int headerId, String text) {
		HeaderRow header = new HeaderRow(this);
		header.setId(headerId);
		header.setTitle(text);
		LinearLayout.LayoutParams headerParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		headerParam.setMargins(0, 1, 0, 1);
		header.setLayoutParams(headerParam);
		return header;
	}

	@Override
	protected final int getTitleImage() {
		return (ValueHolder.isGenericOem() ? R.drawable.common_title_addedit : R.drawable.common_title_screen);
	}

	@Override
	protected final ViewGroup createTitleView() {
		TitleBar titleBar = new TitleBar(this);
		titleBar.setId(11210100);
		titleBar.setLabel(getString(R.string.RS_EVENT_QUERY));
		titleBar.setBackgroundColor(0);
		titleBar.setListener(new QueryResultCallback(this));
		return titleBar;
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!DeviceCapabilities.isLargeScreen()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		Bundle extras = getIntent().getExtras();
		// Extras must be present and must include QUERY_PARAM_CAMERAS, since both are
		// dereferenced; the camera count comes from that array's length.
		cameraSelection = extras.getBooleanArray("QUERY_PARAM_CAMERAS");
		// The list screen's empty-cache path sends no events key, so getIntArray returns null and
		// the selector receives null.
		eventSelection = extras.getIntArray("QUERY_PARAM_EVENTS");
		beginFromFirst = extras.getBoolean("QUERY_PARAM_BEGIN_FROM_FIRST");
		beginTime = DateConverter.fromIntArray(extras.getIntArray("QUERY_PARAM_BEGIN_FROM"));
		endToLast = extras.getBoolean("QUERY_PARAM_END_TO_LAST");
		endTime = DateConverter.fromIntArray(extras.getIntArray("QUERY_PARAM_END_TO"));
		cameraCount = cameraSelection.length;
		LinearLayout viewLayout = new LinearLayout(this);
		viewLayout.setOrientation(LinearLayout.VERTICAL);
		// The outer layout and the settings container use a darker grey than the scroll view.
		viewLayout.setBackgroundColor(Color.rgb(202, 202, 202));
		setContentView(viewLayout);
		ScrollView scrollView = new ScrollView(this);
		scrollView.setId(70);
		scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		scrollView.setBackgroundColor(Color.rgb(232, 232, 232));
		viewLayout.addView(scrollView);
		LinearLayout settingsLayout = new LinearLayout(this);
		settingsLayout.setOrientation(LinearLayout.VERTICAL);
		settingsLayout.setBackgroundColor(Color.rgb(202, 202, 202));
		scrollView.addView(settingsLayout);
		settingsLayout.addView(createSectionHeader(11212011, getString(R.string.RS_SELECT_RANGE)));
		// The From row is built from beginTime and checked according to beginFromFirst; the To row
		// does the same with endTime and endToLast.
		fromRow = createTimeRow(beginTime, getString(R.string.RS_FROM), getString(R.string.RS_FIRST), beginFromFirst);
		settingsLayout.addView(fromRow);
		toRow = createTimeRow(endTime, getString(R.string.RS_TO), getString(R.string.RS_LAST), endToLast);
		settingsLayout.addView(toRow);
		settingsLayout.addView(createSectionHeader(11212012, getString(R.string.RS_SELECT_CAMERAS)));
		// The grid is sized by cameraCount and starts from the received selection.
		cameraView = new NumberGridView(this, cameraCount, cameraSelection);
		LinearLayout.LayoutParams cameraParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		cameraParam.setMargins(0, 0, 0, 1);
		cameraView.setLayoutParams(cameraParam);
		settingsLayout.addView(cameraView);
		settingsLayout.addView(createSectionHeader(11212013, getString(R.string.RS_SELECT_EVENTS)));
		eventView = new EventSelectorView(this);
		eventView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		eventView.setSelection(eventSelection);
		settingsLayout.addView(eventView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Started when the screen is hidden without finishing, and cancelled again in onResume.
		if (!isFinishing())
			RSearcherWrapper.getInstance().startTimeSlotTimer();
	}

	@Override
	public void onResume() {
		super.onResume();
		RSearcherWrapper.getInstance().cancelTimeSlotTimer();
		// Closes if the searcher is neither connected nor connecting.
		if (!(RSearcherWrapper.getInstance().isConnected() || RSearcherWrapper.getInstance().isConnecting()))
			finish();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
