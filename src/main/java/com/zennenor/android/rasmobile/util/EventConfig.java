/*
 * Implements dn with no fields; the ConfigValues constructor copies each field into locals and
 * keeps none, and a null argument throws.
 */
package com.zennenor.android.rasmobile.util;

import com.parse.dn;
import com.zennenor.android.rasmobile.OemId;

public class EventConfig implements dn
{
	public EventConfig()
	{
		OemId oemIdType = OemId.OEM_ID_TYPE1;
	}

	public EventConfig(ConfigValues values)
	{
		OemId oemIdType = OemId.OEM_ID_TYPE1;
		OemId valuesOemIdType = values.oemIdType;
		ParseUtil.Events.Type type = values.type;
		
		int index = values.index;
		int count = values.count;
	}

}
