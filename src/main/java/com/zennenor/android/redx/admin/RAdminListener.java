package com.zennenor.android.redx.admin;

import com.zennenor.android.redx.annotation.JNIimplement;

/**
 * The type of RAdmin's _listener. No code sets or calls it.
 */
@JNIimplement
public interface RAdminListener {
}
