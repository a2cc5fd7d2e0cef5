package com.parse;

/**
 * Marker for the plain value holders of the usage statistics (ConfigValues, EventConfig...).
 */
public interface dn
{
}
