/*
 * An EditText fills a transparent frame, with a clear button laid over its right edge.
 * ClearableFocusListener shows the button when the field gains focus with text in it and hides it
 * when focus leaves; ClearClickListener empties the field. Visibility changes only on focus
 * changes, so typing into a focused field does not show or hide the button.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.siemens.android.ras.R;

/***********************************
 * Clearable edit text
 * ****************************** */
public final class ClearableEditText extends FrameLayout {
    /**
     * Package-private so the two listeners can read and clear it.
     */
    EditText editText = null;
    private ImageButton clearButton = null;

    public ClearableEditText(Context context) {
        super(context);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // edit field (-- show clear button when focused)
        editText = new EditText(context);
        editText.setOnFocusChangeListener(new ClearableFocusListener(this));

        FrameLayout.LayoutParams layoutParam = new LayoutParams(
                LayoutParams.MATCH_PARENT
                , LayoutParams.MATCH_PARENT);

        addView(editText, layoutParam);

        // clear button
        ImageButton clearButton = new ImageButton(context);

        clearButton.setBackgroundColor(Color.TRANSPARENT);
        clearButton.setImageResource(R.drawable.mint_btn_clear);
        clearButton.setClickable(true);
        clearButton.setOnClickListener(new ClearClickListener(this));

        layoutParam = new LayoutParams(
                LayoutParams.WRAP_CONTENT
                , LayoutParams.WRAP_CONTENT);

        layoutParam.gravity = Gravity.RIGHT | Gravity.CENTER;
        // The 4 is in dp: at a density of 2.0 it gives an 8 px right margin.
        layoutParam.setMargins(0, 0, (int)(4.0f * dm.density), 0);

        // overlapped on edit
        addView(clearButton, layoutParam);
        // The local variable shadows the field; this assignment is what showClearButton and
        // hideClearButton act on.
        this.clearButton = clearButton;

        // Starts hidden; INVISIBLE keeps the button's space in the layout.
        clearButton.setVisibility(View.INVISIBLE);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public final EditText getEditText() {
        return editText;
    }

    public final void showClearButton() {
        clearButton.setVisibility(View.VISIBLE);
    }

    public final void hideClearButton() {
        clearButton.setVisibility(View.INVISIBLE);
    }
}
