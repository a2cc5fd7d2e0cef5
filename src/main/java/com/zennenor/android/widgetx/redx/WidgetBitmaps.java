/*
 * Lazily decodes three drawable resources into static bitmaps and returns the same instance on
 * every later call. The view tasks therefore share one decoded copy per drawable for the life of
 * the process.
 */
package com.zennenor.android.widgetx.redx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.siemens.android.ras.R;

public final class WidgetBitmaps
{
	private static Bitmap noVideoBitmap      = null;
	private static Bitmap networkErrorBitmap = null;
    private static Bitmap deprecatedBitmap   = null;

	
	public static Bitmap getNoVideoBitmap(Context context)
	{
		// The first caller's context supplies the resources; once the bitmap is cached, later
		// contexts are not used.
		if (noVideoBitmap == null)
			noVideoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.no_video);
		
		return noVideoBitmap;
	}
	
	
	public static Bitmap getNetworkErrorBitmap(Context context)
	{
		if (networkErrorBitmap == null)
			networkErrorBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.network_error);
		
		return networkErrorBitmap;
	}


    public static Bitmap getDeprecatedBitmap(Context context)
    {
	    if (deprecatedBitmap == null)
		    deprecatedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.deprecated);

	    return deprecatedBitmap;
    }

}
