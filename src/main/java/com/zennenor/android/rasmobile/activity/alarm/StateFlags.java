/*
 * Holds an active flag and a pending flag for the talk state, with every access locked on the
 * instance so that the UI and other threads see consistent values.
 */
package com.zennenor.android.rasmobile.activity.alarm;

public final class StateFlags {

    private boolean active = false;
    private boolean pending = false;

    public final void clearPending() {
        synchronized(this) {
            pending = false;
        }
    }

    public final void setActive(boolean value) {
        synchronized(this) {
            active = value;
        }
    }

    public final void reset() {
        synchronized(this) {
            active = false;
            pending = false;
        }
    }

    public final boolean isActive() {
        synchronized (this) {
            return  active;
        }

    }

}
