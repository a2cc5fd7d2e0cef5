/*
 * A GLSurfaceView that draws the grid with an OpenGL ES 2.0 CameraRenderer in continuous mode and
 * forwards each PageController call to a single renderer method. updateLayout adds up the cell
 * sizes into a fixed surface size and hands the cells to the renderer. From then on, onMeasure
 * reports that size instead of measuring from the parent's specs.
 */
package com.zennenor.android.rasmobile.activity.display;

import android.content.Context;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.widget.FrameLayout;

import com.zennenor.android.rasmobile.store.FrameInfo;

import java.util.List;

public class GridSurfaceView extends GLSurfaceView implements PageController 
{

//================================================================================
//  variables
//================================================================================
	
	private CameraRenderer renderer = null;	
	/**
	 * Set by updateLayout; while either size is 0, onMeasure uses normal measurement.
	 */
	private int measuredWidth = 0;
	private int measuredHeight = 0;	
	
//================================================================================
//  constructors
//================================================================================

	public GridSurfaceView(Context context) 
	{
		super(context);
		setEGLContextClientVersion(2);
		renderer = new CameraRenderer();
		setRenderer(renderer);
		setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		
		setFocusableInTouchMode(false);
		setFocusable(false);
		setLongClickable(false);
		setClickable(true);
	}	
	
//================================================================================
//  override methods
//================================================================================	
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onMeasure(int widthSpec, int heightSpec)
	{
		// Once both sizes are set, the parent's specs are ignored; a 1280x720 sum is reported even
		// inside a smaller parent.
		if(measuredWidth == 0 || measuredHeight == 0)
		{			
			super.onMeasure(widthSpec, heightSpec);
		}
		else
		{
			setMeasuredDimension(measuredWidth, measuredHeight);
		}
	}
	
//================================================================================
//  page controller methods
//================================================================================	
	
	@Override
	public final void reset()
	{
		renderer.requestUpload();
	}
	
	@Override
	public final void show()
	{
		renderer.pause();
	}
	
	@Override
	public final void hide()
	{
		renderer.resume();
	}
	
	@Override
	public final void setOffset(int offset)
	{
		renderer.enqueueFrame(offset);
	}
	
	@Override
	public final void setCount(int count)
	{
		renderer.requestCommand(count);
	}
	
	@Override
	public final void setCurrent(int current)
	{
		renderer.removeFrame(current);
	}
	
	@Override
	public final void clearSelection()
	{
		renderer.requestFullView();
	}
	
	@Override
	public final void select(int index)
	{
		renderer.queueCommand(index);
	}
	
	@Override
	public final void setStyle(FrameInfo info)
	{
		renderer.setFrame(info);
	}
	
	public final void setPanOffset(float hRatio, float vRatio) 
	{
		renderer.setViewSize(hRatio, vRatio);
	}	
	
	// Sizes the surface to the sum of the first row's widths and the first column's heights.
	public final void updateLayout(List<Callback> callbacks)
	{	
		int width = 0;
		int height = 0;
		
		for(Callback callback : callbacks)
		{
			// Only callbacks of type 0 count toward the surface size.
			if(callback.type != 0)
				continue;
			
			// A column-0 cell adds its height and a row-0 cell adds its width; a 2x2 grid of
			// 640x360 cells gives 1280x720, and cell (0,0) counts toward both.
			if (callback.column == 0)
                height += callback.height;
            if (callback.row == 0)
                width += callback.width;
		}
		
		// The layout params are replaced only when the size changes, which avoids a layout request
		// for an unchanged size; the renderer gets the callbacks every time.
		if(measuredWidth != width || measuredHeight != height)
		{
			measuredWidth = width;
			measuredHeight = height;
			
			// The parent must supply FrameLayout.LayoutParams, or this cast throws.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
			
			if(params == null)
				params = new FrameLayout.LayoutParams(measuredWidth, measuredHeight);
			else
			{
				params.width = measuredWidth;
				params.height = measuredHeight;
			}
			
			setLayoutParams(params);
		}		
		renderer.setLayout(callbacks);
	}	
	
}
