package com.zennenor.android.rasmobile.util;

import android.util.Base64;

/**
 * Base64 between bytes and their text form, into a caller's buffer; each returns the length
 * written.
 */
public final class ByteUtil
{
    private ByteUtil()
    {
    }

    /**
     * Decodes the Base64 text in into out; returns the decoded length, 0 for text that is not
     * Base64.
     */
    public static int decode(final byte[] out, final byte[] in)
    {
        byte[] decoded;
        try
        {
            decoded = Base64.decode(in, Base64.DEFAULT);
        }
        catch (IllegalArgumentException e)
        {
            return 0;
        }
        int length = Math.min(decoded.length, out.length);
        System.arraycopy(decoded, 0, out, 0, length);
        return length;
    }

    /**
     * Encodes in as Base64 text into out, at most out.length bytes; returns the length written.
     */
    public static int copyBounded(final byte[] out, final byte[] in)
    {
        byte[] encoded = Base64.encode(in, Base64.NO_WRAP);
        int length = Math.min(encoded.length, out.length);
        System.arraycopy(encoded, 0, out, 0, length);
        return length;
    }
}
