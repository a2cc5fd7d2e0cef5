/*
 * Framed button that shows an icon and an optional one-line label, with its look driven by an a_2
 * state object. setState places and reveals the icon and, when i is set, the label inside its
 * RelativeLayout. The touch listener then maps down to -1 and up or cancel to 1 and passes that to
 * applyState. applyState swaps bitmaps when a is 0 or applies a color filter when a is 1, then
 * recolors the label. setHighlighted only records a flag that the next applyState reads.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.parse.a.b.a_2;

public final class ToggleIconButton extends FrameLayout implements View.OnTouchListener 
{
	/**
	 * Starts as a fresh a_2 so that applyState and setImage have an object before setState is
	 * called.
	 */
	private a_2 state = new a_2();		
	private boolean pressed = false;

	// view ids
	private static final int IMAGE_VIEW = 0x00002001;
	/**
	 * The ids only need to be distinct inside this button, since every lookup is findViewById on
	 * this button.
	 */
	private static final int TEXT_VIEW = 0x00002002;
	private static final int RELATIVE_LAYOUT = 0x00002003;

	public ToggleIconButton(Context context) 
	{
		super(context);

		ImageView iconView = new ImageView(context);
		iconView.setId(IMAGE_VIEW);
		// The icon and the label container both stay GONE until setState shows them.
		iconView.setVisibility(GONE);
		iconView.setPadding(0, 0, 0, 0);

		FrameLayout.LayoutParams iconViewParms = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		addView(iconView, iconViewParms);

		RelativeLayout relaLayout = new RelativeLayout(context);
		relaLayout.setId(RELATIVE_LAYOUT);
		relaLayout.setBackgroundColor(Color.TRANSPARENT);
		relaLayout.setVisibility(GONE);
		FrameLayout.LayoutParams relaLayoutParms = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		addView(relaLayout, relaLayoutParms);
		
		TextView textView = new TextView(context, null, android.R.attr.textAppearanceSmall);
		textView.setId(TEXT_VIEW);
		textView.setPadding(0, 0, 0, 0);
		textView.setSingleLine();
		
		RelativeLayout.LayoutParams textViewParms = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		relaLayout.addView(textView, textViewParms);

		// The button listens to its own touches; onTouch does not consume them, so normal click
		// handling still runs.
		setOnTouchListener(this);
	}
	
	// checked: 1 = released, -1 = touched down, 0 = other
	private void applyState(int checked)
	{
		// A 0 from a move leaves the image and filter as they are in both modes, and an a other
		// than 0 or 1 changes no icon.
		switch (state.a) 
		{
		case 0:
			Bitmap image = state.d;			
			Bitmap clickBitmap = state.e;			
			// When c_3 is set and the button is highlighted, f and g replace d and e as the
			// released and touched bitmaps.
			if (state.c_3 && pressed) 
			{
				image = state.f;
				clickBitmap = state.g;				
			}
			ImageView imageView = (ImageView) findViewById(IMAGE_VIEW);
			if (checked == 1)
				imageView.setImageBitmap(image);
			else if (checked == -1)
				imageView.setImageBitmap(clickBitmap);
			break;
			
		case 1:
			ImageView mainIcon = (ImageView) findViewById(IMAGE_VIEW);
			
			if (checked == 1)
				mainIcon.setColorFilter(0);
			else if (checked == -1)
				mainIcon.setColorFilter(state.h);				
			break;
		}

		if (state.i)
		{
			TextView textView = (TextView) findViewById(TEXT_VIEW);
			if (textView != null)
			{
				if (checked == 1)
				{
					textView.setTextColor(state.j);
				}
				else if (checked == -1)
				{
					// A transparent k leaves the label in its released color while the button is
					// touched.
					if (state.k != Color.TRANSPARENT)
					{
						textView.setTextColor(state.k);
					}
				}
			}
		}		
	}
	
	/**
	 * Applies the released look, for example to refresh the icon after setHighlighted changes
	 * which bitmaps apply.
	 */
	public final void press()
	{
		applyState(1);
	}

	public final void setImage(Bitmap image)
	{
		ImageView iconView = (ImageView) findViewById(IMAGE_VIEW);
		if (iconView == null)
			return;
				
		state.d = image;
		iconView.setImageBitmap(state.d);
	}
	
	public final void setState(a_2 state) 
	{
		// A null argument keeps the current state but still reapplies it to the views.
		if (state!=null)
		{
			this.state = state;
		}
		
		// set image
		ImageView iconView = (ImageView) findViewById(IMAGE_VIEW);
		if (iconView != null) 
		{
			iconView.setImageBitmap( this.state.d );
			
			FrameLayout.LayoutParams iconParms = (LayoutParams) iconView.getLayoutParams();
			if (iconParms==null)
			{
				iconParms = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			}
			// When b is 1, the icon is centered vertically and pushed right if a label is shown,
			// and the label block sits at the left. Otherwise the icon is centered horizontally
			// and moved to the top if there is a label, and the label sits at the bottom.
			iconParms.gravity = (this.state.b == 1) ? (Gravity.CENTER_VERTICAL | ((this.state.i) ? Gravity.RIGHT : 0)) : (Gravity.CENTER_HORIZONTAL | ((this.state.i) ? Gravity.TOP : 0));
			iconView.setLayoutParams(iconParms);				
			iconView.setVisibility(VISIBLE);
		}

		// set text
		if (this.state.i)
		{
			// text view
			TextView textView = (TextView) findViewById(TEXT_VIEW);
			if (textView != null)
			{
				textView.setId(TEXT_VIEW);

				textView.setText(this.state.m);
				
				// A size of 0 or less keeps the default size from the small text appearance.
				if (this.state.l > 0)
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.state.l);
				textView.setTextColor(this.state.j);				
				textView.setTypeface(FontConfig.getTypeface(0));
				textView.setSingleLine();

				if (this.state.o != 0)
					textView.setGravity(this.state.o);
			
				// q and r give the label's width and height. n, when not 0, is added as a single
				// RelativeLayout rule, and p supplies the margins when present.
				RelativeLayout.LayoutParams textParms = new RelativeLayout.LayoutParams(this.state.q, this.state.r);
				if (this.state.n != 0)
				{
					textParms.addRule(this.state.n); 
				}
				if (this.state.p != null)
				{
					textParms.setMargins(this.state.p.left, this.state.p.top, this.state.p.right, this.state.p.bottom);
				}
				textView.setLayoutParams(textParms);
			}

			// relative layout
			RelativeLayout relaLayout = (RelativeLayout) findViewById(RELATIVE_LAYOUT);
			if (relaLayout!=null)
			{
				FrameLayout.LayoutParams relaParms = (FrameLayout.LayoutParams) relaLayout.getLayoutParams();
				if (relaParms==null)
				{
					relaParms = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				}
				relaParms.gravity = (this.state.b == 1) ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
				relaLayout.setLayoutParams(relaParms);
				relaLayout.setVisibility(VISIBLE);
			}			
		}
	}
	
	public final void setHighlighted(boolean highlighted)
	{
		this.pressed = highlighted;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) 
	{
		int checked = 0;
		if (MotionEvent.ACTION_DOWN == event.getAction()) 
		{
			checked = -1;
		} 
		else if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction())
		{
			checked = 1;
		}
		applyState(checked);
		// Returning false leaves the event to the view's own handling, so click listeners still
		// fire.
		return false;
	}
}
