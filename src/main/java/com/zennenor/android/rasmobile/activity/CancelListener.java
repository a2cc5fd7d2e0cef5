package com.zennenor.android.rasmobile.activity;

import android.content.DialogInterface;
import android.util.SparseArray;

/**
 * Cancelling the progress dialog abandons the request: it is reported, cancelled, marked, stripped
 * of other connections, removed, and the activity finishes.
 */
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
        // Result 0 is reported before the request is cancelled.
        this.activity.notifyResult(this.requestId, 0, null);
        this.activity.cancelRequest(this.requestId);
        this.activity.dismissProgress(this.requestId);
        
        SparseArray arr = activity.connections;
        synchronized (arr)
        {
            if (activity.connections.size() > 0)
            {
                // Whenever connections is non-empty it must contain requestId. Otherwise get()
                // returns null and setState throws.
                ConnectionThread connectionThread = (ConnectionThread)activity.connections.get(requestId);
                connectionThread.setState(3);
            }
            // With a single entry, nothing is removed.
            if (1 < activity.connections.size())
            {
                // Drop every connection except the cancelled one; walk backwards so removals keep indexes valid.
                int n = activity.connections.size();
                for (int i = n - 1; i >= 0; --i)
                {
                    int n2 = activity.connections.keyAt(i);
                    if (n2 == requestId) continue;
                    activity.connections.remove(n2);
                }
            }
        }
        activity.removeRequest(requestId);
        activity.finish();
    }
}
