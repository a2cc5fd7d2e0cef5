/*
 * Runs a name lookup when its button is clicked. It reads the name, server and port rows of
 * FenQuerierActivity, points RCore at that server and queries with RQuerier. It then fills the
 * address, port and NAT rows from the result. A non-success result code still fills the rows
 * before a dialog reports the code's name.
 */
package com.zennenor.android.rasmobile.activity;

import android.view.View;

import com.zennenor.android.redx.RQueryResult;
import com.zennenor.android.redx.RString;
import com.zennenor.android.redx.ResultCode;
import com.zennenor.android.redx.core.RCore;
import com.zennenor.android.redx.util.NetworkPinger;
import com.zennenor.android.redx.util.RQuerier;

final class FenQueryClickListener implements View.OnClickListener
{
    private FenQuerierActivity activity;
    
    FenQueryClickListener(FenQuerierActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        String source = activity.nameRow.getText2();
        // An empty name stops here, without touching the server settings or any row.
        if ( !source.isEmpty() )
        {
            RString input = new RString();
            input.setString(source);
            
            // When the internet is not reachable the click also returns silently.
            if ( NetworkPinger.isInternetReachable() )
            {
                RCore core = RCore.getInstance();
                int port;
                try
                {
                    port = Integer.parseInt(activity.portRow.getText2());
                }
                catch (NumberFormatException e)
                {
                    // A non-numeric port such as "abc" ends the click with no message and leaves
                    // the server unchanged.
                    return;
                }
                core.setDvrnsServer(activity.serverAddressRow.getText2(), port);
                RQueryResult result = RQuerier.query(input);
                
                // A null result leaves every row showing its previous values.
                if ( result != null )
                {
                    activity.internalAddressRow.setValueText(result.getPrimaryIpAddress());
                    activity.externalAddressRow.setValueText(result.getSecondaryIpAddress());
                    activity.watchPortRow.setValueText(Integer.toString(result.getFirstPort()));
                    result.getSecondaryIpAddress();
                    // Besides storing the port, setCheckValue shows the row's Check button for a
                    // non-zero port and removes it for 0.
                    activity.watchPortRow.setCheckValue(result.getFirstPort());
                    activity.rtspPortRow.setValueText(Integer.toString(result.getSecondPort()));
                    result.getSecondaryIpAddress();
                    activity.rtspPortRow.setCheckValue(result.getSecondPort());
                    activity.webViewerPortRow.setValueText(Integer.toString(result.getThirdPort()));
                    result.getSecondaryIpAddress();
                    activity.webViewerPortRow.setCheckValue(result.getThirdPort());
                    activity.natTypeRow.setValueText(result.getNatType());
                    
                    // The rows are filled before this check, so a failed query still shows
                    // whatever fields the result carried.
                    if ( result.getResult() != ResultCode.SUCCESS )
                    {
                        FenQuerierActivity.showConnectionFailedDialog(activity, result.getResult().name());
                    }
                }
            }
        }
    }
}
