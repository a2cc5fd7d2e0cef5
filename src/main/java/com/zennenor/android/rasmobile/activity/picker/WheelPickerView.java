/*
 * A FrameLayout that holds wheel columns side by side under a shared selection band. addColumn
 * builds each column: a WheelColumn of labels, padded top and bottom so the first and last rows
 * can reach the center, stacked with a FadeShadeLayout and a dimming view. Each column's
 * ColumnChangeForwarder reports row changes to listener with that column's 0-based index.
 * contentWidth and overlayBitmap are shared with SelectionOverlay, which sizes and caches its band
 * from them, and setEnabled toggles the dimming views.
 */
package com.zennenor.android.rasmobile.activity.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.typeface.FontConfig;
import com.zennenor.android.rasmobile.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class WheelPickerView extends FrameLayout {

	/**
	 * ColumnChangeForwarder reads this directly; while it is null, row changes are dropped.
	 */
	OnValueChangedListener listener = null;
	private LinearLayout columnsContainer = null;
	private List<WheelColumn> columns = new ArrayList<WheelColumn>();
	private List<View> overlays = new ArrayList<View>();
	private int columnCount = 0;
	private View overlayView = null;
	/**
	 * Sum of all column widths in pixels; SelectionOverlay uses it to size and center the band.
	 */
	int contentWidth = 0;
	/**
	 * SelectionOverlay creates this on its first sized draw and reuses it afterwards.
	 */
	Bitmap overlayBitmap = null;
	
	/**
	 * Adds a centered label of the given pixel height; its id lets callers find a row's label by
	 * that row's index.
	 */
	private final void addLabel(String text, ViewGroup parentView, int id, int pxHeight) {
		final TextView measureTextView = new TextView(getContext()); 
		final TextView labelView = new TextView(getContext());
		labelView.setTypeface(FontConfig.getTypeface(0));
		labelView.setTextColor(Color.BLACK);
		labelView.setTextSize(30);
		labelView.setGravity(Gravity.CENTER);
		labelView.setText(text);
		labelView.setId(id);
		
		parentView.addView(labelView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pxHeight));
	}
	
	/**
	 * An unknown column is ignored, but the row index is not checked. Invalidating makes the
	 * column draw and so run its deferred scroll.
	 */
	public final void scrollColumnTo(int column, int value) {
		if (column < 0 || columns.size() <= column) {
			return;
		}
		
		columns.get(column).scrollToItem(value);
		columns.get(column).invalidate();
		invalidate();
	}
	
	public final void setViewVisible(int id, boolean visible) {
		// Needs at least three columns, since columns.get(2) throws otherwise. GONE removes the
		// label from the column's layout, so it takes no space.
		View v = columns.get(2).findViewById(id);
		
		if (v != null) {
			v.setVisibility(visible ? VISIBLE : GONE);
		}
	}
	
	public void setListener(OnValueChangedListener l) {
		this.listener = l;
	}
	
	public final void addColumn(String[] values, int dpWidth) {
		final int count = values.length;
		// The count before the increment becomes this column's 0-based index, so the third call
		// gets 2.
		final int columnIndex = columnCount; columnCount++;//Save columnIndex, and next column index
		final FadeShadeLayout backLayout = new FadeShadeLayout(getContext());
		backLayout.setWillNotDraw(false);
		final int wpx = ScreenUtil.scaleDpToPixels(dpWidth);
		contentWidth += wpx;
		
		int hpx = ScreenUtil.scaleDpToPixels(225);
		// Rounds an odd height up: 337 becomes 338.
		hpx += hpx % 2;//Make sure height is multiple of 2
		
		// Row height in pixels, which is also WheelColumn's snap unit.
		final int spx = (int)(50 * ValueHolder.getScaledDensity(getContext()));
		
		WheelColumn sv = new WheelColumn(getContext(), spx);
		columns.add(sv);
		sv.setVerticalScrollBarEnabled(false);
		sv.setFadingEdgeLength(0);
		sv.setListener(new ColumnChangeForwarder(this, columnIndex));
		final LinearLayout svContainerLayout = new LinearLayout(getContext());
		svContainerLayout.setOrientation(LinearLayout.VERTICAL);
		svContainerLayout.setBackgroundColor(Color.WHITE);
		// Half of the remaining height above row 0 centers row 0 at scroll 0; for example, hpx 338
		// and spx 75 give 131.
		int topAddHeight = (hpx - spx) / 2;
		addLabel("", svContainerLayout, -1, topAddHeight);//Added label for top
		
		for (int index = 0; index < count; index++) {
			addLabel(values[index], svContainerLayout, index, spx);
		}
		
		// The same padding below lets the last row scroll up to the center.
		int bottomAddHeight = (hpx - spx) / 2;
		addLabel("", svContainerLayout, -2, bottomAddHeight);
		svContainerLayout.setId(255255);
		sv.addView(svContainerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		final View semTransparentView = new View(getContext());
		semTransparentView.setBackgroundColor(Color.argb(221, 0, 0, 0));
		// Clickable, so while visible it takes the touches meant for the column beneath.
		semTransparentView.setClickable(true);
		semTransparentView.setVisibility(GONE);
		
		overlays.add(semTransparentView);
		
		// Child order sets the stacking: the column at the bottom, the shade above it, and the
		// dimming view on top.
		FrameLayout contentContainerView = new FrameLayout(getContext());
		contentContainerView.setPadding(ScreenUtil.scaleDpToPixels(2), 0, ScreenUtil.scaleDpToPixels(2), 0);
		contentContainerView.addView(sv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		contentContainerView.addView(backLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		contentContainerView.addView(semTransparentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		// Each column gets wpx by hpx pixels in the horizontal container.
		columnsContainer.addView(contentContainerView, wpx, hpx);
	}
	
	/**
	 * Sets the visibility of a row label in column 0, found by id, using a View visibility
	 * constant.
	 */
	public final void setFirstColumnViewVisible(int id, int visibility) {
		WheelColumn wc = columns.get(0);
		
		if (wc != null) {
			View v = wc.findViewById(id);
			
			if (v != null) {
				v.setVisibility(visibility);
			}
		}
	}
	
	public WheelPickerView(Context context, AttributeSet attrs) {
		super(context, null);
		
		// Turns off FrameLayout's default skip of its own drawing.
		setWillNotDraw(false);
		
		columnsContainer = new LinearLayout(context, null);
		columnsContainer.setOrientation(LinearLayout.HORIZONTAL);
		columnsContainer.setGravity(Gravity.CENTER);
		final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		addView(columnsContainer, lp);
		// Added after columnsContainer so the selection band draws over the columns.
		overlayView = new SelectionOverlay(this, getContext());
		final FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp2.gravity = Gravity.CENTER;
		addView(overlayView, lp2);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		
		// Dimming views are hidden when enabled and shown when disabled.
		if (enabled) {
			for (int i = 0; i < overlays.size(); i++) {
				overlays.get(i).setVisibility(GONE);
			}
		} else {
			for (int i = 0; i < overlays.size(); i++) {
				overlays.get(i).setVisibility(VISIBLE);
			}
		}
	}
}
