/*
 * Shows an AlertDialog whose view is a ConnectionFormView prefilled with the given address, port,
 * id and password. The positive button, labelled with the title, passes the form to
 * InputConfirmListener, which reports the id and password through the callback, while CANCEL only
 * closes the dialog.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class AddressInputDialog {
    private static String TAG;

    static {
        TAG = AddressInputDialog.class.getSimpleName();
    }

    public static void showAddressDialog(Context context, String title, String address, int port, String id, String password, InputResultCallback callback) {
        // The form keeps its address group hidden, so the user sees only the id and password
        // fields.
        ConnectionFormView form = new ConnectionFormView(context, 2);
        form.setAddress(address);
        form.setPort(port);
        form.setId(id);
        form.setPassword(password);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(form);
        builder.setPositiveButton(title, new InputConfirmListener(form, callback));
        builder.setNegativeButton("CANCEL", new InputCancelListener());
        builder.show();
    }
}
