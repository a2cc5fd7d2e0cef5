/*
 * Draws the shading over a wheel column: black fading to transparent at the top and bottom edges,
 * plus a faint gray border. It renders this once into a cached bitmap and draws that bitmap on
 * each pass.
 */
package com.zennenor.android.rasmobile.activity.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.LinearLayout;

import com.zennenor.android.rasmobile.ValueHolder;

final class FadeShadeLayout extends LinearLayout {
	private Paint shadePaint = new Paint();
	private Bitmap shadeBitmap = null;
	
	FadeShadeLayout(Context context) {
		super(context);
	}
	
	@Override
	protected final void onDraw(Canvas canvas) {
		if (getWidth() > 0 && getHeight() > 0) {
			// Built once from the first non-zero size; later size changes reuse the same bitmap.
			if (shadeBitmap == null) {
				//Draw shade to shadeBitmap
				float density = ValueHolder.getScaledDensity(getContext());
				this.shadeBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(shadeBitmap);
				// The gradient spans the top 90 scaled dp, and CLAMP keeps everything below it
				// transparent.
				LinearGradient gradient = new LinearGradient(0, 0, 0, 90 * density, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP);
				shadePaint.setShader(gradient);
				c.drawRect(0, 0, shadeBitmap.getWidth(), shadeBitmap.getHeight(), shadePaint);
				// Rotating 180 degrees about the center and drawing again mirrors the fade onto
				// the bottom edge.
				c.rotate(180, shadeBitmap.getWidth() / 2, shadeBitmap.getHeight() / 2);
				c.drawRect(0, 0, shadeBitmap.getWidth(), shadeBitmap.getHeight(), shadePaint);
				Paint p = new Paint();
				p.setColor(Color.DKGRAY);
				p.setStrokeWidth(4);
				p.setStyle(Paint.Style.STROKE);
				p.setAlpha(100);
				// Inset by half the 4-pixel stroke so the whole border lies inside the bitmap.
				c.drawRect(2, 2, shadeBitmap.getWidth() - 2, shadeBitmap.getHeight() - 2, p);
				c.rotate(180, shadeBitmap.getWidth() / 2, shadeBitmap.getHeight() / 2);
			}
			
			canvas.drawBitmap(this.shadeBitmap, 0, 0, shadePaint);
		}
	}
}
