package com.zennenor.android.rasmobile.activity.widget;

/**
 * onPress on DOWN, onRelease on UP or CANCEL.
 */
public interface PressCallback {
    /**
     * 눌림 해제 시 호출
     */
    void onRelease();

    /**
     * 눌림 시 호출
     */
    void onPress();
}
