/*
 * Holds one public, mutable address type that callers set directly; it starts as null.
 */
package com.zennenor.android.rasmobile.util;

import com.parse.dn;
import com.zennenor.android.rasmobile.OemId;

public final class AddressHolder implements dn
{
	public ParseUtil.Events.AddressType addressType;
	
	public AddressHolder()
	{
		OemId oemIdType = OemId.OEM_ID_TYPE1;
		addressType = null;
	}
}
