/*
 * Builds a ring of eight direction buttons inside an inner container and lets callers show, hide
 * and resize that ring. The constructor creates the container and the eight ArrowButtons once,
 * with ids 11213311 to 11213318 and directions 0 to 7 clockwise from the top. showArrows and
 * hideArrowsWithFade switch the container between VISIBLE and INVISIBLE, optionally with a 250 ms
 * alpha fade whose listener clears the animation at its end. applyLayoutAndImages swaps the arrow
 * images for an orientation and replaces both layout params only when they differ from the wanted
 * ones. The listener setters pass one listener to this view and every arrow.
 */
package com.zennenor.android.rasmobile.activity.ptz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.siemens.android.ras.R;

public class PtzControlLayout extends RelativeLayout {

	// ---------------------------------------------
	// Instance
	// ---------------------------------------------
	private ArrowButton			upArrow					= null;
	/**
	 * The arrows are assigned only in the constructor, so the listener setters, showArrows and
	 * applyLayoutAndImages can rely on all eight being present.
	 */
	private ArrowButton			upRightArrow			= null;
	private ArrowButton			rightArrow				= null;
	private ArrowButton			downRightArrow			= null;
	private ArrowButton			downArrow				= null;
	private ArrowButton			downLeftArrow			= null;
	private ArrowButton			leftArrow				= null;
	private ArrowButton			upLeftArrow				= null;
	/**
	 * Package-private so ShowAnimationListener and HideAnimationListener can clear its animation;
	 * the arrows are its children, so its visibility and alpha apply to all eight at once.
	 */
	RelativeLayout				arrowContainer			= null;

	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	public PtzControlLayout(Context context) {
		super(context);

		// Orientation is read once here for the first images; applyLayoutAndImages picks them
		// again for whatever orientation a caller later passes.
		boolean portrait = ScreenUtil.isPortrait();

		int upc = portrait ? R.drawable.live_p_ptz_arrow_upc : R.drawable.live_l_ptz_arrow_upc;
		int upr = portrait ? R.drawable.live_p_ptz_arrow_upr : R.drawable.live_l_ptz_arrow_upr;
		int cr = portrait ? R.drawable.live_p_ptz_arrow_cr : R.drawable.live_l_ptz_arrow_cr;
		int downr = portrait ? R.drawable.live_p_ptz_arrow_downr : R.drawable.live_l_ptz_arrow_downr;
		int downc = portrait ? R.drawable.live_p_ptz_arrow_downc : R.drawable.live_l_ptz_arrow_downc;
		int downl = portrait ? R.drawable.live_p_ptz_arrow_downl : R.drawable.live_l_ptz_arrow_downl;
		int cl = portrait ? R.drawable.live_p_ptz_arrow_cl : R.drawable.live_l_ptz_arrow_cl;
		int upl = portrait ? R.drawable.live_p_ptz_arrow_upl : R.drawable.live_l_ptz_arrow_upl;

		arrowContainer = new RelativeLayout(getContext());
		// The container fills this view until applyLayoutAndImages gives it a fixed size.
		arrowContainer.setId(2749);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		arrowContainer.setLayoutParams(layoutParams);
		// The rule is added after setLayoutParams, but to the same params object, so it still
		// applies at the next layout pass.
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(arrowContainer);

		// add top arrow.
		this.upArrow = new ArrowButton(context);
		// Each arrow's view id equals the command code PtzTouchHandler sends for the same
		// direction index, so a drag and an arrow press report the same code; here up is 11213311
		// with direction 0.
		this.upArrow.setId(11213311);
		this.upArrow.setDirection(0);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Together with the other seven arrows' rules this puts the arrows on the container's four
		// corners and four edge midpoints, leaving its middle empty.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		this.upArrow.setLayoutParams(layoutParams);
		this.upArrow.setImageDrawable(context.getResources().getDrawable(upc));
		// The arrows take no focus, stay clickable, and have a transparent background and no
		// padding, so only the image shows and it sits flush against the container edges.
		this.upArrow.setFocusable(false);
		this.upArrow.setFocusableInTouchMode(false);
		this.upArrow.setClickable(true);
		this.upArrow.setBackgroundColor(0x00000000);
		this.upArrow.setPadding(0, 0, 0, 0);
		this.arrowContainer.addView(this.upArrow);

		// add top right arrow
		this.upRightArrow = new ArrowButton(context);
		this.upRightArrow.setId(11213312);
		this.upRightArrow.setDirection(1);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.upRightArrow.setLayoutParams(layoutParams);
		this.upRightArrow.setImageDrawable(context.getResources().getDrawable(upr));
		this.upRightArrow.setFocusable(false);
		this.upRightArrow.setFocusableInTouchMode(false);
		this.upRightArrow.setClickable(true);
		this.upRightArrow.setBackgroundColor(0x00000000);
		this.upRightArrow.setPadding(0, 0, 0, 0);
		this.arrowContainer.addView(this.upRightArrow);

		// add right(center) arrow
		this.rightArrow = new ArrowButton(context);
		// The direction index keeps the clockwise ring order, so right is 2, between up-right (1)
		// and down-right (3).
		this.rightArrow.setId(11213313);
		this.rightArrow.setDirection(2);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		this.rightArrow.setLayoutParams(layoutParams);
		this.rightArrow.setImageDrawable(context.getResources().getDrawable(cr));
		this.rightArrow.setFocusable(false);
		this.rightArrow.setFocusableInTouchMode(false);
		this.rightArrow.setClickable(true);
		this.rightArrow.setBackgroundColor(0x00000000);
		this.rightArrow.setPadding(0, 0, 0, 0);
		this.arrowContainer.addView(this.rightArrow);

		// add bottom right arrow
		this.downRightArrow = new ArrowButton(context);
		this.downRightArrow.setId(11213314);
		this.downRightArrow.setDirection(3);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.downRightArrow.setLayoutParams(layoutParams);
		this.downRightArrow.setImageDrawable(context.getResources().getDrawable(downr));
		this.downRightArrow.setFocusable(false);
		this.downRightArrow.setFocusableInTouchMode(false);
		this.downRightArrow.setClickable(true);
		this.downRightArrow.setBackgroundColor(0x00000000);
		this.downRightArrow.setPadding(0, 0, 0, 0);
		this.arrowContainer.addView(this.downRightArrow);

		// add bottom arrow
		this.downArrow = new ArrowButton(context);
		this.downArrow.setId(11213315);
		this.downArrow.setDirection(4);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		this.downArrow.setLayoutParams(layoutParams);
		this.downArrow.setImageDrawable(context.getResources().getDrawable(downc));
		this.downArrow.setFocusable(false);
		this.downArrow.setFocusableInTouchMode(false);
		this.downArrow.setClickable(true);
		this.downArrow.setBackgroundColor(0x00000000);
		this.downArrow.setPadding(0, 0, 0, 0);
		this.arrowContainer.addView(this.downArrow);

		// add bottom left arrow
		this.downLeftArrow = new ArrowButton(context);
		this.downLeftArrow.setId(11213316);
		this.downLeftArrow.setDirection(5);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		this.downLeftArrow.setLayoutParams(layoutParams);
		this.downLeftArrow.setImageDrawable(context.getResources().getDrawable(downl));
		this.downLeftArrow.setFocusable(false);
		this.downLeftArrow.setFocusableInTouchMode(false);
		this.downLeftArrow.setClickable(true);
		this.downLeftArrow.setBackgroundColor(0x00000000);
		this.downLeftArrow.setPadding(0, 0, 0, 0);
		this.arrowContainer.addView(this.downLeftArrow);

		// add left(center) arrow
		this.leftArrow = new ArrowButton(context);
		this.leftArrow.setId(11213317);
		this.leftArrow.setDirection(6);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		this.leftArrow.setLayoutParams(layoutParams);
		this.leftArrow.setImageDrawable(context.getResources().getDrawable(cl));
		this.leftArrow.setFocusable(false);
		this.leftArrow.setFocusableInTouchMode(false);
		this.leftArrow.setClickable(true);
		this.leftArrow.setBackgroundColor(0x00000000);
		this.leftArrow.setPadding(0, 0, 0, 0);
		this.arrowContainer.addView(this.leftArrow);

		// add top left arrow
		this.upLeftArrow = new ArrowButton(context);
		// Up-left closes the ring as direction 7, next to up at 0.
		this.upLeftArrow.setId(11213318);
		this.upLeftArrow.setDirection(7);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		this.upLeftArrow.setLayoutParams(layoutParams);
		this.upLeftArrow.setImageDrawable(context.getResources().getDrawable(upl));
		this.upLeftArrow.setFocusable(false);
		this.upLeftArrow.setFocusableInTouchMode(false);
		this.upLeftArrow.setClickable(true);
		this.upLeftArrow.setBackgroundColor(0x00000000);
		this.upLeftArrow.setPadding(0, 0, 0, 0);
		this.arrowContainer.addView(this.upLeftArrow);
	}

	/**
	 * Immediate hide; any fade still running on the container is cleared as well.
	 */
	public final void hideArrows() {
		hideArrowsWithFade(false);
	}

	/**
	 * If the container is already VISIBLE, only its animation is cleared, which cuts a running
	 * fade-in short at full alpha; the arrows are then left as they are.
	 */
	public final void showArrows(boolean fade) {
		if (this.arrowContainer.getVisibility() == View.VISIBLE) {
			this.arrowContainer.clearAnimation();
		} else {
			// Each arrow is set VISIBLE as well, so the ring shows in full whatever state a single
			// arrow was left in.
			upArrow.setVisibility(View.VISIBLE);
			upRightArrow.setVisibility(View.VISIBLE);
			rightArrow.setVisibility(View.VISIBLE);
			downRightArrow.setVisibility(View.VISIBLE);
			downArrow.setVisibility(View.VISIBLE);
			downLeftArrow.setVisibility(View.VISIBLE);
			leftArrow.setVisibility(View.VISIBLE);
			upLeftArrow.setVisibility(View.VISIBLE);

			if (fade) {
				// Any earlier animation on the container is dropped before the fade-in starts.
				this.arrowContainer.clearAnimation();
				AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
				alpha.setDuration(250);
				ShowAnimationListener listener = new ShowAnimationListener(this);
				alpha.setAnimationListener(listener);
				this.arrowContainer.startAnimation(alpha);
			} else {
				this.arrowContainer.clearAnimation();
			}
			// Visibility is set after startAnimation, so the fade begins from alpha 0 on the first
			// frame the container draws.
			this.arrowContainer.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Shorthand with no bottom margin; for example applyLayout(true, 600, 300, 300) gives this
	 * view full width and 600 px height with a centred 300 x 300 ring.
	 */
	public final void applyLayout(boolean isPotrait, int height, int arrowViewWidth, int arrowViewHeight) {
		int alignBottomMargin = 0;
		applyLayoutAndImages(isPotrait, -1, height, arrowViewWidth, arrowViewHeight, alignBottomMargin);
	}

	/**
	 * Sets all eight images for the given orientation on every call, then resizes only when
	 * needed. This view must already have RelativeLayout.LayoutParams, or the cast and the field
	 * reads below fail.
	 */
	public final void applyLayoutAndImages(boolean portrait, int jogLeftMargin, int height, int arrowViewWidth, int arrowViewHeight, int alignBottomMargin) {
		int upc = portrait ? R.drawable.live_p_ptz_arrow_upc : R.drawable.live_l_ptz_arrow_upc;
		int upr = portrait ? R.drawable.live_p_ptz_arrow_upr : R.drawable.live_l_ptz_arrow_upr;
		int cr = portrait ? R.drawable.live_p_ptz_arrow_cr : R.drawable.live_l_ptz_arrow_cr;
		int downr = portrait ? R.drawable.live_p_ptz_arrow_downr : R.drawable.live_l_ptz_arrow_downr;
		int downc = portrait ? R.drawable.live_p_ptz_arrow_downc : R.drawable.live_l_ptz_arrow_downc;
		int downl = portrait ? R.drawable.live_p_ptz_arrow_downl : R.drawable.live_l_ptz_arrow_downl;
		int cl = portrait ? R.drawable.live_p_ptz_arrow_cl : R.drawable.live_l_ptz_arrow_cl;
		int upl = portrait ? R.drawable.live_p_ptz_arrow_upl : R.drawable.live_l_ptz_arrow_upl;

		upArrow.setImageResource(upc);
		upRightArrow.setImageResource(upr);
		rightArrow.setImageResource(cr);
		downRightArrow.setImageResource(downr);
		downArrow.setImageResource(downc);
		downLeftArrow.setImageResource(downl);
		leftArrow.setImageResource(cl);
		upLeftArrow.setImageResource(upl);

		boolean changed = false;

		LayoutParams layoutParams2 = (LayoutParams) getLayoutParams();
		LayoutParams alignLayoutParams = (LayoutParams) arrowContainer.getLayoutParams();
		// Rebuilds only when a value differs: this view MATCH_PARENT wide and height tall, the
		// container arrowViewWidth by arrowViewHeight with zero margins except alignBottomMargin
		// at the bottom. Example: the container starts MATCH_PARENT (-1) wide, so a first call
		// with arrowViewWidth 300 rebuilds, and a repeat call with the same values rebuilds
		// nothing.
		if (layoutParams2.width != LayoutParams.MATCH_PARENT || layoutParams2.height != height || alignLayoutParams.width != arrowViewWidth
				|| alignLayoutParams.height != arrowViewHeight || alignLayoutParams.leftMargin != 0 || alignLayoutParams.topMargin != 0
				|| alignLayoutParams.rightMargin != 0 || alignLayoutParams.bottomMargin != alignBottomMargin) {
			// Fresh params objects are built instead of editing the old ones, so rules added for
			// the other orientation do not carry over.
			layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, height);
			layoutParams2.setMargins(0, 0, 0, 0);
			layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
			setLayoutParams(layoutParams2);

			alignLayoutParams = new RelativeLayout.LayoutParams(arrowViewWidth, arrowViewHeight);
			alignLayoutParams.setMargins(0, 0, 0, alignBottomMargin);
			// Portrait centres the ring in this view; landscape pins it to the bottom-right
			// corner, raised by alignBottomMargin.
			if (portrait) {
				alignLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			} else {
				alignLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				alignLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}
			arrowContainer.setLayoutParams(alignLayoutParams);

			changed = true;
		}

		// requestLayout runs only when params were replaced, so repeated calls with unchanged
		// sizes start no layout pass.
		if (changed) {
			requestLayout();
		}
	}

	/**
	 * If the container is not VISIBLE, only its animation is cleared and the fade is skipped.
	 */
	public final void hideArrowsWithFade(boolean fade) {
		if (this.arrowContainer.getVisibility() != View.VISIBLE) {
			this.arrowContainer.clearAnimation();
		} else {
			if (fade) {
				AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
				alpha.setDuration(250);
				HideAnimationListener listener = new HideAnimationListener(this);
				alpha.setAnimationListener(listener);
				this.arrowContainer.startAnimation(alpha);
			} else {
				this.arrowContainer.clearAnimation();
			}
			// Visibility changes at once even while fading; a ViewGroup keeps drawing a child that
			// has an animation attached, so the fade-out stays on screen until
			// HideAnimationListener clears it.
			this.arrowContainer.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * One click listener serves this view and all eight arrows; the handler can tell arrows apart
	 * by v.getId() (11213311 to 11213318) or by ArrowButton.getDirection().
	 */
	@Override
	public void setOnClickListener(OnClickListener h) {
		super.setOnClickListener(h);
		this.upArrow.setOnClickListener(h);
		this.upRightArrow.setOnClickListener(h);
		this.rightArrow.setOnClickListener(h);
		this.downRightArrow.setOnClickListener(h);
		this.downArrow.setOnClickListener(h);
		this.downLeftArrow.setOnClickListener(h);
		this.leftArrow.setOnClickListener(h);
		this.upLeftArrow.setOnClickListener(h);
	}

	/**
	 * Long clicks go to this view and the eight arrows, but not to the container.
	 */
	@Override
	public void setOnLongClickListener(OnLongClickListener h) {
		super.setOnLongClickListener(h);
		this.upArrow.setOnLongClickListener(h);
		this.upRightArrow.setOnLongClickListener(h);
		this.rightArrow.setOnLongClickListener(h);
		this.downRightArrow.setOnLongClickListener(h);
		this.downArrow.setOnLongClickListener(h);
		this.downLeftArrow.setOnLongClickListener(h);
		this.leftArrow.setOnLongClickListener(h);
		this.upLeftArrow.setOnLongClickListener(h);
	}

	/**
	 * Touches are routed from this view, every arrow and the container too, so a touch on the
	 * empty middle of the ring also reaches h.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void setOnTouchListener(OnTouchListener h) {
		super.setOnTouchListener(h);
		this.upArrow.setOnTouchListener(h);
		this.upRightArrow.setOnTouchListener(h);
		this.rightArrow.setOnTouchListener(h);
		this.downRightArrow.setOnTouchListener(h);
		this.downArrow.setOnTouchListener(h);
		this.downLeftArrow.setOnTouchListener(h);
		this.leftArrow.setOnTouchListener(h);
		this.upLeftArrow.setOnTouchListener(h);
		this.arrowContainer.setOnTouchListener(h);
	}

	// ---------------------------------------------
	// END CLASS
	// ---------------------------------------------
}
