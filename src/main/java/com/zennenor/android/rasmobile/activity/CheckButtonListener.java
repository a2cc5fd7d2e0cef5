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
        final RString input = new RString();
        // Probes the external address currently displayed, using this row's checkValue as the
        // port.
        input.setString(this.owner.activity.externalAddressRow.getValueText());
        final int port = this.owner.checkValue;
        // The probe goes over the network, so it runs on its own thread and the label changes on
        // the UI thread once it returns.
        new Thread()
        {
            @Override
            public void run()
            {
                final boolean success = RQuerier.check(input, port);
                owner.checkButton.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        owner.checkButton.setText(success ? "OK" : "Failed");
                    }
                });
            }
        }.start();
    }
}
