/*
 * Maps one hex character to its value, with 'A' giving 10, and formats a byte as two uppercase hex
 * digits, so -1 gives FF.
 */
package com.zennenor.android.redx.util;

public class HexUtils {

    private static final String TAG = HexUtils.class.getSimpleName();

    public static int hexValue(char hex) {
        if ('0' <= hex && hex <= '9') {
            return (int) ((hex - '0') & 0xFF);
        }

        return (int) ((hex - 'A' + 10) & 0xFF);
    }

    public static String byteToHex(byte dec) {
        return String.format("%02X", dec);
    }
}
