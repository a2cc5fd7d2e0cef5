/*
 * On click, turns RCore's current NAT type code into a readable label and shows it in the
 * activity's result text.
 */
package com.zennenor.android.rasmobile.activity;

import android.view.View;

import com.zennenor.android.redx.core.RCore;

final class NatTypeClickListener implements View.OnClickListener
{
    private NatDiscoveryActivity activity;

    NatTypeClickListener(NatDiscoveryActivity natDiscoveryActivity)
    {
        this.activity = natDiscoveryActivity;
    }

    @Override
    public final void onClick(View view)
    {
        // Any code outside 0 to 9 leaves this empty, so the result text is cleared rather than
        // left stale.
        String string = "";
        // Example: a code of 4 shows "Port restricted cone" and a code of 9 shows "Mobile".
        switch (RCore.getInstance().getNatType())
        {
        // Putting default first changes nothing, because a Java switch matches case labels
        // regardless of their order.
        default: {
            break;
        }
        case 0: {
            string = "UNKNOWN";
            break;
        }
        case 9: {
            string = "Mobile";
            break;
        }
        case 8: {
            string = "Discoverty Failed";
            break;
        }
        case 7: {
            string = "UDP Blocked";
            break;
        }
        case 6: {
            string = "Symmetric UDP firewall";
            break;
        }
        case 5: {
            string = "Symmetric";
            break;
        }
        case 4: {
            string = "Port restricted cone";
            break;
        }
        case 3: {
            string = "Restricted cone";
            break;
        }
        case 2: {
            string = "Full cone";
            break;
        }
        case 1: {
            string = "Open internet";
            break;
        }
        }
        this.activity.resultText.setText(string);
    }
}
