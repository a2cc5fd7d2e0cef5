/*
 * Connection modes with fixed integer codes that match row positions in the connect dialog, with
 * labels taken from ValueHolder or string resources.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.content.Context;

import com.zennenor.android.rasmobile.ValueHolder;
import com.siemens.android.ras.R;

public enum ConnectMode {
    WATCH(0),
    SEARCH(1),
    CALL(2),
    CANCEL(3);

    private int _value = 0;

    private ConnectMode(int value) {
        this._value = value;
    }

    /**
     * Codes 0 to 2 map to their modes, and any other value, such as -1 or 7, becomes CANCEL.
     */
    public static ConnectMode fromInteger(int value) {
        ConnectMode mode;
        switch (value) {
            case 0:
                mode = WATCH;
                break;
            case 1:
                mode = SEARCH;
                break;
            case 2:
                mode = CALL;
                break;
            default:
                mode = CANCEL;
                break;
        }
        return mode;
    }

    /**
     * WATCH and SEARCH take their labels from ValueHolder and CALL from the RS_MAKE_A_CALL
     * resource. CANCEL has no label and returns the empty default, and context is read only for
     * CALL.
     */
    public final String toStringTranslated(Context context) {
        String value = "";
        switch (this._value) {
            case 0:
                return ValueHolder.getLiveLabel();
            case 1:
                return ValueHolder.getSearchLabel();
            case 2:
                return context.getString(R.string.RS_MAKE_A_CALL);
            case 3:
                return value;
            default:
                return value;
        }
    }
}
