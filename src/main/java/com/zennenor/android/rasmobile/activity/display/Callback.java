package com.zennenor.android.rasmobile.activity.display;

/**
 * Geometry of one tile of the camera grid. PageView creates one per pinned CameraView and fills in
 * page, row, column and cell size on every layout pass; the tile and the renderer read it.
 */
public final class Callback
{
	public int channel = 0;
	public int layoutMode = 0;
	public int page = 0;
	public int row = 0;
	public int column = 0;
	public int width = 0;
	public int height = 0;
	/**
	 * 0 for a camera tile; GridSurfaceView sizes the surface from type-0 tiles only.
	 */
	public int type = 0;

	public Callback(int channel)
	{
		this.channel = channel;
	}

	/**
	 * Layouts 1 to 4 are the 1x1 to 4x4 grids; anything else (0 asks for the automatic layout) is
	 * not a layout.
	 */
	public static boolean isValidLayout(int layout)
	{
		return layout >= 1 && layout <= 4;
	}
}
