/*
 * A clickable frame that shows an icon and, optionally, a text label, as described by a
 * ButtonConfig. bind builds the child views: it stores the config, creates the icon and label and
 * positions them, so setIconResource depends on it having run. ButtonBar reads the toggle,
 * group-member and group flags through the getters to drive selection, and the enabled and
 * selected overrides pass state down to the children.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennenor.android.rasmobile.activity.typeface.FontConfig;

public final class ButtonItem extends FrameLayout {
    private ButtonConfig config = new ButtonConfig();
    private Context context = null;
    private ImageView icon = null;
    private TextView label = null;

    /**
     * Constructor with context param
     *
     * @param context owner context
     */
    public ButtonItem(Context context) {
        super(context);

        this.context = context;

        // ButtonBar replaces this default id with the button's own id right after construction.
        setId(1911);
        setClickable(true);
        setFocusable(true);
    }

    public final void setIconResource(int icon) {
        // Requires bind to have run, since icon is created there.
        config.iconRes = icon;

        // runtime 시에 메인 아이콘 변경
        this.icon.setBackgroundResource(config.iconRes);
    }

    public final void bind(ButtonConfig config) {
        if(config != null) {
            // A null config keeps the current one, which is the default ButtonConfig at first.
            this.config = config;
        }

        // Each bind call adds new child views without removing the earlier ones.
        icon = new ImageButton(context);

        icon.setId(1912);
        // Not clickable, so the tap is left to this frame, which holds the click listener.
        icon.setClickable(false);
        icon.setFocusable(true);
        icon.setPadding(0, 0, 0, 0);

        LayoutParams layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        addView(icon, layoutParam);

        icon.setBackgroundResource(this.config.iconRes);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)icon.getLayoutParams();

        if(params == null) {
            params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        // With a label the icon sits at top centre and the label at bottom centre; without one the
        // icon is centred.
        params.gravity = this.config.hasLabel ? Gravity.TOP|Gravity.CENTER_HORIZONTAL : Gravity.CENTER;

        icon.setLayoutParams(params);
        icon.setVisibility(View.VISIBLE);

        if(this.config.hasLabel) {
            label = new TextView(context);
            label.setId(1913);
            label.setClickable(false);
            label.setFocusable(true);
            label.setPadding(0, 0, 0, 0);

            layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            addView(label, layoutParam);

            // An empty label leaves the text unset; config.label must not be null here.
            if(this.config.label.length() > 0) {
                label.setText(this.config.label);
            }

            // textColorRes is read as a colour state list, so the label colour can follow the
            // selected and enabled states that are forwarded below.
            label.setTextColor(getResources().getColorStateList(this.config.textColorRes));
            label.setTypeface(FontConfig.getTypeface(0));     // thin font
            label.setSingleLine();

            params = (FrameLayout.LayoutParams)label.getLayoutParams();

            if(params == null) {
                params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }

            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

            label.setLayoutParams(params);
            label.setVisibility(View.VISIBLE);
        }
    }

    /**
     * is button group?
     *
     * @return button is group member?
     */
    public final boolean isGroupMember() {
        return config.groupMember;
    }

    /**
     * is toggle?
     *
     * @return is toggle
     */
    public final boolean isToggle() {
        return config.toggle;
    }

    /**
     * get group
     *
     * @return the group
     */
    public final int getGroup() {
        return config.group;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Forwarded so the icon's state drawables match the frame; the null check allows calls
        // before bind.
        if(icon != null) {
            icon.setEnabled(enabled);
        }

        if(label != null) {
            label.setEnabled(enabled);
        }
    }

    @Override
    public final void setSelected(boolean selected) {
        super.setSelected(selected);

        // Forwarded so the icon and label show the selection; the null checks allow calls before
        // bind.
        if(icon != null) {
            icon.setSelected(selected);
        }

        if(label != null) {
            label.setSelected(selected);
        }
    }
}
