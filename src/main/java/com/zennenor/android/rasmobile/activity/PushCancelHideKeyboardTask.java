/*
 * Hides the soft keyboard after Cancel in the push address dialog. PushCancelListener schedules
 * it, and run reaches the activity and EditText through that listener's factory.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class PushCancelHideKeyboardTask extends TimerTask
{
    private PushCancelListener parent;

    PushCancelHideKeyboardTask(PushCancelListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void run()
    {
        InputMethodManager imm =
                (InputMethodManager) parent.factory.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(parent.factory.textInput.getWindowToken(), 0);
    }
}
