/*
 * Builds a transparent header bar scaled by screen density, with a left-hand group holding a logo
 * icon and/or the app title, and buttons on the right that are chained right to left by view id.
 * Which pieces appear is decided once, in the constructor, from AppEvents.getOemId() and the
 * ValueHolder OEM checks. Each clickable piece gets a small listener that keeps this bar and reads
 * its listener field at click time, so a later change to that field takes effect.
 * setEventHighlight finds the event button again by its id and swaps its icon.
 */
package com.zennenor.android.rasmobile.activity.site;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.AppEvents;
import com.zennenor.android.rasmobile.OemId;
import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.typeface.BitmapCache;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.activity.widget.ToggleIconButton;
import com.parse.a.b.a_2;
import com.siemens.android.ras.R;

@SuppressLint("ViewConstructor")
public class SiteActionBar2 extends RelativeLayout {
	@SuppressWarnings("unused")
	private static final String TAG = SiteActionBar2.class.getSimpleName();

	/**
	 * Supplies the event button's bitmaps, both the normal one in the constructor and both
	 * variants in setEventHighlight.
	 */
	private BitmapCache iconCache = new BitmapCache();
	/**
	 * Package-private so the click listener classes can read it on each click; null makes every
	 * click a no-op.
	 */
	SiteActionListener	listener = null;

	public SiteActionBar2(Context context, SiteActionListener l) {
		super(context);
		final DisplayMetrics dm = getResources().getDisplayMetrics();
		
		final float d = dm.density;
		// Values are in dp and get multiplied by density below; above 1.5 the wider set is used,
		// e.g. density 2.0 gives a left margin of (int)(14.5*2) = 29 px, while 1.5 gives
		// (int)(8*1.5) = 12 px.
		final float left = (d > 1.5f ? 14.5f : 8.0f);
		final float right = (d > 1.5f ? 8.0f : 5.0f);
		final float middleGap = (d > 1.5f ? 8.0f : 5.0f);
		setId(11211100);
        listener = l;

		setId(11211111);
		setBackgroundColor(0x00000000);

		// Left-hand container; the icon is added before the title, so the title sits to the right
		// of the icon.
		final LinearLayout logo = new LinearLayout(context);
		logo.setBackgroundColor(0x00000000);

		final RelativeLayout.LayoutParams leftParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftParam.setMargins((int) (left * d), 0, 0, 0);
		addView(logo, leftParam);

		// Set true once the logo icon is added; the title below is clickable only while this is
		// false, so the icon and title never both send onCancel.
		boolean logoShown = false;
		boolean useIdisLogo = false;

		useIdisLogo = (OemId.OEM_ID_IDIS == AppEvents.getOemId()) ||
				 (OemId.OEM_ID_IDIS_KOREA == AppEvents.getOemId());

		if (useIdisLogo) {
			final ToggleIconButton iconView = new ToggleIconButton(context);
			final a_2 currState = new a_2();
			currState.a = 1;
			// The drawable is picked by a separate ValueHolder check rather than the OEM id test
			// guarding this block: list_btn_logo when it holds, the app icon otherwise.
			currState.d = ValueHolder.loadBitmapResource(ValueHolder.isIdisOem() ? R.drawable.list_btn_logo
					: R.drawable.icon);
			iconView.setState(currState);
			iconView.setPadding(0, 0, 0, 0);
			iconView.setId(11211114);
			iconView.setBackgroundColor(0x00000000);
			iconView.setClickable(true);
			iconView.setOnClickListener(new LogoClickListener(this));

			LinearLayout.LayoutParams logoParam;

			if ((AppEvents.getOemId() == OemId.OEM_ID_IDIS) ||
					(AppEvents.getOemId() == OemId.OEM_ID_IDIS_KOREA)) {
				logoParam = new LinearLayout.LayoutParams(
						(int) (68.0f * d), (int) (40.0f * d));
			} else {
				logoParam = new LinearLayout.LayoutParams(
						(int) (48.0f * d), (int) (48.0f * d));
			}
			logoParam.gravity = Gravity.CENTER_VERTICAL;
			logo.addView(iconView, logoParam);

			logoShown = true;
		}

		final boolean useOemTitle = (OemId.OEM_ID_KT == AppEvents
				.getOemId()) || (OemId.OEM_ID_SPECO == AppEvents.getOemId());

		if (useOemTitle) {
			final boolean defViewScale = (OemId.OEM_ID_KT == AppEvents.getOemId());

			// The title text is shrunk to three quarters for the first listed OEM id, e.g. a
			// configured size of 20 becomes 15.
			final float scale = defViewScale ? .75f : 1.0f;

			final TextView tv = new TextView(context);
			tv.setId(11211114);
			tv.setTextColor(ValueHolder.getThemeColor(11210112));
			tv.setTextSize(scale * FontConfig.getTextSize(11210112));
			tv.setTypeface(FontConfig.getTypeface(0));
			tv.setText(context.getString(R.string.APP_NAME));
			tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			tv.setSingleLine();
			tv.setBackgroundColor(0);
			tv.setPadding(0, 0, 0, 0);
			if (!logoShown) {
				tv.setClickable(true);
				tv.setOnClickListener(new AppNameClickListener(this));
			}
			// -2 is LayoutParams.WRAP_CONTENT, so the title is as wide as its text and 41 dp tall.
			LinearLayout.LayoutParams nameParam = new LinearLayout.LayoutParams(-2, (int) (41.0f * d));
			nameParam.gravity = Gravity.CENTER_VERTICAL;
			logo.addView(tv, nameParam);
		}

		final boolean showMenu = ValueHolder.isInitOem();

		// Stays 0 when there is no menu; the setup button anchors to it only when showMenu is
		// true, so 0 is never used as an anchor id.
		int layoutId = 0;

		if (showMenu)
		{
			layoutId = 11211115;

			TextView tvMenuBtn = new TextView(context);
			tvMenuBtn.setGravity(Gravity.CENTER);
			tvMenuBtn.setText(context.getString(R.string.RS_MENU));
			tvMenuBtn.setPadding(0, 0, 0, 0);
			tvMenuBtn.setId(layoutId);
			tvMenuBtn.setBackgroundColor(0x00000000);
			tvMenuBtn.setClickable(true);
			tvMenuBtn.setOnClickListener(new MenuClickListener(this));

			final RelativeLayout.LayoutParams menuParam = new RelativeLayout.LayoutParams(
					(int) (40.0f * d), (int) (40.0f * d));
			menuParam.setMargins(0, 0, (int) (right * d), 0);
			menuParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			menuParam.addRule(RelativeLayout.CENTER_VERTICAL);
			addView(tvMenuBtn, menuParam);
		}
		
		final ToggleIconButton setupBtn = new ToggleIconButton(context);
		final a_2 currState = new a_2();
		currState.a = 1;
		currState.d = ValueHolder.loadBitmapResource(R.drawable.list_btn_setup);
		setupBtn.setState(currState);

		setupBtn.setPadding(0, 0, 0, 0);
		setupBtn.setId(11211113);
		setupBtn.setBackgroundColor(0x00000000);
		setupBtn.setClickable(true);
		setupBtn.setOnClickListener(new SetupClickListener(this));

		final RelativeLayout.LayoutParams setupParam = new RelativeLayout.LayoutParams((int) (40.0f * d),
				(int) (40.0f * d));

		// Without a menu, setup takes the rightmost slot with the outer margin; with one, it sits
		// left of the menu, separated by middleGap.
		if (!showMenu) {
			setupParam.setMargins(0, 0, (int) (right * d), 0);
			setupParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		} else {
			setupParam.setMargins(0, 0, (int) (middleGap * d), 0);
			setupParam.addRule(RelativeLayout.LEFT_OF, layoutId);
		}
		setupParam.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(setupBtn, setupParam);

		final ToggleIconButton eventBtn = new ToggleIconButton(context);
		final a_2 currEvtState = new a_2();
		currEvtState.a = 1;
		currEvtState.d = iconCache.getBitmap(R.drawable.list_btn_event);			
		eventBtn.setState(currEvtState);
		eventBtn.setId(11211112);
		eventBtn.setPadding(0, 0, 0, 0);
		eventBtn.setBackgroundColor(0x00000000);
		eventBtn.setClickable(true);
		eventBtn.setOnClickListener(new EventClickListener(this));

		final RelativeLayout.LayoutParams calendarParam = new RelativeLayout.LayoutParams((int) (40.0f * d),
				(int) (40.0f * d));
		calendarParam.setMargins(0, 0, (int) (middleGap * d), 0);
		// Anchors to the setup button's id 11211113, so the two ids must stay in step; the event
		// button is always left of setup.
		calendarParam.addRule(RelativeLayout.LEFT_OF, 11211113);
		calendarParam.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(eventBtn, calendarParam);
		
		// The button is added even when hidden, so setEventHighlight still finds it and swaps its
		// image, but GONE keeps it out of the layout.
		if (!ValueHolder.isNewAndroidOem()) {
			eventBtn.setVisibility(View.GONE);
		}
        }

	public final void setEventHighlight(boolean isNew) {
		// Uses the id given in the constructor; findViewById returns null when no child has it,
		// which the check below tolerates.
		ToggleIconButton eventBtn = (ToggleIconButton) findViewById(11211112);

		if (eventBtn != null) {
			if (isNew) {
				eventBtn.setImage(iconCache.getBitmap(R.drawable.list_btn_event_new));
				eventBtn.requestLayout();
			} else {
				eventBtn.setImage(iconCache.getBitmap(R.drawable.list_btn_event));
			}

		}
	}
}
