/*
 * Shows numbered toggle buttons, 1 up to count, in rows of eight beneath a select-all row, and
 * reports which are selected as a boolean array. A button's selection is its View selected state.
 * selectedCount tracks how many are selected, so each click can update the select-all checkbox
 * without rescanning. SelectAllListener shares buttons, buttonCount and selectedCount so it can
 * set every button at once. The starting state comes from the array passed to the constructor,
 * with null meaning all selected.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.settingitem.CheckBoxRow;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public final class NumberGridView extends LinearLayout implements
        View.OnClickListener {
    private Context context = null;

    /**
     * Number of real buttons; buttons holds more when count is not a multiple of eight.
     */
    int buttonCount = 0;
    /**
     * How many of the first buttonCount buttons are selected; onClick and SelectAllListener keep
     * it current.
     */
    int selectedCount = 0;
    private CheckBoxRow selectAllBox = null;
    ArrayList<Button> buttons = new ArrayList<Button>();

    /**
     * When selection is non-null it must have at least count entries, because it is read by index
     * up to count - 1.
     */
    public NumberGridView(Context context, int count, boolean[] selection) {
        super(context);

        this.context = context;
        buttonCount = count;
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ValueHolder.getThemeColor(11212200));

        selectAllBox = new CheckBoxRow(context, true,
                new SelectAllListener(this));
        selectAllBox.setTitle(res.getString(R.string.RS_ALL));
        selectAllBox.setTitleColor(ValueHolder.getThemeColor(11214112));
        selectAllBox.setRightMargin((int) (8 * dm.density));
        selectAllBox.setGravity(Gravity.CENTER_VERTICAL
                | Gravity.RIGHT);

        LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        param.setMargins(0, (int) (8 * dm.density), 0, (int) (8 * dm.density));

        addView(selectAllBox, param);// 제일상단 전체선택

        // rows of 8 buttons; at least one row is always added
        int remaining = buttonCount;
        LinearLayout row = null;

        do {
            row = createRow(this.context, buttons);
            addView(row);

            // For count 20, remaining goes 20, 12, 4, -4, so three rows make 24 buttons; count 16
            // stops at 0 after two rows.
            remaining -= 8;
        } while (remaining > 0);

        // hide the unused buttons of the last row
        for (int i = remaining + buttons.size(); i < buttons.size(); i++) {
            // With 24 buttons and remaining -4 this starts at 20, hiding the buttons labelled 21
            // to 24. INVISIBLE keeps their space so the last row stays aligned with the others.
            buttons.get(i).setVisibility(View.INVISIBLE);
        }

        // A null selection counts as all selected; otherwise a single false entry among the first
        // buttonCount clears this flag.
        boolean isAllSelected = true;

        if (selection != null) {
            for (int i = 0; i < buttonCount; i++) {
                if (!selection[i]) {
                    isAllSelected = false;
                    break;
                }
            }
        }

        selectAllBox.setChecked(isAllSelected);

        if (selectAllBox.isChecked()) {
            for (int i = 0; i < buttonCount; i++) {
                buttons.get(i).setSelected(true);
            }

            selectedCount = buttonCount;
        } else {
            // Partial selection: each button copies its entry, and the true entries are counted.
            selectedCount = 0;

            for (int i = 0; i < buttonCount; i++) {
                if (selection != null) {
                    buttons.get(i).setSelected(selection[i]);
                    if (selection[i]) {
                        selectedCount++;
                    }
                } else {
                    buttons.get(i).setSelected(false);
                }
            }
        }

    }

    /**
     * Adds eight buttons to buttons and to a new horizontal row. Labels continue after the buttons
     * already made, so the second row is labelled 9 to 16.
     */
    private LinearLayout createRow(Context context, ArrayList<Button> buttons) {
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();

        LinearLayout ll = new LinearLayout(context);
        Button button = null;
        int id = buttons.size() + 1;
        LayoutParams param = null;

        int btnMargin = (int) (4 * dm.density);

        // If 32 dp is 96 px and 8 dp is 24 px, a 1080-pixel screen gives (1080 - 96) / 8 - 24
        // = 99 pixels. The 32 pairs with the row's two 16dp side margins.
        int btnWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.scaleDpToPixels(32.0F)) / 8 - ScreenUtil.scaleDpToPixels(8.0F);

        for (int i = 0; i < 8; i++, id++) {
            button = new Button(context, null, android.R.attr.textAppearanceButton);
            button.setBackgroundResource(R.drawable.mint_default_btn);
            button.setTextColor(getResources().getColorStateList(R.color.mint_default_btn_text));

            button.setClickable(true);
            button.setFocusable(true);
            button.setSingleLine();
            button.setFocusableInTouchMode(false);
            button.setSelected(false);
            button.setTypeface(FontConfig.getTypeface(0));
            button.setGravity(Gravity.CENTER);
            button.setText("" + id);
            button.setOnClickListener(this);

            param = new LayoutParams(btnWidth, btnWidth);
            // Weight 1 lets the eight buttons share any leftover row width equally on top of
            // btnWidth.
            param.weight = 1;
            param.gravity = Gravity.CENTER;
            param.setMargins(btnMargin, 0, btnMargin, 0);

            button.setPadding(0, 0, 0, 0);
            button.setLayoutParams(param);

            ll.addView(button);
            buttons.add(button);
        }

        LayoutParams llParam = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        // The 8dp bottom margin is the gap between rows.
        llParam.setMargins((int) (16 * dm.density), 0,
                (int) (16 * dm.density), (int) (8 * dm.density));

        ll.setLayoutParams(llParam);

        return ll;
    }

    /**
     * Entry i is the state of the button labelled i + 1; the hidden filler buttons are left out.
     */
    public boolean[] getSelection() {
        boolean[] selection = new boolean[buttonCount];

        for (int i = 0; i < selection.length; i++) {
            selection[i] = buttons.get(i).isSelected();
        }

        return selection;
    }

    /**
     * Scans the buttons themselves rather than relying on selectedCount.
     */
    public boolean isNoneSelected() {
        boolean isNoneSelected = true;

        for (int i = 0; i < buttonCount; i++) {
            if (buttons.get(i).isSelected()) {
                isNoneSelected = false;
                break;
            }
        }

        return isNoneSelected;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View v) {
        // Flips the clicked button and moves selectedCount by one. The select-all row is checked
        // exactly when the count reaches buttonCount; with 20 buttons and 19 selected, one more
        // click checks it.
        boolean isSelected = !v.isSelected();

        if (isSelected) {
            selectedCount++;
        } else {
            selectedCount--;
        }

        selectAllBox.setChecked(selectedCount == buttonCount ? true : false);
        v.setSelected(isSelected);
    }

}
