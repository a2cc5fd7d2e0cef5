/*
 * A horizontal strip of 24 hour slots inside a scroll view, each with a numbered label above it.
 * The slot views get consecutive ids starting at R.id.slot0. TimelineClickListener uses those ids
 * to turn a click back into an hour index for selectionListener. setSlotVisibility uses them to
 * show or hide slots by index.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.activity.widget.StateListener;
import com.siemens.android.ras.R;

public final class TimelineBar extends HorizontalScrollView
{
    /**
     * Package-private so TimelineClickListener can read it; while it is null, clicks are ignored.
     */
    StateListener selectionListener = null;

    /**
     * One shared listener serves all 24 slots and tells them apart by view id.
     */
    private View.OnClickListener clickListener = new TimelineClickListener(this);

    public TimelineBar(Context context)
    {
        super(context);

        Resources res = getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(contentLayout);

        LinearLayout title = new LinearLayout(context);
        title.setBackgroundColor(0x00000000);

        LinearLayout scroller = new LinearLayout(context);
        scroller.setBackgroundResource(R.drawable.play_timelap_back);

        for (int i = 0; i < 24; ++i) {
            TextView titleView = new TextView(context);
            // Every label gets the same id, which serves only as the key for the theme colour
            // lookup on the next line.
            titleView.setId(R.id.SLT_THEME_BG_COLOR_01);
            titleView.setTypeface(FontConfig.getTypeface(0));
            titleView.setTextColor(ValueHolder.getThemeColor(titleView.getId()));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            titleView.setGravity(Gravity.BOTTOM);
            titleView.setText(String.format("%d", i));

            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams((int)(44 * metrics.density), LinearLayout.LayoutParams.WRAP_CONTENT);
            title.addView(titleView, titleParams);

            ImageView slotView = new ImageView(context);
            // The ids slot0 + 0 through slot0 + 23 must not be used by other views in this bar;
            // otherwise the click mapping and the findViewById lookups reach the wrong view.
            slotView.setId(R.id.slot0 + i);
            slotView.setImageResource(R.drawable.mint_timeline_recorded);
            slotView.setClickable(true);
            slotView.setFocusable(true);
            slotView.setFocusableInTouchMode(false);
            slotView.setScaleType(ImageView.ScaleType.FIT_XY);
            slotView.setOnClickListener(clickListener);

            LinearLayout.LayoutParams slotParams = new LinearLayout.LayoutParams((int)(44 * metrics.density), LinearLayout.LayoutParams.MATCH_PARENT);
            scroller.addView(slotView, slotParams);
        }

        // Both rows share the same fixed 1064 dp width and 8 dp side margins so the labels line up
        // over the slots; at density 2.0 that is 2128 px wide with 16 px margins.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams((int)(1064 * metrics.density), LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins((int)(8 * metrics.density), 0, (int)(8 * metrics.density), 0);
        contentLayout.addView(title, titleParams);

        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams((int)(1064 * metrics.density), (int)(40 * metrics.density));
        scrollParams.setMargins((int)(8 * metrics.density), 0, (int)(8 * metrics.density), 0);
        contentLayout.addView(scroller, scrollParams);
    }

    public final void setSelectionListener(StateListener listener)
    {
        selectionListener = listener;
    }

    /**
     * Index i controls slot i: true shows it, and false makes it INVISIBLE so it keeps its space
     * and the hours stay aligned. A null array changes nothing, and an index with no matching view
     * is skipped.
     */
    public final void setSlotVisibility(boolean[] available)
    {
        if (available != null) {
            for (int i = 0; i < available.length; ++i) {
                ImageView slotView = (ImageView)findViewById(R.id.slot0 + i);
                if (slotView != null) {
                    if (available[i]) {
                        slotView.setVisibility(View.VISIBLE);
                    } else {
                        slotView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }
}
