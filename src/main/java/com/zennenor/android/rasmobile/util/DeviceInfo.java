package com.zennenor.android.rasmobile.util;

/**
 * Describes this phone for the usage statistics; BaseActivity makes one on a return from the
 * background. The statistics are not sent (ParseUtil), so it holds nothing.
 */
public final class DeviceInfo
{
}
