/*
 * Holds the dewarp settings for one camera: an enabled flag, a channel, mount type, lens type and
 * field of view, and center and radius pairs. Unset ids and types are -1 (0xFF as a byte) and the
 * geometry is zero. clone goes through a private all-fields constructor, and toString turns the
 * mount and lens codes into names.
 */
package com.zennenor.android.redx;

import com.zennenor.android.redx.annotation.JNIimplement;

import java.util.Locale;

@JNIimplement
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class RVideoDewarpInfo {

    @JNIimplement
    private int _cameraId = -1;
    @JNIimplement
    private boolean _enabled = false;
    @JNIimplement
    private int _channelId = -1;
    @JNIimplement
    private byte _mountType = (byte)0xFF;
    @JNIimplement
    private short _cx = 0;
    @JNIimplement
    private short _cy = 0;
    @JNIimplement
    private short _rx = 0;
    @JNIimplement
    private short _ry = 0;
    @JNIimplement
    private byte _lensType = (byte)0xFF;
    @JNIimplement
    private short _lensFov = 0;

    public RVideoDewarpInfo() {
        // (byte)-1 widens back to the int -1, so these assignments match the field initializers;
        // 0xFF and -1 are the same byte.
        _cameraId = (byte)-1;

        _enabled = false;

        _channelId = (byte)-1;
        _mountType = (byte)-1;

        _cx = 0;
        _cy = 0;
        _rx = 0;
        _ry = 0;

        _lensType = (byte)-1;
        _lensFov = 0;
    }

    private RVideoDewarpInfo(int cameraId, boolean enabled, int channelId, byte mountType, short cx, short cy, short rx, short ry, byte lensType, short lensFov)
    {
        _cameraId = cameraId;

        _enabled = enabled;

        _channelId = channelId;
        _mountType = mountType;

        _cx = cx;
        _cy = cy;
        _rx = rx;
        _ry = ry;

        _lensType = lensType;
        _lensFov = lensFov;
    }

    public final boolean isEnabled()
    {
        return _enabled;
    }

    public final short getRx() {
        return _rx;
    }

    public final short getRy() {
        return _ry;
    }

    @Override
    public Object clone() {
        return new RVideoDewarpInfo(_cameraId, _enabled, _channelId, _mountType, _cx, _cy, _rx, _ry, _lensType, _lensFov);
    }

    @Override
    public String toString() {
        // Mount codes 0 to 2 and lens codes 0 to 3 get names; any other value, including the
        // default -1, prints UNKNOWN.
        return String.format(Locale.getDefault(), "%s:%02d: mount:%s, lens:%s,%d, center:%dx%d, radius:%dx%d", RVideoDewarpInfo.class.getSimpleName(), _cameraId,
                _mountType == 0 ? "WALL" : (_mountType == 1 ? "CEILING" : (_mountType == 2 ? "DESKTOP" : "UNKNOWN")),
                _lensType == 0 ? "EQUIDISTANT" : (_lensType == 1 ? "EQUISOLID" : (_lensType == 2 ? "ORTHOGRAPHIC" : (_lensType == 3 ? "STEREOGRAPHIC" : "UNKNOWN"))), _lensFov,
                _cx, _cy, _rx, _ry);
    }
}
