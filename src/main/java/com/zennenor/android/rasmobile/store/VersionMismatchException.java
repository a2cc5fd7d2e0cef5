/*
 * Thrown by parseSiteList when the document's version sorts after 3001.
 */
package com.zennenor.android.rasmobile.store;

public final class VersionMismatchException extends Exception {
}
