/*
 * Translates raw result numbers into constants: 0 is SUCCESS, 201 is NO_NAME, and every other
 * value maps to UNKNOWN.
 */
package com.zennenor.android.redx;

@SuppressWarnings("unused")
public enum ResultCode
{
	UNKNOWN(-1),
	SUCCESS(0),
	NO_NAME(201);

	ResultCode(int value)
	{
	}

	static ResultCode fromValue(int value)
	{
		switch( value )
		{
			case 0:
				return ResultCode.SUCCESS;
			case 201:
				return ResultCode.NO_NAME;
			default:
				return ResultCode.UNKNOWN;
		}
	}
}
