/*
 * Maps each push-to-talk style to its drawable and color resource ids, with separate backgrounds
 * for landscape (L) and portrait (P).
 */
package com.zennenor.android.rasmobile.activity.alarm;

import com.siemens.android.ras.R;

public enum PushToTalkStyle {
    Camera,
    NVR;

    final int resourceBackgroundDrawableL() {
        switch (this) {
            case Camera:
                return R.drawable.live_l_push2talk_back;
            case NVR:
                return R.drawable.live_l_push2talk_back_nvr;
        }
        // A constant without a case here returns 0; both current constants are covered.
        return 0;
    }

    final int resourceBackgroundDrawableP() {
        switch (this) {
            case Camera:
                return R.drawable.live_p_push2talk_back;
            case NVR:
                return R.drawable.live_p_push2talk_back_nvr;
        }
        return 0;
    }

    final int resourceIconDrawable() {
        switch (this) {
            case Camera:
                return R.drawable.live_push2talk_icon;
            case NVR:
                return R.drawable.live_push2talk_icon_nvr;
        }
        return 0;
    }

    final int resourceTextColor() {
        switch (this) {
            case Camera:
                return R.color.live_push2talk;
            case NVR:
                return R.color.live_push2talk_nvr;
        }
        return 0;
    }
}
