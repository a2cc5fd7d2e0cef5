package com.zennenor.android.rasmobile.activity;

import android.view.View;

import com.zennenor.android.redx.RString;
import com.zennenor.android.redx.util.RQuerier;

final class CheckButtonListener implements View.OnClickListener
{
    private CheckRowView owner;
    
    CheckButtonListener(CheckRowView owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        RString input = new RString();
        // Probes the external address currently displayed, using this row's checkValue as the
        // port.
        input.setString(this.owner.activity.externalAddressRow.getValueText());
        // The check runs inside the click handler, so the label changes only after it returns.
        boolean success = RQuerier.check(input, this.owner.checkValue);
        this.owner.checkButton.setText(success ? "OK" : "Failed");
    }
}
