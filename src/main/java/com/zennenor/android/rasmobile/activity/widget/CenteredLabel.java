/*
 * A transparent relative layout holding one AutoSizeTextView, centred with 20 dp side margins,
 * whose text setLabel replaces. The label takes its typeface, size and colour from FontConfig and
 * ValueHolder, keyed by 11210112, and is found again by that id.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.util.ScreenUtil;

/***********************************
 * 간편한 text single line label용
 * - 라벨 보이기
 * - 라벨 fitting 시키기 기능 포함
 * ****************************** */

public class CenteredLabel extends RelativeLayout {

    static {
        @SuppressWarnings("unused")
        Class<?> clazz = CenteredLabel.class;
        @SuppressWarnings("unused")
        String tag = clazz.getSimpleName();
    }

    public CenteredLabel(Context context) {
        super(context);

        setId(11210100);
        // The later setId call wins, so this layout's id is 11210111.
        setId(11210111);

        setBackgroundColor(Color.TRANSPARENT);

        // generic label
        AutoSizeTextView label = new AutoSizeTextView(context);

        label.setTypeface(FontConfig.getTypeface(0));
        label.setId(11210112);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontConfig.getTextSize(11210112));
        // Shrinking stops at three quarters of the configured size; a size of 16 gives a floor of
        // 12.
        label.setMinTextSize(FontConfig.getTextSize(11210112) * 3.0f / 4.0f);
        label.setTextColor(ValueHolder.getThemeColor(11210112));
        label.setGravity(Gravity.CENTER);
        label.setSingleLine();
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setPadding(0, 0, 0, 0);

        LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        layoutParam.setMargins(ScreenUtil.scaleDpToPixels(20.0f), 0, ScreenUtil.scaleDpToPixels(20.0f), 0);
        layoutParam.addRule(CENTER_IN_PARENT);
        addView(label, layoutParam);
    }

    public final void setLabel(String text) {
        // Looks the label up by its id; if nothing matches, the call does nothing.
        View view = findViewById(11210112);

        if(view != null) {
            ((TextView)view).setText(text);
        }
    }
}
