/*
 * Push-to-talk button whose background, icon and text color come from a PushToTalkStyle.
 * Orientation picks between the portrait and landscape backgrounds.
 */
package com.zennenor.android.rasmobile.activity.alarm;

import android.content.Context;
import android.content.res.Configuration;

import com.zennenor.android.rasmobile.activity.widget.PressableIconLabel;
import com.siemens.android.ras.R;

public final class PushToTalkButton extends PressableIconLabel {

    /**
     * Portrait is read from the current configuration at construction, and onConfigurationChanged
     * updates it.
     */
    private PushToTalkStyle mode = PushToTalkStyle.Camera;
    private boolean portrait = true;

    public PushToTalkButton(Context context) {
        super(context);

        getLabel().setText(R.string.RS_PUSH_TO_TALK);
        getLabel().setTextSize(17.5f);

        // Any orientation other than landscape, including undefined, counts as portrait.
        portrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;

        // Applies the default Camera style so the button is fully styled at construction.
        setStyle(mode);
    }

    /**
     * The chosen style is stored so onConfigurationChanged can reapply it with the new background.
     */
    private void applyStyle(PushToTalkStyle mode, boolean portrait) {
        this.mode = mode;
        if (portrait) {
            setBackgroundResource(mode.resourceBackgroundDrawableP());
        } else {
            setBackgroundResource(mode.resourceBackgroundDrawableL());
        }
        getIcon().setImageResource(mode.resourceIconDrawable());
        getLabel().setTextColor(getResources().getColorStateList(mode.resourceTextColor()));
    }

    public final void setStyle(PushToTalkStyle mode) {
        applyStyle(mode, portrait);
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        portrait = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;
        applyStyle(mode, portrait);
    }

}
