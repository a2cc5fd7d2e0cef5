/*
 * An info row with a right-aligned Check button for a port value. The button stays out of sight
 * until setCheckValue supplies a non-zero value. Its click listener reads checkValue and the
 * owning FenQuerierActivity.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.siemens.android.ras.R;

final class CheckRowView extends InfoRowView
{
    int checkValue = 0;
    Button checkButton = null;
    
    final FenQuerierActivity activity;

    public CheckRowView(FenQuerierActivity activity, Context context, String title)
    {
        super(context, title);
        this.activity = activity;
        
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // -2 is WRAP_CONTENT, so the button sizes itself to its text.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        // A 4dp right margin converted to pixels with the screen density, e.g. 8px at density 2.0.
        params.setMargins(0, 0, (int) (4.0f * metrics.density), 0);
        // Rules 11 and 15 are RelativeLayout's ALIGN_PARENT_RIGHT and CENTER_VERTICAL.
        params.addRule(11);
        params.addRule(15);
        
        checkButton = new Button(context);
        checkButton.setTypeface(FontConfig.getTypeface(0));
        checkButton.setBackgroundResource(R.drawable.mint_default_btn);
        checkButton.setTextColor(getResources().getColorStateList(R.color.mint_default_btn_text));
        checkButton.setText("Check");
        // 4 is View.INVISIBLE: the button keeps its space but stays hidden until setCheckValue
        // runs.
        checkButton.setVisibility(4);
        checkButton.setLayoutParams(params);
        checkButton.setOnClickListener(new CheckButtonListener(this));
        addView(checkButton);
    }

    public final void setCheckValue(int n)
    {
        this.checkValue = n;
        this.checkButton.setText("Check");
        // 0 is VISIBLE and 8 is GONE, so a zero value removes the button from the layout entirely.
        this.checkButton.setVisibility(this.checkValue != 0 ? 0 : 8);
    }
}
