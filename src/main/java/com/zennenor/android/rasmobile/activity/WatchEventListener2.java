/*
 * Passes alarm-output and beep toggles from the alarm UI to the session. Each is passed only when
 * the watch activity reports support for that feature; otherwise the change is dropped silently.
 */
package com.zennenor.android.rasmobile.activity;

import com.zennenor.android.rasmobile.activity.alarm.StateListener;
import com.zennenor.android.rasmobile.redx.SessionManager;

final class WatchEventListener2 implements StateListener
{
    private WatchActivity activity;

    WatchEventListener2(WatchActivity watchActivity)
    {
        this.activity = watchActivity;
    }

    @Override
    public final void onAlarmChanged(int sensorIndex, boolean alarmState)
    {
        if ( this.activity.supportAlarmOut )
        {
            SessionManager.getInstance().setAlarmOut(sensorIndex, alarmState);
        }
    }

    @Override
    public final void onBeepChanged(boolean beepState)
    {
        if ( this.activity.supportAlarmBeep )
        {
            SessionManager.getInstance().setBeep(beepState);
        }
    }
}
