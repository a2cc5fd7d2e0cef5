/*
 * Chooses PushSyncTask's mode: a single-device registration change or a whole-list sync.
 */
package com.zennenor.android.rasmobile.push;

public enum PushTaskType
{
    REGISTRATION,
    SYNC
}
