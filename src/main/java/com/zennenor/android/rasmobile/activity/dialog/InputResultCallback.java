/*
 * Receives the id and password typed into the address dialog when the user confirms.
 */
package com.zennenor.android.rasmobile.activity.dialog;

public interface InputResultCallback {
    void onResult(String id, String password);
}
