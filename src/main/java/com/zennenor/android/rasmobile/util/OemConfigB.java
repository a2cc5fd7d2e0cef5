/*
 * Field-less class implementing dn; its constructor stores no state.
 */
package com.zennenor.android.rasmobile.util;

import com.parse.dn;
import com.zennenor.android.rasmobile.OemId;

public final class OemConfigB implements dn
{
	public OemConfigB()
	{
		OemId oemIdType = OemId.OEM_ID_TYPE1;
	}
}
