/*
 * Draws the selection band across the middle of a WheelPickerView: a strip as wide as all columns,
 * with gray lines along its top and bottom edges and a tinted fill. It is built once into the
 * picker's shared overlayBitmap and centered on every draw.
 */
package com.zennenor.android.rasmobile.activity.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

final class SelectionOverlay extends View {
	private WheelPickerView picker = null;

	SelectionOverlay(WheelPickerView picker, Context context) {
		super(context);
		this.picker = picker;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (this.picker.overlayBitmap == null) {//Create overlayBitmap
			if (getWidth() > 0 && getHeight() > 0) {
				// Width comes from picker.contentWidth, the sum of the column widths, so the band
				// reflects the columns added before the first draw; its height is one sixth of
				// this view.
				this.picker.overlayBitmap = Bitmap.createBitmap(picker.contentWidth, getHeight() / 6, Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(this.picker.overlayBitmap);
				Paint p = new Paint();
				p.setColor(Color.GRAY);
				p.setStyle(Paint.Style.STROKE);
				p.setStrokeWidth(2);
				p.setAlpha(180);
				//Draw top line
				c.drawLine(0, 1, this.picker.overlayBitmap.getWidth(), 1, p);
				// Bottom line; both lines sit one pixel in from the edges so the 2-pixel stroke
				// stays inside the bitmap.
				c.drawLine(0, this.picker.overlayBitmap.getHeight() - 1, this.picker.overlayBitmap.getWidth(), this.picker.overlayBitmap.getHeight() - 1, p);
				//draw rect
				p.setColor(Color.argb(50, 195, 205, 225));
				p.setStyle(Paint.Style.FILL);
				c.drawRect(0, 1, this.picker.overlayBitmap.getWidth(), this.picker.overlayBitmap.getHeight() - 1, p);
				// The second fill over the lower half stacks the tint, so the lower half ends up
				// darker than the upper.
				c.drawRect(0, this.picker.overlayBitmap.getHeight() / 2 + 1, this.picker.overlayBitmap.getWidth(), this.picker.overlayBitmap.getHeight() - 1, p);
			}
		}

		if (this.picker.overlayBitmap != null) {
			//Draw Overlay bitmap in center on canvas
			canvas.drawBitmap(this.picker.overlayBitmap, this.getWidth() / 2 - this.picker.contentWidth / 2, this.getHeight() / 2 - this.picker.overlayBitmap.getHeight() / 2, null);
		}
	}
}
