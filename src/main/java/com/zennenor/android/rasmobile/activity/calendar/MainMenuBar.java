/*
 * Builds the main toolbar as a ButtonBar of text buttons. The layout and PTZ buttons are added
 * only when those features are on. The calendar label, side margin and background depend on the
 * OEM flavor checks. The set...Visible methods pass their flag to setButtonEnabled by button id.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.widget.ButtonBar;
import com.zennenor.android.rasmobile.activity.widget.ButtonItem;
import com.siemens.android.ras.R;

public final class MainMenuBar extends ButtonBar
{
    public MainMenuBar(Context context)
    {
        super(context);

        //
        // 버튼 추가
        //

        Resources res = getResources();

        // Layout and PTZ are the only buttons built with the third argument true, and they use the
        // selectable text colour; the other three are created with false.
        if (ValueHolder.isMultiLayoutEnabled()) {
            addTextButton(11213511, R.drawable.mint_p_menu_layout, true, res.getString(R.string.RS_LAYOUT), R.color.mint_toolbar_btn_text_selectable);
        }

        addTextButton(11213512, R.drawable.mint_s_menu_event, false, res.getString(R.string.RS_EVENT), R.color.mint_toolbar_btn_text);

        String calendarString;
        if (ValueHolder.isGenericOem() || ValueHolder.isHdproOem()){
            calendarString = res.getString(R.string.RS_GOTO);
        } else {
            calendarString = res.getString(R.string.RS_CALENDAR);
        }

        addTextButton(11213513, R.drawable.mint_s_menu_calendar, false, calendarString, R.color.mint_toolbar_btn_text);
        addTextButton(11213514, R.drawable.mint_s_menu_camera, false, res.getString(R.string.RS_CAMERA), R.color.mint_toolbar_btn_text);

        if (ValueHolder.isPtzEnabled()) {
            addTextButton(11213515, R.drawable.mint_p_menu_ptz, true, res.getString(R.string.PTZ), R.color.mint_toolbar_btn_text_selectable);
        }

        DisplayMetrics metrics = res.getDisplayMetrics();

        // Values are in dp and converted below. At density 2.0 the button height becomes 52 * 2 =
        // 104 px, and the margin becomes 66 * 2 = 132 px or 20 * 2 = 40 px.
        int margin = (ValueHolder.isGenericOem() || ValueHolder.isHdproOem()) ? 66 : 20;

        layoutButtons(ViewGroup.LayoutParams.MATCH_PARENT, (int)(52 * metrics.density), (int)(margin * metrics.density));

        if (ValueHolder.isGenericOem() || ValueHolder.isHdproOem()){
            setBackgroundColor(Color.TRANSPARENT);
        } else {
            setBackgroundResource(R.drawable.live_p_menuback);
        }
    }

    /**
     * The layout button shares group 0 with the PTZ button, so clearing the selections releases it
     * without telling the listener; its next tap opens the selector again.
     */
    public final void deselectLayoutButton()
    {
        deselectAll();
    }

    /**
     * Returns what getButton gives for the PTZ id; when PTZ is disabled that button was never
     * added.
     */
    public final ButtonItem getPtzButton()
    {
        return getButton(11213515);
    }

    public final void setEventVisible(boolean visible)
    {
        setButtonEnabled(11213512, visible);
    }

    public final void setCalendarVisible(boolean visible)
    {
        setButtonEnabled(11213513, visible);
    }

    public final void setCameraVisible(boolean visible)
    {
        setButtonEnabled(11213514, visible);
    }

    /**
     * Mirrors the constructor: without multi-layout no button with this id was added, so nothing
     * is touched.
     */
    public final void setLayoutVisible(boolean visible)
    {
        if (ValueHolder.isMultiLayoutEnabled()) {
            setButtonEnabled(11213511, visible);
        }
    }

    public final void setPtzVisible(boolean visible)
    {
        if (ValueHolder.isPtzEnabled()) {
            setButtonEnabled(11213515, visible);
        }
    }
}
