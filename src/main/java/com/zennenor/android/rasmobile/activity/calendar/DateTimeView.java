/*
 * Shows an editable date and time: a title row with text and a CheckBoxRow toggle for all day, and
 * a row holding a date button and a time button over one RDateTime value. Clicking a button opens
 * a picker through DateButtonListener or TimeButtonListener, whose callbacks call setDateValues or
 * setTimeValues; these update dateTime and the button's text. CheckedChangeListener stores the
 * toggle state in allDay and disables both buttons while the toggle is checked. Those helper
 * classes read and write the package-private fields context, dateButton, timeButton, dateTime and
 * allDay directly.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.settingitem.CheckBoxRow;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.util.DateTimeFormatter;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.zennenor.android.redx.RDate;
import com.zennenor.android.redx.RDateTime;
import com.zennenor.android.redx.RTime;
import com.siemens.android.ras.R;

/**
 * The Class DateTimeView.
 */
@SuppressLint("ViewConstructor")
public class DateTimeView extends LinearLayout {

	static {
		DateTimeView.class.getSimpleName();
	}

	/** The context. */
	Context context = null;
	
	/** The title view. */
	private TextView titleView = null;
	
	/** The picker. */
	private CheckBoxRow picker = null;

	/** The date and time buttons. */
	Button dateButton = null, timeButton = null;
	
	/** The date time. */
	RDateTime dateTime = new RDateTime();
	
	/** The all day. */
	boolean allDay = true;

	/**
	 * Instantiates a new date time view.
	 *
	 * @param context the context
	 * @param showCheckBox the initial all day state
	 */
	public DateTimeView(final Context context, final boolean showCheckBox) {
		super(context);

		this.context = context;
		// The constructor argument sets the starting all-day state; it replaces the field's
		// default of true and is passed to the CheckBoxRow below.
		this.allDay = showCheckBox;

		final DisplayMetrics metrics = getResources().getDisplayMetrics();

		setOrientation(VERTICAL);
		setBackgroundColor(ValueHolder
				.getThemeColor(11212200));

		/* BEGIN Title */

		LinearLayout titleLayout = new LinearLayout(this.context);

		// Both rows are 45 dp as scaled by ScreenUtil, and their equal weights share any extra
		// height evenly between them.
		LayoutParams linParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				ScreenUtil.scaleDpToPixels(45));
		linParams.weight = 1.0f;
		this.addView(titleLayout, linParams);

		titleView = null;
		titleView = new TextView(this.context);
		titleView.setId(11214111);
		titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		titleView.setTypeface(FontConfig.getTypeface(1));
		titleView.setTextColor(ValueHolder.getThemeColor(titleView.getId()));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);

		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tvParams.weight = 1.0f;
		tvParams.setMargins((int) (20 * metrics.density),
				(int) (8 * metrics.density), 0, (int) (8 * metrics.density));
		titleLayout.addView(titleView, tvParams);

		// allDay is passed as the row's starting state. CheckedChangeListener receives this view
		// so later toggles can update allDay and the buttons.
		picker = new CheckBoxRow(this.context, allDay,
				new CheckedChangeListener(this));
		picker.setRightMargin((int) (8 * metrics.density));
		picker.alignTitleRight();
		picker.setTitleColor(ValueHolder
				.getThemeColor(11214112));

		LinearLayout.LayoutParams crParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		crParams.weight = 1.0f;
		crParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		crParams.setMargins(0, (int) (8 * metrics.density), 0,
				(int) (8 * metrics.density));
		titleLayout.addView(picker, crParams);

		/* END Title */

		/* BEGIN Display */

		LinearLayout centerLayout = new LinearLayout(this.context);

		LayoutParams clParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				ScreenUtil.scaleDpToPixels(45));
		clParams.weight = 1.0f;
		this.addView(centerLayout, clParams);

		LinearLayout timeLayOut = new LinearLayout(this.context);

		LinearLayout.LayoutParams tlParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tlParams.weight = 1.0f;
		tlParams.setMargins(0, 0, 0, (int) (10 * metrics.density));
		centerLayout.addView(timeLayOut, tlParams);

		// Both buttons take a drawable background and a color state list for their text; each
		// click listener receives this view so it can read context and dateTime.
		dateButton = new Button(this.context, null, android.R.attr.textAppearanceButton);
		dateButton.setBackgroundResource(R.drawable.mint_default_btn);
		dateButton.setTextColor(getResources().getColorStateList(
				R.color.mint_default_btn_text));
		dateButton.setTypeface(FontConfig.getTypeface(0));
		dateButton.setGravity(Gravity.CENTER);
		dateButton.setClickable(true);
		dateButton.setFocusable(true);
		dateButton.setFocusableInTouchMode(false);
		dateButton.setOnClickListener(new DateButtonListener(this));

		LinearLayout.LayoutParams butParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		butParams.weight = 1.0f;
		butParams.gravity = Gravity.CENTER_VERTICAL;
		// The date button has 20 dp outside and 4 dp inside, and the time button mirrors that. At
		// density 2.0 this gives 40 px at each outer edge and a 16 px gap between the buttons.
		butParams.setMargins((int) (20 * metrics.density), 0,
				(int) (4 * metrics.density), 0);
		timeLayOut.addView(dateButton, butParams);

		timeButton = new Button(this.context, null, android.R.attr.textAppearanceButton);
		timeButton.setBackgroundResource(R.drawable.mint_default_btn);
		timeButton.setTextColor(getResources().getColorStateList(
				R.color.mint_default_btn_text));
		timeButton.setTypeface(FontConfig.getTypeface(0));
		timeButton.setGravity(Gravity.CENTER);
		timeButton.setClickable(true);
		timeButton.setFocusable(true);
		timeButton.setFocusableInTouchMode(false);
		timeButton.setOnClickListener(new TimeButtonListener(this));

		LinearLayout.LayoutParams ctbParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ctbParams.setMargins((int) (4 * metrics.density), 0,
				(int) (20 * metrics.density), 0);
		ctbParams.weight = 1.0f;
		ctbParams.gravity = Gravity.CENTER_VERTICAL;
		timeLayOut.addView(timeButton, ctbParams);

		FrameLayout bottomFrame = new FrameLayout(this.context);
		bottomFrame.setBackgroundColor(0x00000000);
		LinearLayout.LayoutParams bfParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// bottomFrame is an empty, transparent view that shares centerLayout's width with the
		// button group by weight.
		bfParams.weight = 3.0f;
		centerLayout.addView(bottomFrame, bfParams);

		// This applies CheckedChangeListener's rule once for the starting state, so the buttons
		// match the checkbox before the user toggles it.
		if (picker.isChecked()) {
			dateButton.setEnabled(false);
			timeButton.setEnabled(false);
		} else {
			dateButton.setEnabled(true);
			timeButton.setEnabled(true);
		}

		/* END Display */
	}

	/**
	 * Gets the date time.
	 *
	 * @return the date time
	 */
	public final RDateTime getDateTime() {
		// The field itself is returned; setDateValues and setTimeValues change this same object,
		// so callers see later edits.
		return dateTime;
	}

	/**
	 * Sets the date values.
	 *
	 * @param year the year
	 * @param month the month
	 * @param day the day
	 */
	public final void setDateValues(final int year, final int month,
			final int day) {
		// The existing date object is changed in place, and the button text is then formatted from
		// dateTime rather than from the arguments. DateSelectedCallback calls this method after a
		// date is picked.
		dateTime.getDate().setDate(year, month, day);

		if (dateButton != null) {
			dateButton.setText(DateTimeFormatter.getInstance().formatDate(
					dateTime.getDate()));
		}
	}

	/**
	 * Sets the date.
	 *
	 * @param date the new date
	 */
	public final void setDate(final RDate date) {
		// Unlike setDateValues, this replaces the date through dateTime.setDate; the text is then
		// read back from dateTime.
		dateTime.setDate(date);

		if (dateButton != null) {
			dateButton.setText(DateTimeFormatter.getInstance().formatDate(
					dateTime.getDate()));
		}
	}

	/**
	 * Sets the time.
	 *
	 * @param time the new time
	 */
	public final void setTime(final RTime time) {
		dateTime.setTime(time);

		if (timeButton != null) {
			// The 12- or 24-hour choice is read from DateTimeFormatter at each call, so later time
			// updates follow any change to that setting.
			timeButton.setText(DateTimeFormatter.getInstance()
					.formatClockTime(dateTime.getTime(),
							DateTimeFormatter.getInstance().is24HourClock()));
		}
	}

	/**
	 * Sets the title.
	 *
	 * @param title the new title
	 */
	public final void setTitle(final String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * Sets the time values.
	 *
	 * @param hour the hour
	 * @param minute the minute
	 * @param second the second
	 */
	public final void setTimeValues(final int hour, final int minute,
			final int second) {
		// TimeSelectedCallback calls this method after a time is picked; the time is changed in
		// place, as setDateValues does for the date.
		dateTime.getTime().setTime(hour, minute, second);

		if (timeButton != null) {
			timeButton.setText(DateTimeFormatter.getInstance()
					.formatClockTime(dateTime.getTime(),
							DateTimeFormatter.getInstance().is24HourClock()));
		}
	}

	/**
	 * Sets the picker text.
	 *
	 * @param text the new picker text
	 */
	public final void setPickerText(final String text) {
		if (picker != null) {
			picker.setTitle(text);
		}
	}

	/**
	 * Checks if is all day.
	 *
	 * @return true, if is all day
	 */
	public final boolean isAllDay() {
		// This returns the constructor argument until the first toggle, after which it returns the
		// last state written by CheckedChangeListener.
		return allDay;
	}

}
