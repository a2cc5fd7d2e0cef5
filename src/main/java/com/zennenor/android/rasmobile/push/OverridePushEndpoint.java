/*
 * Wraps PushEndpoint so a host set through setOverrideHost replaces the OEM host; an empty
 * override, the starting state, falls back to the base class host.
 */
package com.zennenor.android.rasmobile.push;

import com.zennenor.android.rasmobile.OemId;

public final class OverridePushEndpoint extends PushEndpoint
{
    private String overrideHost = "";

    public OverridePushEndpoint(OemId oem)
    {
        super(oem);
    }

    @Override
    public final String getHost()
    {
        if (overrideHost.isEmpty())
        {
            return super.getHost();
        }
        else
        {
            return overrideHost;
        }
    }

    public final void setOverrideHost(String host) {
        this.overrideHost = host;
    }
}
