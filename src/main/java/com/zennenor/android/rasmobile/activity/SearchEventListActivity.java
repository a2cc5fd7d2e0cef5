/*
 * Shows the results of an event search as a filterable list and lets the user pick one event,
 * which is returned to the caller as a camera number and event code. On creation it either opens
 * SearchEventQueryActivity with request code 11, when the shared RSearcherWrapper state holds no
 * events, or lists the cached events directly. Queries go out through submitQuery, and results
 * come back as message 100160030. That message triggers refreshList and then closes the progress
 * dialog, so a progress dialog opened before a submit stays up until the message arrives. The
 * search box, the Next button and the title bar are wired to helper listener classes that are
 * handed this activity.
 */
package com.zennenor.android.rasmobile.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennenor.android.rasmobile.MainApp;
import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.calendar.EventItemView;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.activity.widget.ClearableEditText;
import com.zennenor.android.rasmobile.activity.widget.SearchTitleBar;
import com.zennenor.android.rasmobile.redx.RSearcherWrapper;
import com.zennenor.android.rasmobile.util.DateTimeFormatter;
import com.zennenor.android.rasmobile.util.DeviceCapabilities;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.zennenor.android.rasmobile.util.StringResources;
import com.zennenor.android.redx.RDateTime;
import com.zennenor.android.redx.REvent;
import com.zennenor.android.redx.REventQueryCondition;
import com.zennenor.android.redx.util.DateConverter;
import com.siemens.android.ras.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class SearchEventListActivity extends MessageBaseActivity implements View.OnClickListener {
	private LinearLayout rootLayout;
	private ListView listView;
	private EventListAdapter adapter;
	private FrameLayout footer;
	private Button nextButton;
	ClearableEditText searchBox;
	private ProgressDialog progressDialog = null;
	/**
	 * Set once a query has been run or adopted from stored state; onPrepareOptionsMenu offers the
	 * refresh item only while it is true.
	 */
	private boolean queryApplied = false;

	/**
	 * Number of cameras from the launching intent; used to size a fresh condition in onCreate.
	 */
	private int cameraCount = 0;
	/**
	 * End time in milliseconds, seeded from the launching intent and replaced by the query's end
	 * after each accepted result from the query screen; zero means none was given.
	 */
	private long endTimeId = 0;
	/**
	 * Upper time limit for the next page request; refreshList moves it to the time of the first
	 * element of a result set with 100 or more events.
	 */
	RDateTime boundaryTime = new RDateTime();
	/**
	 * These two flags are sent to the query screen and read back from its result without being
	 * changed here.
	 */
	boolean beginFromFirst = true;
	boolean endToLast = true;
	/**
	 * The active query; stays null if the launching intent had no extras.
	 */
	REventQueryCondition condition = null;
	private boolean useShortTime;

	/**
	 * Builds the condition's event array before handing the condition to the shared searcher;
	 * results arrive later as message 100160030.
	 */
	private static void submitQuery(REventQueryCondition condition) {
		condition.buildEventArray();
		RSearcherWrapper.getInstance().setEventQuery(condition);
	}

	public SearchEventListActivity() {
		String TAG = SearchEventListActivity.class.getSimpleName();
		DateTimeFormatter dtf = DateTimeFormatter.getInstance();
		// Whether the clock is 24-hour; passed to formatClockTime when search text is matched
		// against event times.
		useShortTime = dtf.is24HourClock();
	}

	// Requests the next page of events, ending at the boundary time
	static void requestNextPage(SearchEventListActivity activity) {
		// A copy is changed so the activity's own condition keeps its end; only a complete
		// condition with a boundary is sent.
		if (activity.condition.isComplete() && activity.boundaryTime != null) {
			REventQueryCondition nextCondition = REventQueryCondition.copyOf(activity.condition);
			nextCondition.setEnd(activity.boundaryTime);
			submitQuery(nextCondition);
		} else {
			// The progress dialog is closed here before the toast, in case the caller opened one
			// before the request.
			activity.dismissProgress();
			Toast.makeText(activity, "Query is not specified yet", Toast.LENGTH_SHORT).show();
		}
	}

	final void showProgress() {
		// Indeterminate and not cancelable by the user; the reference is kept so dismissProgress
		// can close it.
		progressDialog = ProgressDialog.show(this, "",
				StringResources.getString(R.string.RS_PLEASE_WAIT_A_FEW_SECONDS), true, false,
				new SearchEventListCancelListener(this));
	}

	final void dismissProgress() {
		// The null check makes a second call, or a call with no dialog open, do nothing.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public final void onMessage(int messageId, Bundle bundle) {
		switch (messageId) {
		// The list is rebuilt from the searcher's state before the dialog closes; other message
		// ids are ignored.
		case 100160030:
			refreshList();
			dismissProgress();
			break;
		default:
		}
	}

	@Override
	protected final int getTitleImage() {
		return (ValueHolder.isGenericOem() ? R.drawable.common_title_addedit : R.drawable.common_title_screen);
	}

	@Override
	protected final ViewGroup createTitleView() {
		SearchTitleBar titleBar = new SearchTitleBar(this);
		titleBar.setId(11210100);
		titleBar.setLabel(getString(R.string.RS_EVENT));
		titleBar.setBackgroundColor(0);
		titleBar.setListener(new SearchEventListNavCallback(this));
		return titleBar;
	}

	@Override
	public final void setupRootView() {
		// Undone in unsubscribeMessages; without this subscription query results would not reach
		// onMessage.
		subscribe(100160030);
	}

	@Override
	protected final void unsubscribeMessages() {
		unsubscribe(100160030);
	}

	public final void refreshList() {
		ArrayList<REvent> events = new ArrayList<REvent>();
		// Lower-cased so the substring tests below ignore case.
		String text = searchBox.getEditText().getText().toString().toLowerCase();
		REvent[] sourceEvents = RSearcherWrapper.getInstance().getState().getEvents();
		if (sourceEvents != null) {
			// With 100 or more raw events, the time of the first array element becomes the end of
			// the next page; smaller results leave boundaryTime as it was.
			if (sourceEvents.length >= 100)
				boundaryTime = sourceEvents[0].getDateTime();
			// Walking backwards puts the last array element at the top of the list, reversing the
			// searcher's order.
			for (int i = sourceEvents.length - 1; i >= 0; i--) {
				REvent e = sourceEvents[i];
				boolean condition = false;
				// An empty search text keeps every event.
				if (text.length() == 0)
					condition = true;
				else {
					// An event matches if the text occurs in its type name, in its date followed
					// by its clock time, or in its label; for example, "mot" keeps any event whose
					// type name contains "Motion".
					java.text.DateFormat mediumDateFormat = android.text.format.DateFormat
							.getDateFormat(MainApp.getAppContext());
					condition = ((ValueHolder.getEventName(e.getType()).toLowerCase().indexOf(text) >= 0)
							|| ((mediumDateFormat.format(DateConverter.dateTimeToJavaDate(e.getDateTime())) + " " + DateTimeFormatter
									.getInstance().formatClockTime(e.getDateTime().getTime(), useShortTime)).toLowerCase().indexOf(text) >= 0) || (e
							.getLabel().toString().toLowerCase().indexOf(text) >= 0));
				}
				if (condition) {
					events.add(e);
				}
			}
			// Visibility depends on the filtered count, so narrowing the text to fewer than 100
			// matches hides Next even when the searcher returned more; with no source array the
			// button is left as it was.
			if (events.size() >= 100)
				nextButton.setVisibility(View.VISIBLE);
			else
				nextButton.setVisibility(View.GONE);
		}
		adapter.setEvents(events);
		refreshOptionsMenu();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an accepted result from the query screen, launched with request code 11, is
		// handled.
		if (requestCode == 11)
			if (resultCode == RESULT_OK) {
				queryApplied = true;
				Bundle extras = null;
				if (data != null)
					extras = data.getExtras();
				// Without extras the previous condition is submitted again below.
				if (extras != null) {
					beginFromFirst = extras.getBoolean("QUERY_PARAM_BEGIN_FROM_FIRST");
					endToLast = extras.getBoolean("QUERY_PARAM_END_TO_LAST");
					condition = REventQueryCondition.of(extras.getBooleanArray("QUERY_PARAM_CAMERAS"),
							DateConverter.fromIntArray(extras.getIntArray("QUERY_PARAM_BEGIN_FROM")),
							DateConverter.fromIntArray(extras.getIntArray("QUERY_PARAM_END_TO")),
							extras.getIntArray("QUERY_PARAM_EVENTS"));
					// The new end becomes both the paging boundary and the stored end time.
					boundaryTime = condition.getEnd();
					endTimeId = DateConverter.toMillis(condition.getEnd());
				}
				// The dialog stays up until message 100160030 arrives.
				showProgress();
				submitQuery(condition);
			}
	}

	@Override
	public void onBackPressed() {
		// Hides the soft keyboard attached to the search box before the default back handling
		// runs.
		if (searchBox != null) {
			EditText editText = searchBox.getEditText();
			if (editText != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			}
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// The cast assumes this listener is attached only to EventItemView instances.
		EventItemView eventView = (EventItemView) v;
		Bundle extras = new Bundle();
		if (eventView != null) {
			// The chosen event's camera and event code are returned with RESULT_OK, the keyboard
			// is hidden, and the activity finishes.
			extras.putInt("SEARCH_EVENT_RESULT_CAMERA", eventView.getCamera());
			extras.putInt("SEARCH_EVENT_RESULT_INDEX", eventView.getEventCode());
			Intent intent = new Intent();
			intent.putExtras(extras);
			setResult(RESULT_OK, intent);
			if (searchBox != null) {
				EditText editText = searchBox.getEditText();
				if (editText != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				}
			}
			finish();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Small screens are locked to portrait.
		if (!DeviceCapabilities.isLargeScreen()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// Without extras, cameraCount and endTimeId stay zero and condition stays null.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			cameraCount = extras.getInt("EVENT_SEARCH_CAMERA_COUNT");
			endTimeId = extras.getLong("EVENT_SEARCH_END_TIME_ID");
			condition = REventQueryCondition.ofCameraCount(cameraCount);
			condition.selectAllCameras();
		}
		// Checked before the UI is built, to choose between opening the query screen and listing
		// the cached events.
		REvent[] events = RSearcherWrapper.getInstance().getState().getEvents();
		boolean isEmpty = (events == null || events.length == 0);
		rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.rgb(232, 232, 232));
		LinearLayout searchLayout = new LinearLayout(this);
		TextView searchText = new TextView(this);
		searchText.setText(StringResources.getString(R.string.RS_SEARCH) + " : ");
		searchText.setTypeface(FontConfig.getTypeface(0));
		searchText.setTextColor(Color.rgb(108, 108, 108));
		searchText.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		textParams.gravity = Gravity.CENTER;
		textParams.setMargins(ScreenUtil.scaleDpToPixels(10.0F), 0, 0, 0);
		searchText.setLayoutParams(textParams);
		searchLayout.addView(searchText);
		searchBox = new ClearableEditText(this);
		searchBox.getEditText().setSingleLine();
		searchBox.getEditText().setTypeface(FontConfig.getTypeface(0));
		searchBox.getEditText().setTextColor(ValueHolder.getThemeColor(11212311));
		searchBox.getEditText().setBackgroundResource(R.drawable.mint_editbox_background);
		LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		searchBox.setLayoutParams(searchParams);
		searchBox.getEditText().addTextChangedListener(new SearchTextWatcher(this));
		searchLayout.addView(searchBox);
		rootLayout.addView(searchLayout);
		nextButton = new Button(this, null, android.R.attr.textAppearanceLarge);
		nextButton.setBackgroundResource(R.drawable.mint_default_btn);
		nextButton.setTextColor(getResources().getColorStateList(
				R.color.mint_default_btn_text));
		nextButton.setTypeface(FontConfig.getTypeface(1));
		nextButton.setGravity(Gravity.CENTER);
		nextButton.setText(R.string.RS_NEXT);
		nextButton.setClickable(true);
		nextButton.setFocusable(true);
		nextButton.setFocusableInTouchMode(false);
		nextButton.setSingleLine(true);
		nextButton.setVisibility(View.GONE);
		nextButton.setOnClickListener(new SearchEventListClickListener(this));
		FrameLayout.LayoutParams nextButtonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		nextButtonParams.gravity = Gravity.CENTER;
		footer = new FrameLayout(this);
		footer.setBackgroundColor(ValueHolder.getThemeColor(11214200));
		footer.addView(nextButton, nextButtonParams);
		adapter = new EventListAdapter(this);
		listView = new ListView(this);
		listView.addFooterView(footer);
		listView.setFooterDividersEnabled(true);
		listView.setDivider(getResources().getDrawable(R.drawable.mint_list_divider));
		listView.setDividerHeight(2);
		listView.setBackgroundColor(0);
		listView.setAdapter(adapter);
		rootLayout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Replaces the grey background set above with the theme colour.
		rootLayout.setBackgroundColor(ValueHolder.getThemeColor(11214200));
		setContentView(rootLayout);
		// With nothing cached, begin and end are both set from endTimeId, or reset when it is
		// zero. They are sent to the query screen with the camera selection and the range flags,
		// and its answer arrives in onActivityResult.
		if (isEmpty) {
			if (endTimeId != 0)
				condition.setEnd(DateConverter.fromMillis(endTimeId));
			else
				condition.resetEnd();
			if (endTimeId != 0)
				condition.setBegin(DateConverter.fromMillis(endTimeId));
			else
				condition.resetBegin();
			Intent intent = new Intent(this, SearchEventQueryActivity.class);
			Bundle searchExtras = new Bundle();
			searchExtras.putBooleanArray("QUERY_PARAM_CAMERAS", condition.getCameras());
			searchExtras.putBoolean("QUERY_PARAM_BEGIN_FROM_FIRST", beginFromFirst);
			searchExtras.putIntArray("QUERY_PARAM_BEGIN_FROM", DateConverter.toIntArray(condition.getBegin()));
			searchExtras.putBoolean("QUERY_PARAM_END_TO_LAST", endToLast);
			searchExtras.putIntArray("QUERY_PARAM_END_TO", DateConverter.toIntArray(condition.getEnd()));
			intent.putExtras(searchExtras);
			startActivityForResult(intent, 11);
		} else {
			// Cached events are shown at once, and queryApplied is set so the refresh menu item
			// appears.
			refreshList();
			if (events != null && events.length > 0) {
				REventQueryCondition currentCondition = RSearcherWrapper.getInstance().getState().getCondition();
				// Without a stored query, a condition is rebuilt spanning the cached events,
				// beginning at the first (oldest) element and ending at the last.
				if (currentCondition == null) {
					condition = REventQueryCondition.ofCameraCount(cameraCount);
					condition.setEnd(events[events.length - 1].getDateTime());
					condition.setBegin(events[0].getDateTime());
				} else
					condition = currentCondition;
				queryApplied = true;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// If the query screen is the top activity of the current task, finishActivity(11) closes
		// it along with this screen.
		boolean finishQueryActivity = false;
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		// getRunningTasks(1) returns at most one task, and next() expects at least one.
		ActivityManager.RunningTaskInfo t1 = taskInfo.iterator().next();
		if (t1.topActivity.getClassName().equals(SearchEventQueryActivity.class.getName()))
			finishQueryActivity = true;
		if (finishQueryActivity)
			finishActivity(11);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		// Item 1000 is the refresh entry added in onPrepareOptionsMenu; it resends the current
		// condition and waits for the result message.
		case 1000:
			showProgress();
			submitQuery(condition);
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The searcher's time slot timer runs while this screen is hidden but not finishing;
		// onResume cancels it.
		if (!isFinishing())
			RSearcherWrapper.getInstance().startTimeSlotTimer();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt each time it is prepared, so the refresh item appears only once
		// queryApplied is true.
		menu.clear();
		if (queryApplied) {
			MenuItem refreshButton = menu.add(0, 1000, 0, R.string.RS_REFRESH);
			refreshButton.setIcon(R.drawable.common_menu_refresh);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		super.onResume();
		RSearcherWrapper.getInstance().cancelTimeSlotTimer();
		// The screen closes itself if the searcher is neither connected nor connecting.
		if (!(RSearcherWrapper.getInstance().isConnected() || RSearcherWrapper.getInstance().isConnecting()))
			finish();
	}

}
