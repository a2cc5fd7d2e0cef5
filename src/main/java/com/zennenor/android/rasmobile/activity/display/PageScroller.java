/*
 * Turns touch and fling events into page-snapped horizontal scrolling of its PageView host. A
 * ScrollStateHandler tracks the gesture phase from idle through down and drag to fling. The
 * scroller reads the host's currentPage, pageCount and scroll position, and makes the host scroll
 * or smooth-scroll while recording targetScroll on it. pageWidth and scrollRange stay 0 until
 * updatePageMetrics runs.
 */
package com.zennenor.android.rasmobile.activity.display;

import static com.zennenor.android.rasmobile.activity.display.ScrollStateHandler.STATE_DOWN;
import static com.zennenor.android.rasmobile.activity.display.ScrollStateHandler.STATE_DOWN_TRIGGERED;
import static com.zennenor.android.rasmobile.activity.display.ScrollStateHandler.STATE_DRAG;
import static com.zennenor.android.rasmobile.activity.display.ScrollStateHandler.STATE_FLING;
import static com.zennenor.android.rasmobile.activity.display.ScrollStateHandler.STATE_IDLE;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.zennenor.android.rasmobile.ValueHolder;

final class PageScroller {
	final PageView host;
	int pageIndex;
	int scrollOffset;
	private int pageWidth;
	private int scrollRange;
	/**
	 * (-1, -1) means no drag anchor yet; the next drag move stores its touch point there.
	 */
	private PointF downPoint;
	private final ScrollStateHandler stateHandler;
	
	public PageScroller(PageView host) {
		this.host = host;
		downPoint = new PointF(-1, -1);
		stateHandler = new ScrollStateHandler(this);
	}
	
	public final void updatePageMetrics(int pageMode, int pageCount) {
		// Rounds up to whole screens. Example: with 4 tiles per screen and 5 tiles, (5 + 3) / 4 =
		// 2 screens, so with a 480 px page the scrollRange is 960.
		int screenRatio = ValueHolder.square(pageMode);
		int pageCount_fullscreen = (pageCount + screenRatio - 1) / screenRatio;
		int pageWidth = ValueHolder.getScaledPoint(pageMode).x;
		pageCount_fullscreen *= pageWidth;
		this.scrollRange = pageCount_fullscreen;
		this.pageWidth = pageWidth;
	}
	
	public final boolean isBusy() {
		return stateHandler.getState() == ScrollStateHandler.STATE_DRAG
				|| stateHandler.getState() == ScrollStateHandler.STATE_FLING;
	}
	
	public final boolean fling(float velocityX) {
		ViewConfiguration vc = ViewConfiguration.get(host.getContext());
		// Velocity is taken as a fraction of the platform's maximum fling velocity; below 10% the
		// fling is refused and the state is left unchanged.
		float normal = Math.abs(velocityX / vc.getScaledMaximumFlingVelocity());
		if (normal < 0.1F)
			return false;
		stateHandler.setState(ScrollStateHandler.STATE_FLING);
		int pageWidth = this.pageWidth;
		int currentPageIndex = this.host.currentPage;
		int nextPageIndex = 0;
		// Negative velocity, meaning leftward motion, advances to the next page; positive velocity
		// goes back one page.
		if (velocityX < 0)       nextPageIndex = currentPageIndex + 1;
		else if (velocityX > 0)  nextPageIndex = currentPageIndex - 1;
		else                     nextPageIndex = currentPageIndex;
		if (nextPageIndex >= host.pageCount) {
			nextPageIndex = host.pageCount - 1;
		}
		if (nextPageIndex < 0) {
			nextPageIndex = 0;
		}
		// When clamping leaves the page unchanged, the state returns to idle and no scroll starts.
		if (nextPageIndex == currentPageIndex) {
			reset();
			return false;
		}
		int targetScroll = pageWidth * nextPageIndex;
		host.smoothScrollTo(targetScroll);
		host.targetScroll = targetScroll;
		return true;
	}
	
	public final boolean canScrollTo(int scrollOffset) {
		// Allows offsets from 0 to scrollRange minus one page. Example: a 480 px page with a 960
		// px range accepts offsets from 0 to 480.
		if (scrollOffset >= 0 && pageWidth + scrollOffset <= scrollRange) {
			return true;
		}
		return false;
	}
	
	public final boolean onTouchEvent(MotionEvent event) {
		boolean onUpdate = false;
		int eventType   = event.getAction();
		int stateType   = stateHandler.getState();
		if (eventType == android.view.MotionEvent.ACTION_DOWN) {
			downPoint = new PointF(-1, -1);
			// A down event during a fling leaves the state alone, and it always clears the drag
			// anchor.
			if (stateType == STATE_IDLE) {
				stateHandler.setState(STATE_DOWN);
			}
		} else if (eventType == android.view.MotionEvent.ACTION_MOVE) {
			if (stateType == STATE_DOWN) {
				// setState schedules a delayed message here. setState drops STATE_DRAG requests,
				// so the move into dragging happens only when that message finds the state still
				// DOWN_TRIGGERED, and the next branch does not change the state.
				stateHandler.setState(STATE_DOWN_TRIGGERED);
			} else if (stateType == STATE_DOWN_TRIGGERED) {
				stateHandler.setState(STATE_DRAG);
			} else if (stateType == STATE_DRAG) {
				if ((downPoint.x == -1 && downPoint.y == -1) == true) {
					float x = event.getX();
					float y = event.getY();
					downPoint.set(x, y);
				}
				float downX = downPoint.x;
				float downY = downPoint.y;
				float moveX = event.getX();
				float moveY = event.getY();
				moveX = moveX - downX;
				moveY = moveY - downY;
				// Movements of 1 px or less on both axes are ignored.
				if (Math.abs(moveX) > 1 || Math.abs(moveY) > 1) {
					int step_x = (int) moveX;
					int step_y = (int) moveY;
					int scroll = this.scrollOffset;
					scroll = scroll - step_x;
					// On success the anchor moves to the current point minus the fraction lost
					// when truncating. Example: a 5.6 px move scrolls 5 px, and the new anchor
					// sits 0.6 px behind the finger.
					if (this.host.scrollToPosition( (int) scroll) == true) {
						moveX = moveX - step_x;
						moveY = moveY - step_y;
						downX = event.getX() - moveX;
						downY = event.getY() - moveY;
						downPoint.x = downX;
						downPoint.y = downY;
					} else {
						// When the host refuses the offset, the anchor is cleared so the next move
						// starts a new one.
						downPoint = new PointF(-1, -1);
					}
					onUpdate = true;
				}
			}
		} else if (eventType == android.view.MotionEvent.ACTION_UP
				|| eventType == android.view.MotionEvent.ACTION_CANCEL) {
			if (stateType == STATE_DRAG) {
				stateHandler.setState(STATE_FLING);
				if (this.host.targetScroll != this.host.getScrollPosition()) {
					int offset = this.host.getScrollPosition();
					int pageWidth = this.pageWidth;
					int delta = 0;
					// Dragging at or past the target rounds up to the next page boundary, and
					// dragging short of it rounds down. Example: with 480 px pages and a target of
					// 480, offset 600 gives (600 + 479) / 480 = 2, so the scroll goes to 960;
					// offset 400 gives 400 / 480 = 0, so it goes to 0.
					if (offset >= this.host.targetScroll) {
						delta = pageWidth - 0x1;
					}
					int temp = offset + delta;
					int nextPageIndex = temp / pageWidth;
					if (nextPageIndex >= host.pageCount) {
						nextPageIndex = host.pageCount - 1;
					}
					if (nextPageIndex < 0) {
						nextPageIndex = 0;
					}
					int targetScroll = pageWidth * nextPageIndex;
					this.host.smoothScrollTo(targetScroll);
					this.host.targetScroll = targetScroll;
				} else {
					stateHandler.setState(STATE_FLING);
					// Already at the target, so the host finishes scrolling without animating.
					this.host.finishScrolling();
				}
				onUpdate = true;
			} else if (stateType != STATE_FLING) {
				// Down and down-triggered gestures that end without dragging return to idle; a
				// fling in progress is left running.
				stateHandler.setState(STATE_IDLE);
			}
		}
		return onUpdate;
	}
	
	public final void reset() {
		stateHandler.setState(STATE_IDLE);
	}
	
	/**
	 * Follows the offset that PageView has just scrolled to: pageIndex is the page it starts in.
	 */
	public final void updateScrollState() {
		// The pageWidth check avoids dividing by zero before updatePageMetrics has run.
		pageIndex = (pageWidth > 0) ? scrollOffset / pageWidth : 0;
	}
}
