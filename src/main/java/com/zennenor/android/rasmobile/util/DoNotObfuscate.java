package com.zennenor.android.rasmobile.util;

/**
 * Marks a type whose name must stay as written (names that are reported as they are).
 */
public @interface DoNotObfuscate
{
}
