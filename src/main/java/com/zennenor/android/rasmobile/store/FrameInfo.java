/*
 * Holds the metadata of one video frame: its index, converted and original sizes, sequence number
 * and capture time. It also holds the buffer size that a frame of the converted size needs in the
 * image format RCore reports when the object is built. The sizes and time are copied into the
 * object's own RSize and RDateTime instances.
 */
package com.zennenor.android.rasmobile.store;

import com.zennenor.android.redx.RDateTime;
import com.zennenor.android.redx.RSize;
import com.zennenor.android.redx.RString;
import com.zennenor.android.redx.core.RCore;
import com.zennenor.android.redx.util.DateConverter;

import java.util.Locale;

public final class FrameInfo
{
	public int				index			= 0;
	public RSize			convertedSize	= new RSize();
	public RSize			originalSize	= new RSize();

	private int				colorFormat		= 0;
	public long				dataSize		= 0;
	public long				timestamp		= 0;
	public long				sequence		= 0;
	private RDateTime		dateTime		= new RDateTime();

	public FrameInfo(int index, RString cameraName, RDateTime dt, long sequence, RSize convertedSize, RSize originalSize)
	{
		this.index = index;
		cameraName.toString();
		this.convertedSize.copyFrom(convertedSize);
		this.originalSize.copyFrom(originalSize);
		this.sequence = sequence;

		this.colorFormat = RCore.getInstance().getImageFormat();

		// 1: RGB565, 2: YUV420
		if (this.colorFormat == 1)
		{
			// Two bytes per pixel: 640x480 gives 614400.
			this.dataSize = convertedSize.getWidth() * convertedSize.getHeight() * 2;
		}
		else if (this.colorFormat == 2)
		{
			// Halving before multiplying gives 1.5 bytes per pixel in integer math: 640x480 gives
			// 307200 / 2 * 3 = 460800.
			this.dataSize = convertedSize.getWidth() * convertedSize.getHeight() / 2 * 3;
		}
		// The capture time in milliseconds, as DateConverter converts it.
		this.timestamp = DateConverter.toMillis(dt);
		this.dateTime.copyFrom(dt);
	}

	@Override
	public final String toString()
	{
		return String.format(Locale.getDefault(), "[%d] cvt=%s, org=%s, type=%s, %s",
				this.index, this.convertedSize.toString(), this.originalSize.toString(), (this.colorFormat == 0 ? "RGB32"
						: (this.colorFormat == 1 ? "RGB565" : (this.colorFormat == 2 ? "YUV420"
								: "UNKNOWN"))), this.dateTime.toString());
	}
}
