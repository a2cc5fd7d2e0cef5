/*
 * PushSyncTask calls one of these on the thread that runs it.
 */
package com.zennenor.android.rasmobile.push;

public interface PushSyncCallback
{
    void onSyncSuccess();
    void onSyncFailure();
}
