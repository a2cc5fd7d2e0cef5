/*
 * Builds a scrollable list with one row per entry in alarms, each row a label plus an On/Off
 * button pair, and an optional last row for the beep. Each alarm row's buttons get AlarmOnListener
 * and AlarmOffListener. These write the new value into states, which is the same array the caller
 * passed as values, and forward it to the StateListener. The beep row's buttons are kept in the
 * onButton and offButton fields so BeepOnListener and BeepOffListener can reach them through the
 * panel. In every row the selected button gets typeface 1 and the other gets typeface 0.
 */
package com.zennenor.android.rasmobile.activity.alarm;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.siemens.android.ras.R;

public final class AlarmOutputView extends ScrollView {
	/**
	 * Same array object as the constructor's values argument, indexed by alarm number; the alarm
	 * listeners write into it directly.
	 */
	boolean[] states = null;
	/**
	 * Holds only the beep row's buttons and stays null when score is false, because that row is
	 * then never built; alarm rows use local buttons.
	 */
	Button onButton = null; 
	Button offButton = null;
	
	public AlarmOutputView(Context context, int[] alarms, boolean[] values, boolean score, StateListener l) {
		super(context);
		buildItems(context, alarms, values, score, l);
	}
	
	private void buildItems(Context context, int[] alarms, boolean[] values, boolean score, StateListener l) {	
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		
		this.states = values;
		
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		
		final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.addView(root, lp);
		this.setBackgroundColor(Color.TRANSPARENT);
		
		// With a null values or alarms array no alarm rows are built, but the beep row can still
		// be added. Each alarms entry indexes states, so it must lie in 0..states.length-1 or an
		// ArrayIndexOutOfBoundsException is thrown. An entry listed twice gives two rows sharing
		// one state.
		if(states != null && alarms != null) {
			for(final int index: alarms) {
				// Each row is a fixed 40 dp tall, e.g. 80 px at density 2.0.
				LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams (LayoutParams.FILL_PARENT, (int) (40 * dm.density));
				
				// The row's initial On/Off selection comes from the caller's value at this index.
				boolean checked = states[index];
				
				DisplayMetrics metric = this.getResources().getDisplayMetrics();
				
				RelativeLayout button = new RelativeLayout(context);
				
				TextView text = new TextView (context, null,  android.R.attr.textAppearanceMedium);
				text.setTypeface(FontConfig.getTypeface(0));
				text.setId(11212210);
				text.setSingleLine();
				text.setEllipsize(TextUtils.TruncateAt.END);
				text.setPadding(0, 0, 0, 0);
				// Labels are one-based: alarm index 0 shows the string followed by 1.
				text.setText(this.getResources().getString(R.string.RS_ALARM_OUT) +" "+(index+1));
				RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp3.setMargins((int) (metric.density*10), 0, 0, 0);
				lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				lp3.addRule(RelativeLayout.CENTER_VERTICAL);
				// Keeps the label left of the button group, so long text is cut with an ellipsis
				// instead of running under the buttons. The id matches the one set on buttonLayout
				// below and is resolved within this row's RelativeLayout.
				lp3.addRule(RelativeLayout.LEFT_OF, 7824981);

				button.addView(text, lp3);
				
				LinearLayout buttonLayout = new LinearLayout(context);
				buttonLayout.setId(7824981);
				RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp4.setMargins(0, 0, (int) (metric.density*10), 0);
				lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lp4.addRule(RelativeLayout.CENTER_VERTICAL);
				button.addView(buttonLayout, lp4);
				
				Button onButton = new Button(context,null,  android.R.attr.textAppearanceButton);
				onButton.setBackgroundResource(R.drawable.mint_default_btn);
				onButton.setText(this.getResources().getString(R.string.RS_ON));
				onButton.setTypeface(FontConfig.getTypeface(0));
				onButton.setTextColor(this.getResources().getColorStateList(R.color.mint_default_btn_text));
				
				// A touch does not move focus to the button, so a single tap fires the click while
				// key navigation can still focus it.
				onButton.setFocusableInTouchMode(false); 
				onButton.setFocusable(true); 
				onButton.setClickable(true);
				onButton.setGravity(Gravity.CENTER);
				// Each button is 60 dp wide, e.g. 90 px at density 1.5, and as tall as its
				// content.
				LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams ((int) (60 * metric.density),LayoutParams.WRAP_CONTENT);
				
				buttonLayout.addView(onButton, lp6);
				
				Button offButton = new Button(context,null,  android.R.attr.textAppearanceButton);
				offButton.setBackgroundResource(R.drawable.mint_default_btn);
				offButton.setText(this.getResources().getString(R.string.RS_OFF));
				offButton.setTypeface(FontConfig.getTypeface(0));
				offButton.setTextColor(this.getResources().getColorStateList(R.color.mint_default_btn_text));
				
				offButton.setFocusableInTouchMode(false); 
				offButton.setFocusable(true); 
				offButton.setClickable(true);
				offButton.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams ((int) (60 * metric.density),LayoutParams.WRAP_CONTENT);
				
				buttonLayout.addView(offButton, lp7);

			    onButton.setOnClickListener(new AlarmOnListener(this, index, onButton, offButton, l));
			    offButton.setOnClickListener(new AlarmOffListener(this, index, offButton, onButton, l));

				states[index] = checked;
				// checked true selects On, false selects Off.
				onButton.setSelected(checked);
				offButton.setSelected(!checked);
				
				// Typeface follows the selection just set, matching what the listeners apply on
				// later clicks.
				onButton.setTypeface(FontConfig.getTypeface(onButton.isSelected() ? 1 : 0));
				offButton.setTypeface(FontConfig.getTypeface(offButton.isSelected() ? 1 : 0));
				
				root.addView(button, itemLp);
			}
		}

		// Without score the method ends here, leaving the beep button fields null.
		if(!score)return;
		{
			LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams (LayoutParams.FILL_PARENT, (int) (40 * dm.density));
			
			DisplayMetrics metric = this.getResources().getDisplayMetrics();
			
			RelativeLayout button = new RelativeLayout(context);
			
			TextView text = new TextView (context, null,  android.R.attr.textAppearanceMedium);
			text.setTypeface(FontConfig.getTypeface(0));
			text.setId(11212210);
			text.setSingleLine();
			text.setEllipsize(TextUtils.TruncateAt.END);
			text.setPadding(0, 0, 0, 0);
			text.setText(this.getResources().getString(R.string.RS_BEEP));
			RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp3.setMargins((int) (metric.density*10), 0, 0, 0);
			lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp3.addRule(RelativeLayout.CENTER_VERTICAL);
			lp3.addRule(RelativeLayout.LEFT_OF, 7824981);
			
			button.addView(text, lp3);
			
			LinearLayout buttonLayout = new LinearLayout(context);
			buttonLayout.setId(7824981);
			RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp4.setMargins(0, 0, (int) (metric.density*10), 0);
			lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp4.addRule(RelativeLayout.CENTER_VERTICAL);
			button.addView(buttonLayout, lp4);
			
			// Stored in fields rather than locals so the beep listeners can update both buttons
			// through the panel.
			this.onButton = new Button(context,null,  android.R.attr.textAppearanceButton);
			this.onButton.setBackgroundResource(R.drawable.mint_default_btn);
			this.onButton.setText(this.getResources().getString(R.string.RS_ON));
			this.onButton.setTypeface(FontConfig.getTypeface(0));
			this.onButton.setTextColor(this.getResources().getColorStateList(R.color.mint_default_btn_text));
			
			this.onButton.setFocusableInTouchMode(false); 
			this.onButton.setFocusable(true); 
			this.onButton.setClickable(true);
			this.onButton.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams ((int) (60 * metric.density),LayoutParams.WRAP_CONTENT);
			
			this.onButton.setOnClickListener(new BeepOnListener(this, l));
			buttonLayout.addView(this.onButton, lp6);
			
			this.offButton = new Button(context,null,  android.R.attr.textAppearanceButton);
			this.offButton.setBackgroundResource(R.drawable.mint_default_btn);
			this.offButton.setText(this.getResources().getString(R.string.RS_OFF));
			this.offButton.setTypeface(FontConfig.getTypeface(0));
			this.offButton.setTextColor(this.getResources().getColorStateList(R.color.mint_default_btn_text));
			
			this.offButton.setFocusableInTouchMode(false); 
			this.offButton.setFocusable(true); 
			this.offButton.setClickable(true);
			this.offButton.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams ((int) (60 * metric.density),LayoutParams.WRAP_CONTENT);
			
			this.offButton.setOnClickListener(new BeepOffListener(this, l));
			
			// The beep row always starts with Off selected; the caller supplies no initial value
			// for it.
			this.onButton.setSelected(false);
			this.offButton.setSelected(true);
			
			buttonLayout.addView(offButton, lp7);
			
			this.onButton.setTypeface(FontConfig.getTypeface(this.onButton.isSelected() ? 1 : 0));
			this.offButton.setTypeface(FontConfig.getTypeface(this.offButton.isSelected() ? 1 : 0));
			
			// Added after every alarm row, so the beep row is last.
			root.addView(button, itemLp);
		}
	}
	
}
