/*
 * Shows a month calendar: a header with the month and year between two arrows, a row of seven
 * weekday labels, and a MonthView, over which an overlay image is laid when
 * ValueHolder.isGenericOem() is true. buildDateIndex groups the given dates into yearMap (year,
 * then month, then day numbers) and into dayList, a sorted list of months whose positions
 * dayIndexMap records. moveNext and movePrevious step one position in dayList and hand the target
 * month to showMonth, which updates the title and the MonthView. dispatchTouchEvent turns
 * horizontal swipes into those moves, and setDate records the date to highlight before showing its
 * month.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.util.CalendarUtil;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.zennenor.android.rasmobile.util.Weekday;
import com.zennenor.android.redx.RDate;
import com.siemens.android.ras.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeSet;

/**
 * The Class CalendarView.
 */
@SuppressLint("ViewConstructor")
final public class CalendarView  extends LinearLayout {
	
	/** The today. */
	RDate today = new RDate();

	/** The year. */
	private int year = 2013;
	
	/** The month. */
	private int month = 5;

	/** The day. */
	int day = 1;

	/** The month view. */
	private MonthView monthView = null;

	/** The overlay. */
	private FrameLayout overlay = null;
	
	/** The header layout. */
	private RelativeLayout headerLayout = null;
	
	/** The weekday layout. */
	private LinearLayout weekdayLayout = null;

	/** The title view. */
	private TextView titleView = null;

	/** The next arrow. */
	private ImageView nextArrow = null;

	/** The prev arrow. */
	private ImageView prevArrow = null;

	/** The gesture detector. */
	private GestureDetector gestureDetector = null;

	/** The touch start x. */
	private float touchStartX = 0;

	/** The swiping. */
	private boolean swiping = false;
	
	/** The year map. */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, MonthData> yearMap = new HashMap<Integer, MonthData>();
	
	/** The day index map. */
	private HashMap<DayMarks, Integer> dayIndexMap = new HashMap<DayMarks, Integer>();
	
	/** The day list. */
	private LinkedList<DayMarks> dayList = new LinkedList<DayMarks>();
	
	/** The listener. */
	DateSelectionListener listener = null;
	
	/**
	 * Instantiates a new calendar view.
	 *
	 * @param context the context
	 * @param dates the dates
	 */
	public CalendarView(final Context context, final RDate[] dates) {
		super(context);
		
		CalendarUtil.refreshFirstDayOfWeek();
		// Both heights are fractions of the screen height, and onConfigurationChanged repeats the
		// same formulas; for a 1920 px screen that gives about 108 px for the header and 60 px for
		// the weekday row.
		float headerHeight = ScreenUtil.getScreenHeight() / 17.78f;
		float weekdayHeight = ScreenUtil.getScreenHeight() /32.0f;
	
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12, the range showMonth works in.
		// If the current month has no dates in the index, moveNext and movePrevious return false
		// until setDate shows a month that has dates.
		month = calendar.get(Calendar.MONTH) + 1;
		buildDateIndex(dates);

		final DisplayMetrics metrics = getResources().getDisplayMetrics();

		setOrientation(VERTICAL);

		/* BEGIN Header layout */

		headerLayout = new RelativeLayout(context);
		// The id is also the key that ValueHolder.getThemeColor uses to pick this view's color.
		headerLayout.setId(11214311);
		headerLayout.setBackgroundColor(ValueHolder
				.getThemeColor(headerLayout.getId()));

		titleView = new TextView(context);
		// Besides being a theme color key, this id is what the arrows' LEFT_OF and RIGHT_OF rules
		// point at, so the title needs an id before the arrows are added.
		titleView.setId(11214312);
		titleView.setTypeface(FontConfig.getTypeface(0));
		// %04d pads the year to four digits, so year 987 shows as 0987; showMonth rebuilds the
		// title with the same format.
		titleView.setText(String.format("%s %04d",
				CalendarUtil.getMonthName(month), year));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.5f);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(ValueHolder.getThemeColor(titleView.getId()));

		RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The 4 dp side margins are scaled by screen density; at density 2.0 each margin is 8 px.
		relParams.setMargins((int) (4 * metrics.density), 0,
				(int) (4 * metrics.density), 0);
		headerLayout.addView(titleView, relParams);

		prevArrow = new ImageView(context);
		prevArrow.setId(0xA001);

		prevArrow.setBackgroundResource(R.drawable.play_arrow_pre);
		prevArrow.setClickable(true);
		prevArrow.setOnClickListener(new PrimaryRecordClickListener(this));

		relParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The arrows are placed relative to the centered title, so they sit beside the title text
		// and not at the header's edges.
		relParams.addRule(RelativeLayout.LEFT_OF, titleView.getId());
		relParams.addRule(RelativeLayout.CENTER_VERTICAL);
		headerLayout.addView(prevArrow, relParams);

		nextArrow = new ImageView(context);
		nextArrow.setId(0xA002);

		nextArrow.setBackgroundResource(R.drawable.play_arrow_next);
		nextArrow.setClickable(true);
		nextArrow.setOnClickListener(new SecondaryRecordClickListener(this));

		relParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		relParams.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
		relParams.addRule(RelativeLayout.CENTER_VERTICAL);
		headerLayout.addView(nextArrow, relParams);

		LayoutParams layParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, (int) headerHeight);
		this.addView(headerLayout, layParams);

		/* END Header layout */

		/* BEGIN Weekday layout */

		weekdayLayout = new LinearLayout(context);
		weekdayLayout.setId(11214313);
		weekdayLayout
				.setBackgroundColor(ValueHolder.getThemeColor(weekdayLayout
						.getId()));

		int firstWeekday = CalendarUtil.getFirstDayOfWeek2();

		// The loop makes seven labels, starting at the first weekday that CalendarUtil reports;
		// each i is passed to Weekday.fromInteger as it is.
		for (int i = firstWeekday; i < firstWeekday + 7; i++) {
			TextView weekdayTxt = new TextView(context);

			// All seven labels share this id, which is used only as the theme key for their
			// background color.
			weekdayTxt.setId(11214314);
			weekdayTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

			// Sunday's label takes its text color from theme key 11214415 and the other days from
			// 11214414.
			if (Weekday.fromInteger(i) == Weekday.SUN) {
				weekdayTxt.setTextColor(ValueHolder
						.getThemeColor(11214415));
			} else {
				weekdayTxt.setTextColor(ValueHolder
						.getThemeColor(11214414));
			}

			weekdayTxt.setTypeface(FontConfig.getTypeface(0));
			weekdayTxt.setText(CalendarUtil.getShortWeekday(Weekday
					.fromInteger(i)));
			weekdayTxt.setGravity(Gravity.CENTER);
			weekdayTxt.setBackgroundColor(ValueHolder.getThemeColor(weekdayTxt
					.getId()));

			LinearLayout.LayoutParams weekdayLayParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// Each label has a weight of 1, so the seven labels split the row width evenly; the 2
			// px top margin is not scaled by density.
			weekdayLayParams.weight = 1.0f;
			weekdayLayParams.setMargins(0, 2, 0, 0);
			weekdayLayout.addView(weekdayTxt, weekdayLayParams);
		}

		layParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) weekdayHeight);
		this.addView(weekdayLayout, layParams);
		
		/* END Weekday layout */

		/* BEGIN Month view */

		RelativeLayout monthLayout = new RelativeLayout(context);
		monthLayout.setBackgroundColor(0x00000000);
		RelativeLayout.LayoutParams monthLayParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		monthLayout.setLayoutParams(monthLayParams);
		this.addView(monthLayout);

		// The MonthView starts on the month taken from the system clock, not on a month from the
		// dates. Its listener wraps this view.
		monthView = new MonthView(context, this.year, this.month);
		monthView.setListener(new CalendarHostRef(this));
		layParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (40 * metrics.density));
		monthLayout.addView(
				monthView,
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));

		/* END Month view */

		/* BEGIN Overlay */

		if (ValueHolder.isGenericOem()) {
			// Both values use one unit of screen height / 10.85. For 1920 px that unit is 176,
			// which makes the overlay 880 px tall, starting 176 px below the top of monthLayout.
			int overlayId = (int) (ScreenUtil.getScreenHeight() / 10.85f) * 5;
			int overlayMargin = (int) (ScreenUtil.getScreenHeight() / 10.85f);

			overlay = new FrameLayout(context);
			overlay.setBackgroundColor(0x00000000);

			ImageView overlayBack = new ImageView(context);
			overlayBack.setBackgroundResource(R.drawable.play_cal_back);
			overlayBack.setScaleType(ScaleType.FIT_XY);
			overlayBack.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			overlay.addView(overlayBack);

			RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, overlayId);
			overlayParams.setMargins(0, overlayMargin, 0, 0);
			overlay.setLayoutParams(overlayParams);

			// The overlay is added after monthView, so it draws on top of it. Because it can't be
			// focused or clicked, it does not consume taps meant for the MonthView beneath.
			overlay.setFocusableInTouchMode(false);
			overlay.setFocusable(false);
			overlay.setClickable(false);

			monthLayout.addView(overlay);
		}
	}

	/**
	 * Builds the date index.
	 *
	 * @param dates the dates
	 */
	@SuppressLint("UseSparseArrays")
	private void buildDateIndex(final RDate[] dates) {
		// With null dates only yearMap is emptied; dayIndexMap and dayList keep their earlier
		// contents.
		yearMap.clear();

		if (dates != null) {
			MonthData monthData;
			DayMarks dayData;

			// BUILD YEAR LIST
			Set<DayMarks> monthSet = new TreeSet<DayMarks>();

			int mon, day, year;
			for (int i = 0; i < dates.length; i++) {
				year = dates[i].getYear();
				mon = dates[i].getMonth();
				day = dates[i].getDay();

				// Each date is filed by year and then by month. For example, 2013-05-03,
				// 2013-05-20 and 2013-07-01 give yearMap {2013: {5: days 3 and 20, 7: day 1}},
				// with months numbered as RDate.getMonth returns them.
				if (yearMap.containsKey(year)) {
					monthData = yearMap.get(year);
				} else {
					monthData = new MonthData(year);
					yearMap.put(year, monthData);
				}

				if (monthData.getMonths().containsKey(mon)) {
					dayData = (DayMarks) monthData.getMonths().get(mon);
				} else {
					dayData = new DayMarks(mon, year);
					monthData.getMonths().put(mon, dayData);
					// Only a newly created month is added to monthSet, so each month appears in it
					// once; the TreeSet sorts the months by the ordering of DayMarks, and moveNext
					// and movePrevious walk months in that order.
					monthSet.add(dayData);
				}

				dayData.getDays().add(day);
			}

			// BUILD REVERSE INDEX
			dayIndexMap.clear();
			dayList.clear();

			// Positions run from 0 to n-1 in sorted order. dayIndexMap maps each DayMarks object,
			// the same instance stored in yearMap, back to its position, which lets a move find
			// its neighbour in dayList.
			int idx = 0;
			for (DayMarks data : monthSet) {
				dayIndexMap.put(data, idx);
				dayList.add(data);
				++idx;
			}
		}
	}

	/**
	 * Show month.
	 *
	 * @param year the year
	 * @param month the month
	 * @param day the day
	 * @return true, if successful
	 */
	private boolean showMonth(int year, int month, int day) {
		boolean retval = true;

		// Only one step of wrapping is done: month 0 becomes month 12 of the year before, and
		// month 13 becomes month 1 of the year after. For example, (2013, 0) becomes (2012, 12).
		if (month <= 0) {
			--year;
			month = Calendar.DECEMBER + 1;
		} else if (month > Calendar.DECEMBER + 1) {
			++year;
			month = Calendar.JANUARY + 1;
		}

		// If the year or the month has no DayMarks, the method returns false and leaves the year,
		// month, title and MonthView unchanged.
		MonthData monthData = yearMap.get(year);
		if (monthData == null) {
			retval = false;
		} else {
			DayMarks dayMark = (DayMarks) monthData.getMonths().get(month);
			if (dayMark == null) {
				retval = false;
			} else {
				this.year = year;
				this.month = month;

				titleView.setText(String.format("%s %04d",
						CalendarUtil.getMonthName(this.month), this.year));

				// The day is highlighted only when the shown month holds the date stored by
				// setDate; otherwise -1 is passed instead. After setDate(2013, 5, 3), moving to
				// July gives -1, and moving back to May highlights day 3 again.
				if (today.getYear() == this.year && today.getMonth() == this.month
						&& today.getDay() == day) {
					monthView.setMonth(this.year, this.month, day, dayMark);
				} else {
					monthView.setMonth(this.year, this.month, -1, dayMark);
				}
			}
		}

		return retval;
	}

	/**
	 * Sets the gesture detector.
	 *
	 * @param gd the new gesture detector
	 */
	public final void setGestureDetector(final GestureDetector gd) {
		this.gestureDetector = gd;
	}
	
	/**
	 * Sets the on month change listener.
	 *
	 * @param listener the new on month change listener
	 */
	public final void setOnMonthChangeListener(final DateSelectionListener listener) {
		this.listener = listener;
	}

	/**
	 * Move next.
	 *
	 * @return true, if successful
	 */
	public final boolean moveNext() {
		boolean retval = false;
		MonthData monthData = yearMap.get(year);
		if (monthData == null) {
			retval = false;
		} else {
			DayMarks dayMark = (DayMarks) monthData.getMonths().get(month);
			if (dayMark == null) {
				retval = false;
			} else {
				// This lookup depends on the current year and month being in yearMap, which the
				// checks above confirm.
				int p = dayIndexMap.get(dayMark);

				++p; // Move to next

				// Past the last month the move fails: with two months, index 1 becomes 2, which is
				// not less than the size of 2, so the method returns false.
				if (p >= 0 && p < dayList.size()) {
					DayMarks data = dayList.get(p);
					if (data == null) {
						retval = false;
					} else {
						// The stored day is passed on, so showMonth highlights it only if the
						// target month holds the date stored by setDate.
						retval = showMonth(data.getYear(), data.getMonth(), day);
					}
				} else {
					retval = false;
				}
			}
		}

		return retval;
	}

	/**
	 * Sets the date.
	 *
	 * @param y the y
	 * @param m the m
	 * @param d the d
	 * @return true, if successful
	 */
	public final boolean setDate(final int y, final int m, final int d) {
		boolean retval = false;

		// The date to highlight and day are updated before showMonth runs, so the check there
		// matches. Both stay changed even when showMonth returns false because the month has no
		// dates.
		today.setDate(y, m, d);
		day = d;
		retval = showMonth(y, m, day);

		return retval;
	}

	/**
	 * Move previous.
	 *
	 * @return true, if successful
	 */
	public final boolean movePrevious() {
		boolean retval = false;
		MonthData monthData = yearMap.get(year);
		if (monthData == null) {
			retval = false;
		} else {
			DayMarks dayMark = (DayMarks) monthData.getMonths().get(month);
			if (dayMark == null) {
				retval = false;
			} else {
				int p = dayIndexMap.get(dayMark);

				--p; // Move to previous

				// Before the first month, index 0 becomes -1 and the range check rejects it.
				if (p >= 0 && p < dayList.size()) {
					DayMarks data = dayList.get(p);
					if (data == null) {
						retval = false;
					} else {
						retval = showMonth(data.getYear(), data.getMonth(), day);
					}
				} else {
					retval = false;
				}
			}
		}

		return retval;
	}

	/**
	 * Dispatch touch event.
	 *
	 * @param ev the ev
	 * @return true, if successful
	 */
	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {

		boolean handled = false;

		// A DOWN event records where the touch started and arms swipe detection for the UP or
		// CANCEL that ends the gesture.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Save current x
			touchStartX = ev.getX();
			swiping = true;
		} else if (MotionEvent.ACTION_UP == ev.getAction()
				|| MotionEvent.ACTION_CANCEL == ev.getAction()) {

			if (swiping) {
				// A positive length means the finger moved right, which shows the previous month;
				// a negative length shows the next one. The threshold is 40 dp, as converted by
				// ScreenUtil.dpToPixels.
				float swipeLength = ev.getX() - touchStartX;
				if (swipeLength > ScreenUtil.dpToPixels(40)) {
					handled = true;

					if (movePrevious() == false) {
						// When no month is left to move to, the runnable is posted, not run here,
						// so it runs on the UI thread after this event is finished.
						post(new NoRecordToastRunnable(this));
					}
				} else if (swipeLength < -1 * ScreenUtil.dpToPixels(40)) {
					handled = true;

					if (moveNext() == false) {
						post(new NoRecordToastTask(this));
					}
				}
			}

			// CANCEL ends a gesture the same way UP does, and may also trigger a move. Disarming
			// here means a later UP needs a new DOWN first.
			swiping = false;
		}

		// A swipe's UP or CANCEL is not passed to super, so child views get the DOWN but never its
		// end. When a gesture detector is set, every other event goes both to the children and to
		// the detector, and true is returned whatever the children did.
		if (handled == false) {
			if (gestureDetector != null) {
				super.dispatchTouchEvent(ev);
				gestureDetector.onTouchEvent(ev);
				return true;
			}

			return super.dispatchTouchEvent(ev);
		}

		return true;
	}

	/**
	 * On configuration changed.
	 *
	 * @param newConfig the new config
	 */
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Other orientation values are ignored. After rotation the screen height can change, so
		// the header and weekday row are resized with the same formulas the constructor used.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
				|| newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			float headerHeight = ScreenUtil.getScreenHeight() / 17.78f;
			float weekdayHeight = ScreenUtil.getScreenHeight() /32.0f;

			android.view.ViewGroup.LayoutParams hParams = headerLayout
					.getLayoutParams();
			// The existing params are changed and set back on the view, which asks the layout to
			// apply the new height.
			hParams.height = (int) headerHeight;
			headerLayout.setLayoutParams(hParams);

			android.view.ViewGroup.LayoutParams wlParams = weekdayLayout
					.getLayoutParams();
			wlParams.height = (int) weekdayHeight;
			weekdayLayout.setLayoutParams(wlParams);

		}
	}

	/**
	 * On touch event.
	 *
	 * @param ev the ev
	 * @return true, if successful
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}
}
