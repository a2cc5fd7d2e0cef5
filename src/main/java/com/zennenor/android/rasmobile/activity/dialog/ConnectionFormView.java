/*
 * A scrollable form built entirely in code, with an address group (address, port and two
 * checkboxes) and a credential group (id and password); only the credential group is made visible.
 * Setters prefill the fields and getters read their current text, so AddressInputDialog fills the
 * form before showing it and InputConfirmListener reads it on confirm.
 */
package com.zennenor.android.rasmobile.activity.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

final class ConnectionFormView extends ScrollView {
    private EditText addressField = null;
    private EditText portField = null;
    private CheckBox dvrnsCheck = null;
    private CheckBox unityPortCheck = null;
    private EditText idField = null;
    private EditText passwordField = null;
    private LinearLayout addressGroup = null;
    private LinearLayout credentialGroup = null;

    /**
     * The layout numbers are Android constants: -1 is MATCH_PARENT, -2 is WRAP_CONTENT,
     * orientation 1 is vertical, and visibility 8 is GONE while 0 is VISIBLE.
     */
    public ConnectionFormView(Context context, int fields) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        LinearLayout root = new LinearLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        root.setOrientation(1);
        // A ScrollView may hold only one direct child, so both groups go inside this vertical
        // root.
        addView(root);
        this.addressGroup = new LinearLayout(context);
        this.addressGroup.setOrientation(1);
        // This group is set to GONE and the constructor never shows it again, so address, port and
        // both checkboxes stay off screen, although their values can still be set and read.
        this.addressGroup.setVisibility(8);
        root.addView(this.addressGroup, new LinearLayout.LayoutParams(-1, -2));
        this.credentialGroup = new LinearLayout(context);
        this.credentialGroup.setOrientation(1);
        // The credential group stays hidden while it is built and is revealed at the end of the
        // constructor.
        this.credentialGroup.setVisibility(8);
        root.addView(this.credentialGroup, new LinearLayout.LayoutParams(-1, -2));
        TextView addressLabel = new TextView(context);
        addressLabel.setText("Address");
        this.addressGroup.addView(addressLabel, new LinearLayout.LayoutParams(-1, -2));
        this.addressField = new EditText(context);
        this.addressField.setText("");
        this.addressField.setSingleLine();
        this.addressGroup.addView(this.addressField, new LinearLayout.LayoutParams(-1, -2));
        TextView portLabel = new TextView(context);
        portLabel.setText("Port");
        this.addressGroup.addView(portLabel, new LinearLayout.LayoutParams(-1, -2));
        this.portField = new EditText(context);
        this.portField.setSingleLine();
        // The port starts as the text "8016" until setPort replaces it.
        this.portField.setText(String.valueOf(8016));
        this.addressGroup.addView(this.portField, new LinearLayout.LayoutParams(-1, -2));
        this.unityPortCheck = new CheckBox(context);
        this.unityPortCheck.setChecked(false);
        this.unityPortCheck.setText("Use unity port");
        // Both checkboxes start unchecked and hidden, and nothing in this class checks them.
        this.unityPortCheck.setVisibility(8);
        this.addressGroup.addView(this.unityPortCheck);
        this.dvrnsCheck = new CheckBox(context);
        this.dvrnsCheck.setChecked(false);
        this.dvrnsCheck.setText("Use DVRNS");
        this.dvrnsCheck.setVisibility(8);
        this.addressGroup.addView(this.dvrnsCheck);
        TextView idlabel = new TextView(context);
        idlabel.setText("Id");
        this.credentialGroup.addView(idlabel, new LinearLayout.LayoutParams(-1, -2));
        this.idField = new EditText(context);
        this.idField.setSingleLine();
        this.idField.setText("");
        this.credentialGroup.addView(this.idField, new LinearLayout.LayoutParams(-1, -2));
        TextView passwordLabel = new TextView(context);
        passwordLabel.setText("Password");
        this.credentialGroup.addView(passwordLabel, new LinearLayout.LayoutParams(-1, -2));
        this.passwordField = new EditText(context);
        this.passwordField.setSingleLine();
        this.passwordField.setText("");
        this.credentialGroup.addView(this.passwordField, new LinearLayout.LayoutParams(-1, -2));
        // Makes the id and password fields the visible part of the form.
        this.credentialGroup.setVisibility(0);
    }

    public final String getAddress() {
        return this.addressField.getText().toString();
    }

    /**
     * Stores the number as text, so getPort reads the same value back.
     */
    public final void setPort(int value) {
        this.portField.setText(String.valueOf(value));
    }

    public final void setAddress(String address) {
        this.addressField.setText(address);
    }

    /**
     * Parses the port text with Integer.parseInt: "8016" gives 8016, while empty or non-numeric
     * text such as "80a" throws NumberFormatException, which InputConfirmListener does not catch.
     */
    public final int getPort() {
        return Integer.parseInt(this.portField.getText().toString());
    }

    public final void setId(String value) {
        this.idField.setText(value);
    }

    public final String getUserId() {
        return this.idField.getText().toString();
    }

    public final void setPassword(String value) {
        this.passwordField.setText(value);
    }

    public final String getPassword() {
        return this.passwordField.getText().toString();
    }

    public final boolean isUnityPort() {
        return this.unityPortCheck.isChecked();
    }

    public final boolean isDvrns() {
        return this.dvrnsCheck.isChecked();
    }
}
