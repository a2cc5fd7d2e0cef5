package com.zennenor.android.rasmobile.activity;

import android.view.View;

import com.zennenor.android.redx.RString;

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
        // port. The probe goes over the network, so it runs on its own thread.
        input.setString(this.owner.activity.externalAddressRow.getValueText());
        Thread thread = new Thread(new CheckProbeJob(this.owner, input, this.owner.checkValue));
        thread.start();
    }
}
