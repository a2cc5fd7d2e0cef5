/*
 * Draws one event row: a large title with the event type's name, and under it a date-and-time line
 * and a single-line label, on a themed background. bind fills the three text views and stores the
 * event code and camera for getEventCode and getCamera. While the row is pressed, a touch listener
 * swaps every colour for its inverted form and restores it on release or cancel. The listener does
 * not consume the touch, so click handling still runs.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.MainApp;
import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.util.DateTimeFormatter;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.zennenor.android.rasmobile.util.StringResources;
import com.zennenor.android.redx.REvent;
import com.zennenor.android.redx.RString;
import com.zennenor.android.redx.util.DateConverter;

import java.util.Date;

public final class EventItemView extends LinearLayout
{
  /**
   * Theme colours are read once, when the class loads, so every row shares them and a later theme
   * change does not reach them.
   */
  static final int backgroundColor = ValueHolder.getThemeColor(11214200);
  static final int primaryTextColor = ValueHolder.getThemeColor(11214211);
  static final int secondaryTextColor = ValueHolder.getThemeColor(11214212);
  static final int tertiaryTextColor = ValueHolder.getThemeColor(11214213);

  /**
   * Pressed colours are the RGB inverses of the normal ones, computed by invertColor.
   */
  static final int pressedBackgroundColor = invertColor(backgroundColor);
  static final int pressedPrimaryTextColor = invertColor(primaryTextColor);
  static final int pressedSecondaryTextColor = invertColor(secondaryTextColor);
  static final int pressedTertiaryTextColor = invertColor(tertiaryTextColor);
  private int eventCode = 0;

  private int camera = 0;
  TextView titleView = null;
  TextView dateView = null;
  TextView labelView = null;

  public final int getCamera()
  {
    return this.camera;
  }

  /**
   * Relies on the constructor having created the three text views; it only sets their text, so the
   * same row can be bound again to another event.
   */
  public final void bind(REvent event, int eventCode)
  {
    this.eventCode = eventCode;
    this.camera = event.getCamera();
    this.titleView.setText(ValueHolder.getEventName(event.getType()));
    Date date = DateConverter.dateTimeToJavaDate(event.getDateTime());
    // The platform's locale date format, using the app context, then two spaces, then the clock
    // time from the event's time value.
    String dateText = 
      DateFormat.
      getDateFormat(MainApp.getAppContext()).format(date) + "  " + 
      DateTimeFormatter.getInstance().formatClockTime(event.getDateTime().getTime());
    this.dateView.setText(dateText);
    TextView labelTextView = this.labelView;
    event.getType();
    RString label = event.getLabel();
    // The label is held as bytes plus a UTF-8 flag, and decodeString turns them into text; the
    // view cuts long labels with an end ellipsis.
    labelTextView.setText(StringResources.decodeString(label.getBytes(), label.isUTF8()));
  }

  // Keeps the alpha channel and inverts the RGB channels.
  private static int invertColor(int color)
  {
    // For 0xFF336699 the alpha 0xFF000000 is kept and 0xFFFFFF - 0x336699 = 0xCC9966, giving
    // 0xFFCC9966.
    return color & 0xFF000000 | 16777215 - (color & 0xFFFFFF);
  }

  public final int getEventCode()
  {
    return this.eventCode;
  }
  public EventItemView(Context context) {
    super(context); 
    this.titleView = new TextView(context, null, android.R.attr.textAppearanceLarge);
    this.titleView.setId(11214211);
    this.titleView.setTypeface(FontConfig.getTypeface(0));
    this.titleView.setTextColor(primaryTextColor);
    this.titleView.setPadding(0, 0, 0, 0);
    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
    titleParams.setMargins(ScreenUtil.scaleDpToPixels(18.0F), 0, 0, 0);
    titleParams.weight = 1.0F;
    // 16 is Gravity.CENTER_VERTICAL.
    this.titleView.setGravity(16);
    this.titleView.setLayoutParams(titleParams);
    addView(this.titleView);
    LinearLayout.LayoutParams eventParams = new LinearLayout.LayoutParams(-1, -2);
    eventParams.setMargins(0, 0, 0, 0);
    eventParams.weight = 1.0F;

    LinearLayout textLayout = new LinearLayout(context);
    // Orientation 1 is VERTICAL, so the date sits above the label.
    textLayout.setOrientation(1);

    this.dateView = new TextView(context, null, android.R.attr.textAppearanceSmall);
    this.dateView.setId(11214212);
    this.dateView.setTypeface(FontConfig.getTypeface(0));
    this.dateView.setTextColor(secondaryTextColor);
    this.dateView.setPadding(0, 0, 0, 0);

    LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(-1, -2);
        
    newParams.setMargins(0, 0, 0, 0);
    this.dateView.setLayoutParams(newParams);
    textLayout.addView(this.dateView);

    this.labelView = new TextView(context, null, android.R.attr.textAppearanceSmall);
    this.labelView.setId(11214213);
    this.labelView.setTypeface(FontConfig.getTypeface(0));
    this.labelView.setTextColor(tertiaryTextColor);
    this.labelView.setSingleLine();
    this.labelView.setEllipsize(TextUtils.TruncateAt.END);
    this.labelView.setPadding(0, 0, 0, 0);

    LinearLayout.LayoutParams labelNewParams = new LinearLayout.LayoutParams(-1, -2);
        
    labelNewParams.setMargins(0, 0, 0, 0);
    this.labelView.setLayoutParams(labelNewParams);
    textLayout.addView(this.labelView);
    LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(-1, -2);
    textLayoutParams.setMargins(ScreenUtil.scaleDpToPixels(18.0F), 0, 0, 0);
    textLayoutParams.weight = 1.0F;
    textLayout.setLayoutParams(textLayoutParams);
    addView(textLayout);

    // Clickable, so the row receives whole touch sequences; the listener below only changes
    // colours.
    setClickable(true);

    setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
					titleView.setTextColor(EventItemView.pressedPrimaryTextColor);
					dateView.setTextColor(EventItemView.pressedSecondaryTextColor);
					labelView.setTextColor(EventItemView.pressedTertiaryTextColor);
					view.setBackgroundColor(EventItemView.pressedBackgroundColor);
        } else if ((1 == event.getAction()) || (3 == event.getAction())) {
					titleView.setTextColor(EventItemView.primaryTextColor);
					dateView.setTextColor(EventItemView.secondaryTextColor);
					labelView.setTextColor(EventItemView.tertiaryTextColor);
					view.setBackgroundColor(EventItemView.backgroundColor);
        }
				// Returning false leaves the event to the view's own handling, so clicks still
				// fire.
				return false;
			}
    });
    setBackgroundColor(backgroundColor);
  }
}
