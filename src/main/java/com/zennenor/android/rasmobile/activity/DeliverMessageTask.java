/*
 * A Runnable that forwards a message id and a Bundle to the target's onMessage. The target must
 * actually be a MessageBaseActivity, or the cast throws a ClassCastException.
 */
package com.zennenor.android.rasmobile.activity;

import android.os.Bundle;

import com.zennenor.android.rasmobile.activity.common.HandlerProvider;

final class DeliverMessageTask implements Runnable
{
    private HandlerProvider target;
    private int what;
    private Bundle data;

    DeliverMessageTask(HandlerProvider target, int what, Bundle data)
    {
        this.target = target;
        this.what = what;
        this.data = data;
    }

    @Override
    public final void run()
    {
        ((MessageBaseActivity) this.target).onMessage(this.what, this.data);
    }
}
