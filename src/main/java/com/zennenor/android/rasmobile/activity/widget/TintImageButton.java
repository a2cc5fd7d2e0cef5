/*
 * ImageButton that tints itself through a color filter while an enabled button is touched, and
 * that puts back the last image set on it when re-enabled.
 */
package com.zennenor.android.rasmobile.activity.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.widget.ImageButton;

public class TintImageButton extends ImageButton 
{
	private Drawable normalDrawable;

	public TintImageButton(Context context)
	{
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		if( 8 <= Build.VERSION.SDK_INT && isEnabled() )
		{
			if( event.getAction() == MotionEvent.ACTION_DOWN )
			{
				setColorFilter(0xaa111111);
			}
			else if( MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction() )
			{
				setColorFilter(0);
			}
		}
		super.dispatchTouchEvent(event);
		// Returning true, whatever super returns, tells the parent that every event sent here was
		// consumed.
		return true;
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		// normalDrawable holds the last image given to setImageDrawable, so re-enabling puts that
		// image back.
		if( enabled ==true && normalDrawable !=null )
		{
			super.setImageDrawable(normalDrawable);
		}
		super.setEnabled(enabled);
	}

	@Override
	public void setImageDrawable(Drawable drawable)
	{
		normalDrawable = drawable;
		super.setImageDrawable(drawable);
	}
}
