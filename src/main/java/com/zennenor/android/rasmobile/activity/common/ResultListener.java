/*
 * Callback receiving an integer result code together with an Android Bundle of extra data.
 */
package com.zennenor.android.rasmobile.activity.common;

import android.os.Bundle;

public interface ResultListener {
    public void onResult(int resultCode, Bundle bundle);
}
