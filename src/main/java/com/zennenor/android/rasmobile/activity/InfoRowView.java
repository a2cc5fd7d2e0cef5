/*
 * A 40dp-high row made of a right-aligned title and a left-aligned value text that split the width
 * evenly, with colors and fonts from ValueHolder and FontConfig. Subclasses such as CheckRowView
 * add more views onto the row. getValueText and setValueText read and write only the value half.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;

class InfoRowView extends RelativeLayout
{
    private TextView titleView = null;
    private TextView valueView = null;

    public InfoRowView(Context context, String titleText)
    {
        super(context);
        
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.setBackgroundColor(ValueHolder.getThemeColor(11212300));
        
        LinearLayout rowLayout = new LinearLayout(context);
        // -1 is MATCH_PARENT. The height is 40 times the density in pixels, e.g. 120px at density
        // 3.0.
        rowLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, (int)(40.0f * metrics.density)));
        this.addView(rowLayout);
        
        // Zero width with weight 1 gives each of the two text views half of the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1);
        params.weight = 1.0f;
        // 21 is Gravity.RIGHT | CENTER_VERTICAL (5 | 16), so the title sits against the middle of
        // the row.
        params.gravity = 21;
        
        titleView = new TextView(context);
        titleView.setText(titleText);
        titleView.setTextSize(2, FontConfig.getTextSize(11212310));
        titleView.setTextColor(ValueHolder.getThemeColor(11212310));
        titleView.setTypeface(FontConfig.getTypeface(0));
        titleView.setGravity(21);
        titleView.setLayoutParams(params);
        rowLayout.addView(titleView);
        
        params = new LinearLayout.LayoutParams(0, -1);
        params.weight = 1.0f;
        // 19 is Gravity.LEFT | CENTER_VERTICAL (3 | 16), which mirrors the title so that the two
        // texts meet at the centre.
        params.gravity = 19;
        // A 4dp gap keeps the value text from touching the title.
        params.leftMargin = (int)(4.0f * metrics.density);
        
        valueView = new TextView(context);
        valueView.setTextSize(2, FontConfig.getTextSize(11212310));
        valueView.setTextColor(ValueHolder.getThemeColor(11212310));
        valueView.setTypeface(FontConfig.getTypeface(0));
        valueView.setGravity(19);
        valueView.setLayoutParams(params);
        valueView.setFocusable(true);
        rowLayout.addView(valueView);
        
        // These are LinearLayout params, which suit a LinearLayout parent. The 1px bottom margin
        // leaves a thin line of the parent showing between stacked rows.
        params = new LinearLayout.LayoutParams(-1, (int)(40.0f * metrics.density));
        params.setMargins(0, 0, 0, 1);
        this.setLayoutParams(params);
    }

    public final String getValueText()
    {
        return this.valueView.getText().toString();
    }

    public final void setValueText(String valueText)
    {
        this.valueView.setText(valueText);
    }
}
