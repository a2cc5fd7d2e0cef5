/*
 * Plain mutable holder for an OEM id, an event type, an index and a count. They start as
 * OEM_ID_TYPE1, null, 0 and 0.
 */
package com.zennenor.android.rasmobile.util;

import com.parse.dn;
import com.zennenor.android.rasmobile.OemId;

public final class ConfigValues implements dn
{
	public OemId oemIdType; 
	
	public ParseUtil.Events.Type type;
	
	public int index;
	public int count;
	
    public ConfigValues()
    {
    	oemIdType = OemId.OEM_ID_TYPE1;
    	type = null;
    	
    	index = 0;
    	count = 0;
    }
	
}
