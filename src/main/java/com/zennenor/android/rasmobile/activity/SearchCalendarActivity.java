/*
 * Shows a calendar for picking a search date, with a timeline bar of hour slots below it. Both get
 * their data from the searcher state held by RSearcherWrapper. The start date comes from intent
 * extras when present. Two subscribed messages drive updates: one refreshes the slots and
 * dismisses the wait dialog 1.5 s later, the other shows the wait dialog. `onPause` starts the
 * searcher's time-slot timer, and `onResume` cancels it and closes the screen if the searcher is
 * neither connecting nor connected. Every gesture callback returns false or does nothing.
 */
package com.zennenor.android.rasmobile.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.calendar.CalendarView;
import com.zennenor.android.rasmobile.activity.calendar.TimelineBar;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.activity.widget.CenteredLabel;
import com.zennenor.android.rasmobile.redx.RSearcherWrapper;
import com.zennenor.android.rasmobile.util.DeviceCapabilities;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.zennenor.android.rasmobile.util.StringResources;
import com.zennenor.android.redx.RDate;
import com.siemens.android.ras.R;

public class SearchCalendarActivity extends MessageBaseActivity
		implements GestureDetector.OnGestureListener {
	
	static {
		SearchCalendarActivity.class.getSimpleName();
	}

	// ---------------------------------------------------------------------------------------------
	// Layout
	// ---------------------------------------------------------------------------------------------
	private LinearLayout rootLayout;
	private CalendarView calendarView;
	private TimelineBar timeLapseList;

	// ---------------------------------------------------------------------------------------------
	// Listener
	// ---------------------------------------------------------------------------------------------
	private GestureDetector gestureDetector;

	// ---------------------------------------------------------------------------------------------
	// Variables
	// ---------------------------------------------------------------------------------------------
	ProgressDialog waitDialog = null;
	/**
	 * Set again in `onCreate` from the intent, and used there only to position the calendar.
	 */
	RDate searchDate = new RDate();

	// ---------------------------------------------------------------------------------------------
	// Public
	// ---------------------------------------------------------------------------------------------
	@Override
	public final void onMessage(int what, Bundle data) {
		switch (what) {
			// --------------------------------------------------
			// SEARCH
			// --------------------------------------------------
			case 100160020:
				// The dismissal is delayed by 1500 ms, so the wait dialog stays up briefly even
				// when results arrive at once.
				OneShotTimer.schedule(new DialogDismissTimerTask(this), 1500);
				// The bar is refreshed from the same hour mask that `onCreate` reads, so it shows
				// the searcher's latest slots.
				boolean[] slots = RSearcherWrapper.getInstance().getState().getHourMask();
				timeLapseList.setSlotVisibility(slots);
				break;
				
			case 2091772920:
				// The null check stops a second wait dialog from stacking on the first; this
				// method never sets the field back to null.
				if (waitDialog == null)
				waitDialog	= ProgressDialog.show(this, "", StringResources.getString(R.string.RS_PLEASE_WAIT_A_FEW_SECONDS), true);
				break;
		}
	}
	
	@Override
	protected final int getTitleImage() {
		return ValueHolder.isGenericOem() ? R.drawable.common_title_addedit : R.drawable.common_title_screen;
	}

	@Override
	protected final ViewGroup createTitleView() {
		String label = getString(R.string.RS_CALENDAR);
		CenteredLabel view = new CenteredLabel(this);
		view.setId(11210100);
		view.setLabel(label);
		return view;
	}

	@Override
	public final void setupRootView() {
		subscribe(100160020);
		subscribe(2091772920);
	}

	@Override
	protected final void unsubscribeMessages() {
		unsubscribe(100160020);
		unsubscribe(2091772920);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (!DeviceCapabilities.isLargeScreen()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		// --------------------------------------------------
		// Handler
		// --------------------------------------------------
		new Handler();

		LayoutParams params = null;
		LinearLayout.LayoutParams layoutParams = null;
		// --------------------------------------------------
		// Calendar
		// --------------------------------------------------
		gestureDetector = new GestureDetector(this, this);
		rootLayout = new LinearLayout(this);
		rootLayout.setId(11214300);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(ValueHolder.getThemeColor(rootLayout.getId()));
		RDate[] days = RSearcherWrapper.getInstance().getState().getDates();

		searchDate = new RDate();
		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				// Bundle.getInt returns 0 for a missing key, so extras that lack these keys give
				// setDate(0, 0, 0) rather than keeping today's date.
				int defaultYear = bundle.getInt("SEARCH_DATE_YEAR");
				int defaultMonth = bundle.getInt("SEARCH_DATE_MONTH");
				int defaultDay = bundle.getInt("SEARCH_DATE_DAY");
				searchDate.setDate(defaultYear, defaultMonth, defaultDay);
			}
		}

		calendarView = new CalendarView(this, days);
		calendarView.setDate(searchDate.getYear(), searchDate.getMonth(), searchDate.getDay());
		calendarView.setGestureDetector(gestureDetector);
		calendarView.setOnMonthChangeListener(new CalendarDateSetListener(this));
		rootLayout.addView(calendarView);

		// --------------------------------------------------
		// time-lapse timeLapseList
		// --------------------------------------------------
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// Bottom gravity, with this container filling the space left by the calendar, pushes the
		// label and bar to the bottom of the screen.
		linearLayout.setGravity(Gravity.BOTTOM);
		linearLayout.setBackgroundColor(Color.TRANSPARENT);
		rootLayout.addView(linearLayout, params);

		float scale = this.getResources().getDisplayMetrics().density;
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The 8 dp left margin is converted with the display density; for example, density 2.0
		// gives (int)(2.0 * 8.0) = 16 px.
		layoutParams.setMargins((int) (scale * 8.0f), 0, 0, 0);
		TextView textView = new TextView(this);
		textView.setId(11214315);
		textView.setText(R.string.RS_TIME_LAPSE);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f);
		textView.setTypeface(FontConfig.getTypeface(0));
		textView.setPadding(ScreenUtil.dpToPixels(6), ScreenUtil.dpToPixels(18), 0, 0);
		textView.setTextColor(ValueHolder.getThemeColor(textView.getId()));
		textView.setBackgroundColor(Color.TRANSPARENT);
		textView.setLayoutParams(layoutParams);
		textView.setGravity(Gravity.BOTTOM);

		linearLayout.addView(textView);

		// timeLapseList
		boolean[] slots = RSearcherWrapper.getInstance().getState().getHourMask();
		timeLapseList = new TimelineBar(this);
		timeLapseList.setSlotVisibility(slots);
		// A selection on the bar is passed to GotoTimeCallback, which gets this activity.
		timeLapseList.setSelectionListener(new GotoTimeCallback(this));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		timeLapseList.setLayoutParams(lp);
		linearLayout.addView(timeLapseList, lp);
		
		// The root layout is wrapped in a parent with the same theme color, so no other color
		// shows around it.
		LinearLayout parent = new LinearLayout(this);
		parent.addView(rootLayout);
		parent.setBackgroundColor(ValueHolder.getThemeColor(rootLayout.getId()));
		setContentView(parent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Every gesture callback here returns false or does nothing, so the detector handed to the
	 * calendar view never has gestures consumed by this activity.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public void onPause() {
		super.onPause();
		// The timer is started only when the activity is being paused rather than closed, and
		// `onResume` cancels it again.
		if (!isFinishing()) {
			RSearcherWrapper.getInstance().startTimeSlotTimer();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		RSearcherWrapper.getInstance().cancelTimeSlotTimer();
		// The calendar is only meaningful during a search session, so the screen closes when the
		// searcher is neither connecting nor connected.
		if (!RSearcherWrapper.getInstance().isConnecting() && !RSearcherWrapper.getInstance().isConnected()) {
			finish();
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
