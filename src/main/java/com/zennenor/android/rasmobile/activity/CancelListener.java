/*
 * Reacts to the user cancelling a network progress dialog. It records a disconnect, marks the
 * request cancelled and closes the dialog, then updates the shared progressThreads map under that
 * map's lock. Last, it aborts the request and finishes the activity.
 */
package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;
import android.util.SparseArray;

final class CancelListener implements DialogInterface.OnCancelListener
{
    private NetworkBaseActivity activity;
    private int requestId;
    
    CancelListener(NetworkBaseActivity networkBaseActivity, int taskId)
    {
        this.activity = networkBaseActivity;
        this.requestId = taskId;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface)
    {
        this.activity.setDisconnectInfo(this.requestId, 0, null);
        this.activity.markCancelled(this.requestId);
        this.activity.dismissProgressDialog();
        
        // The lock is the map itself, so any other code that changes progressThreads must hold the
        // same lock for this block to see a stable size.
        SparseArray arr = activity.progressThreads;
        synchronized (arr)
        {
            if (activity.progressThreads.size() > 0)
            {
                // Whenever progressThreads is non-empty it must contain requestId. Otherwise get()
                // returns null and setState throws.
                ConnectionThread connectionThread = (ConnectionThread)activity.progressThreads.get(requestId);
                connectionThread.setState(3);
            }
            // Example: with keys {4, 7, 9} and requestId 7, only {7} is left; with a single entry
            // nothing is removed.
            if (1 < activity.progressThreads.size())
            {
                // Drop every connection except the cancelled one; walk backwards so removals keep indexes valid.
                int n = activity.progressThreads.size();
                for (int i = n - 1; i >= 0; --i)
                {
                    int n2 = activity.progressThreads.keyAt(i);
                    if (n2 == requestId) continue;
                    activity.progressThreads.remove(n2);
                }
            }
        }
        // The abort and the finish run after the lock is released, so the lock is not held across
        // either call.
        activity.abortRequest(requestId);
        activity.finish();
    }
}
