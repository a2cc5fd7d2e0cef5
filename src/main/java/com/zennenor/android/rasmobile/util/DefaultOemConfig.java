/*
 * Field-less class implementing dn whose public constructor stores no state on the instance.
 */
package com.zennenor.android.rasmobile.util;

import com.parse.dn;
import com.zennenor.android.rasmobile.OemId;

public final class DefaultOemConfig implements dn
{
    public DefaultOemConfig()
    {
        OemId oemIdType = OemId.OEM_ID_TYPE1;
    }
}
