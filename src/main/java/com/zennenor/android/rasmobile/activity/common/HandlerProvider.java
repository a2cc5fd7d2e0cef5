/*
 * Gives callers access to an implementer's android.os.Handler.
 */
package com.zennenor.android.rasmobile.activity.common;

import android.os.Handler;

public interface HandlerProvider {
    public Handler getHandler();
}
