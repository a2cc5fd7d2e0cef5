/*
 * Builds the site list header in code. It places a star button on the right and, to its left, a
 * bar holding the arrangement toggle and a text with the registered site count. RelativeLayout
 * rules refer to fixed view ids, so any view placed LEFT_OF another needs that other view's id set
 * first. The expanded flag is static, so all headers and their arrangement listeners share one
 * state. Clicks go to the SiteHeaderCallback given to the constructor, and updateRegisteredText
 * refreshes the count later.
 */
package com.zennenor.android.rasmobile.activity.site;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.activity.widget.ToggleIconButton;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.siemens.android.ras.R;

@SuppressLint("ViewConstructor")
public class SiteHeaderView extends RelativeLayout
{
	@SuppressWarnings("unused")
	private static final String tag = SiteHeaderView.class.getSimpleName();

	/**
	 * Starts true, is toggled by SiteArrangementClickListener, and is read by
	 * SiteHeaderClickListener.
	 */
	static boolean expanded = true;
 
	/**
	 * May be null; both click listeners check for null before calling it.
	 */
	SiteHeaderCallback listener = null;

	public SiteHeaderView(Context context, SiteHeaderCallback listener)
	{
		super(context);
       
		DisplayMetrics metrics	= getResources().getDisplayMetrics();

		// The header's own id is also the key for looking up its theme background color.
		setId(11211200);
		this.listener = listener;
        setBackgroundColor(ValueHolder.getThemeColor(this.getId()));

		ToggleIconButton btnStarAll = new ToggleIconButton(context);

        // The state object receives two bitmaps loaded from drawable resources before it is handed
        // to the button.
        com.parse.a.b.a_2 btnStarstate = new com.parse.a.b.a_2();	        
  	  
  	  	btnStarstate.d = ValueHolder.loadBitmapResource(R.drawable.list_btn_favorit_n);
  	  	btnStarstate.e = ValueHolder.loadBitmapResource(R.drawable.list_btn_favorit_f);
      
        
  	  	btnStarAll.setState(btnStarstate);
        btnStarAll.setId(11211216);
        // A fully transparent background lets the header color show behind the star icon.
        btnStarAll.setBackgroundColor(0x00000000);              
        btnStarAll.setClickable(true);       
        btnStarAll.setOnClickListener(new SiteHeaderClickListener(this));       

        // Sizes are dp values multiplied by the screen density; for example, at density 2.0 the
        // star button is 88 by 64 pixels.
        RelativeLayout.LayoutParams paramStarAll = new RelativeLayout.LayoutParams((int) (44 * metrics.density), (int) (32 * metrics.density));
              
        paramStarAll.setMargins(0, 0, 0, 0);
        paramStarAll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(btnStarAll, paramStarAll);
        

        
		RelativeLayout main = new RelativeLayout(context);
        
        main.setId(11211201);
        main.setBackgroundColor(ValueHolder.getThemeColor(main.getId()));
        
        // The height is 2 pixels less than the star button, and the 1 pixel top and bottom margins
        // make up the difference. For example, at density 1.5 the bar is 46 pixels, which with 1 +
        // 1 margin equals the button's 48.
        RelativeLayout.LayoutParams param4Main = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int) (32 * metrics.density) - 2);
        
        param4Main.setMargins(1, 1, 0, 1);
        param4Main.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // LEFT_OF the star button's id keeps the bar from overlapping that button.
        param4Main.addRule(RelativeLayout.LEFT_OF, 11211216);
        addView(main, param4Main);
		
        RelativeLayout.LayoutParams paramOpt;
        
		ToggleIconButton btnArrangement	= new ToggleIconButton(context);
		// This is filled through single-letter fields that the code only assigns; theme colors and
		// the text size are looked up by numeric keys.
		com.parse.a.b.a_2 state			= new com.parse.a.b.a_2();
		
		state.b							= 1;
		state.a							= 0;
		state.c_3							= true;
		
		state.d							= ValueHolder.loadBitmapResource(R.drawable.list_arrow_down_n);
		state.e							= ValueHolder.loadBitmapResource(R.drawable.list_arrow_down_p);
		state.f							= ValueHolder.loadBitmapResource(R.drawable.list_arrow_up_n);
		state.g							= ValueHolder.loadBitmapResource(R.drawable.list_arrow_up_p);

		state.i							= true;
		state.m						= getResources().getString(R.string.RS_ARRANGEMENT);
		state.j							= ValueHolder.getThemeColor(11211213);
		state.k						= ValueHolder.getThemeColor(11211214);
		state.l							= FontConfig.getTextSize(11211215);
		state.n							= 11;
		state.o							= 5;
		state.p						= new Rect(0, 0, (int) (16 * metrics.density), 0);
		state.q							= (int) (128 * metrics.density);        
      
		btnArrangement.setState(state);      
		// The button is highlighted when collapsed, the same rule SiteArrangementClickListener
		// applies. press follows the highlight change here just as it does in the listener.
		btnArrangement.setHighlighted(expanded == false);
		btnArrangement.press();
		btnArrangement.setId(11211215);
		btnArrangement.setClickable(true);      
		btnArrangement.setOnClickListener(new SiteArrangementClickListener(this, btnArrangement));
        
		paramOpt = new RelativeLayout.LayoutParams((int) (120 * metrics.density), RelativeLayout.LayoutParams.FILL_PARENT);
        
		paramOpt.setMargins	(0, 0, (int) (8 * metrics.density), 0);
		paramOpt.addRule	(RelativeLayout.CENTER_VERTICAL);
        paramOpt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        
        main.addView(btnArrangement, paramOpt); 
        
		TextView txtRegistered = new TextView(context);

		txtRegistered.setId(11211211);
		// The count is read once here; call updateRegisteredText to refresh it after the site list
		// changes.
		txtRegistered.setText(getResources().getString(R.string.RS_REGISTERED) + " " + SiteListManager.getInstance().size());
		txtRegistered.setTextSize(FontConfig.getTextSize(11211211));
		txtRegistered.setTextColor(ValueHolder.getThemeColor(11211211));
		txtRegistered.setTypeface(FontConfig.getTypeface(Typeface.NORMAL));
		txtRegistered.setFocusable(true);
        
		paramOpt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		paramOpt.setMargins	((int) (12 * metrics.density), 0, 0, 0);
		paramOpt.addRule	(RelativeLayout.CENTER_VERTICAL);
		paramOpt.addRule	(RelativeLayout.ALIGN_PARENT_LEFT);
		// Sitting LEFT_OF the arrangement button keeps long text from running underneath it.
		paramOpt.addRule	(RelativeLayout.LEFT_OF, 11211215);
		
		main.addView(txtRegistered, paramOpt);
	}

	public final void updateRegisteredText() 
	{
		// Looked up by the id assigned in the constructor; the null check covers a header without
		// that child.
		TextView txtRegistered = (TextView)findViewById(11211211);

		if (txtRegistered != null) 
		{
			txtRegistered.setText(getResources().getString(R.string.RS_REGISTERED) + " " + SiteListManager.getInstance().size());
		}
	}	
}
