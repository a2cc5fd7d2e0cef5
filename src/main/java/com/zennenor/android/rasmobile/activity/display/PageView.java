/*
 * Hosts the camera views of pinned channels in a horizontal strip of pages, shown one page wide,
 * with a page indicator added before the container so it draws beneath it. setPageViews must run
 * first: it builds one Callback per pinned view, creates the gesture detector and marks the data
 * loaded, and until then applyLayout does nothing. applyLayout computes each item's page, row and
 * column from its channel, rebuilds the container and registers a PageLayoutListener that moves to
 * the requested page once layout settles. Page moves go through scrollToPosition, which keeps the
 * scroller offset and indicator pan in step.
 */
package com.zennenor.android.rasmobile.activity.display;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.siemens.android.ras.R;
import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.redx.RRendererWrapper;
import com.zennenor.android.rasmobile.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 여러 채널의 CameraView를 page 단위로 배치하고,
 * page 간 좌우 이동과 zoom touch 처리를 담당한다.
 */
@SuppressLint("ClickableViewAccessibility")
public class PageView extends FrameLayout implements View.OnTouchListener
{
    final static String LOG_TAG = PageView.class.getSimpleName();

    private boolean dataLoaded = false;
    private boolean viewsPlaced = false;
    /**
     * Cells per row and rows per page in the grid modes; applyLayout treats mode 0 as one cell per
     * row, and mode 1 places views side by side without a table.
     */
    int layoutMode = 0;
    /**
     * One Callback per pinned CameraView, in pageViews order; each carries the page, row and
     * column that applyLayout assigned.
     */
    private List<Callback> items = null;

    // external list of views
    List<CameraView> pageViews = null;

    private GridSurfaceView indicator = null;

    // 현재 페이지
    int targetScroll = 0;
    /**
     * Page on screen; updated by setCurrentPage and on every ScrollAnimator tick.
     */
    int currentPage = 0;
    /**
     * Width of one page in pixels, from ValueHolder.getScaledPoint for the layout mode; page n
     * starts at scroll n * pageWidth.
     */
    int pageWidth = 0;
    int pageCount = 0;

    /**
     * ScrollAnimator started by smoothScrollTo; cancelScroll stops it and clears the field.
     */
    private CountDownTimer scrollTimer = null;
    /**
     * While true, one-finger touches skip the scroller but still reach the gesture detector.
     */
    private boolean locked = false;

    /**
     * When false, one-finger touches never reach the scroller and flings are refused.
     */
    boolean flingEnabled = true;

    // motion scroll
    PageScroller scroller = null;
    private TouchController zoomController = null;

    private LinearLayout pageContainer = null;

    // external listeners
    OverlayController pageListener = null;
    MotionListener rendererListener = null;

    // 레이아웃 관련
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;
    private GestureDetector gestureDetector = null;
    /**
     * The GestureDetector that uses this listener is built only in setPageViews, so onTouch needs
     * setPageViews to have run.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new PageGestureListener(this);

    /**
     * Builds the indicator and the container and sizes itself for sizeMode; no camera views are
     * placed until setPageViews and then setLayoutMode or setLayoutModeAndPage.
     */
    public PageView(Context ctx, int sizeMode, boolean enableFling)
    {
        super(ctx);

        this.flingEnabled = enableFling;
        this.setId(R.id.cameraview_root);
        this.setClickable(true);
        this.setFocusable(true);
        this.setOnTouchListener(this);
        this.setLongClickable(false);
        this.setBackgroundColor(Color.TRANSPARENT);

        items = new ArrayList<Callback>();

        layoutMode = sizeMode;

        // helper class
        scroller = new PageScroller(this);
        zoomController = new TouchController(this, ctx);

        // page indicator
        indicator = new GridSurfaceView(ctx);
        indicator.setBackgroundColor(Color.TRANSPARENT);
        indicator.setFocusableInTouchMode(false);
        indicator.setFocusable(false);
        indicator.setLongClickable(false);
        indicator.setClickable(false);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 0, 0, 0);
        this.addView(indicator, lp);

        // page container
        pageContainer = new LinearLayout(ctx);
        pageContainer.setBackgroundColor(Color.TRANSPARENT);
        pageContainer.setOrientation(LinearLayout.HORIZONTAL);
        pageContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        pageContainer.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        this.addView(pageContainer);

        // resize self to match screen size
        int sm = layoutMode;
        int screenWidth = ScreenUtil.getScreenWidth();

        Point size = ValueHolder.getScaledPoint(sm);

        // Centers the page: half the leftover screen width goes on each side, and an odd width's
        // extra pixel goes on the right; e.g. screen 1080 and width 721 give 179 left and 180
        // right.
        int margin = (screenWidth - size.x) >> 1;
        int remain = size.x % 2;

        this.pageWidth = size.x;

        RelativeLayout.LayoutParams params = null;
        // Portrait wraps the height to content; landscape fills the parent.
        if (ScreenUtil.isPortrait())
        {
            params = new RelativeLayout.LayoutParams(this.pageWidth, LayoutParams.WRAP_CONTENT);
        }
        else
        {
            params = new RelativeLayout.LayoutParams(this.pageWidth, LayoutParams.MATCH_PARENT);
        }
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(margin, 0, margin + remain, 0);

        // applyLayout later casts these back to RelativeLayout.LayoutParams, so any replacement
        // must keep that type.
        this.setLayoutParams(params);
    }

    /**
     * Rebuilds the page strip for a size mode and schedules a move to newPage; resizeLayout picks
     * a wrap-content height (portrait) or match-parent.
     */
    private void applyLayout(final int sizeMode, final int newPage, final boolean resizeLayout)
    {
        // data가 load된 후에만 배치한다
        if (dataLoaded)
        {
            boolean layoutChanged = (layoutMode != sizeMode);
            // Views are placed again after a mode change or after setPageViews cleared
            // viewsPlaced; otherwise only sizes and positions are refreshed.
            boolean placeViews = layoutChanged || !viewsPlaced;

            viewsPlaced = true;
            layoutMode = sizeMode;

            // onPlay is sent only when the new mode differs from the previous one.
            if (layoutChanged && pageListener != null)
            {
                pageListener.onPlay();
            }

            int screenWidth = ScreenUtil.getScreenWidth();
            Point size = ValueHolder.getScaledPoint(layoutMode);
            int margin = (screenWidth - size.x) >> 1;
            int remain = size.x % 2;

            this.pageWidth = size.x;

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();

            params.width = this.pageWidth;
            params.height = (resizeLayout ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT);
            params.leftMargin = margin;
            params.rightMargin = margin + remain;

            this.setLayoutParams(params);

            // resize total layout and recalculate view grid
            requestLayout();

            Point defaultCellSize = ValueHolder.getDefaultSize(layoutMode);
            Point layoutSize = ValueHolder.getScaledPoint(layoutMode);

            // Stays 0 when there are no items, which gives a pageCount of 1.
            int page = 0;

            // compute page, row and column of each item
            for (Callback item : items)
            {
                int nth = item.channel;

                // Page, row and column come from the channel number, not the list position; e.g.
                // if square(2) is 4, channel 5 lands on page 1, row 1 / 2 = 0, column 1.
                // Mode 0 divides by 1.
                int curRow = nth / ValueHolder.square(layoutMode);
                int curCol = (nth % ValueHolder.square(layoutMode)) / (layoutMode == 0 ? 1 : layoutMode);
                int rInCell = (nth % ValueHolder.square(layoutMode)) % (layoutMode == 0 ? 1 : layoutMode);

                item.layoutMode = layoutMode;
                // curCol is stored as the item's row and rInCell as its column, matching how the
                // table code below picks a TableRow by item.row.
                item.page = curRow;
                item.row = curCol;
                item.column = rInCell;

                item.width = defaultCellSize.x;
                item.height = defaultCellSize.y;

                page = curRow;
            }

            // page count follows the page of the last item
            this.pageCount = page + 1;

            // In mode 1 with no mode change and already placed views the views stay where they
            // are. Otherwise every view is detached first, because a view with a parent cannot be
            // added again.
            if (!placeViews && sizeMode == 1)
            {
                // do nothing
            }
            else
            {
                // Detaches each item's view from whatever holds it, a TableRow of the previous
                // grid or the container itself, before the container is cleared.
                for (Callback item : this.items)
                {
                    // change all referenced cameraview here
                    CameraView cv = this.pageViews.get(item.channel);
                    ViewGroup parent = (ViewGroup) cv.getParent();

                    if (parent != null)
                    {
                        parent.removeView(cv);
                    }
                }

                // Also drops the old TableLayouts and the filler views.
                pageContainer.removeAllViews();
            }

            // Mode 1 places each view directly in the horizontal container, mirrored. Views are
            // re-added only after a mode change or new page views, because otherwise they were
            // never removed.
            if (this.layoutMode == 1)
            {

                for (final Callback item : this.items)
                {
                    final CameraView cv = this.pageViews.get(item.channel);

                    // Mode 1 sets the mirror flag; the grid branch below clears it.
                    cv.setMirror(true);

                    cv.setLayoutParams(new LinearLayout.LayoutParams(item.width, item.height));
                    cv.relayout();

                    if (placeViews)
                        this.pageContainer.addView(cv, item.width, item.height);
                }
            }
            else
            {
                // Each page gets rowCount rows, addressed across all pages as page * rowCount +
                // row; e.g. mode 2 with 3 pages gives 6 rows, and an item on page 1, row 1 lands
                // in row 3.
                int rowCount = this.layoutMode;

                if (rowCount == 0)
                    rowCount = 1;

                TableRow[] rows = new TableRow[this.pageCount * rowCount];
                int[] rowCellCount = new int[this.pageCount * rowCount];

                Arrays.fill(rowCellCount, 0);

                // page를 순서대로
                for (int p = 0; p < this.pageCount; ++p)
                {
                    TableLayout tv = new TableLayout(this.getContext());
                    tv.setBackgroundColor(Color.TRANSPARENT);

                    // 각 page당 layout mode 수대로 row를 만든다.
                    for (int r = 0; r < rowCount; ++r)
                    {
                        TableRow tr = new TableRow(this.getContext());
                        tr.setBackgroundColor(Color.TRANSPARENT);
                        tr.setGravity(Gravity.CENTER);
                        tv.addView(tr);
                        rows[p * rowCount + r] = tr;
                    }

                    // Each page table takes the full scaled page size, so pages start at multiples
                    // of the page width.
                    this.pageContainer.addView(tv, layoutSize.x, layoutSize.y);
                }

                // 각 item을 해당 row에 추가한다
                for (final Callback item : this.items)
                {
                    final CameraView cv = this.pageViews.get(item.channel);

                    cv.setMirror(false);

                    cv.setLayoutParams(new TableRow.LayoutParams(item.width, item.height));

                    int floatingRowIndex = item.page * rowCount + item.row;

                    rows[floatingRowIndex].addView(cv);
                    rowCellCount[floatingRowIndex] += 1;

                    cv.relayout();
                }

                // 각 row의 가장 끝 엔트리(cell) 까지 가도 채우지 못했다면 Dummy View로 채운다
                for (int r = (this.pageCount * rowCount) - 1; r >= 0; --r)
                {
                    // Pads every row to rowCount cells with plain Views of the default cell size;
                    // e.g. in mode 3 a row holding 2 cameras gets 1 filler and an empty row gets
                    // 3.
                    while (rowCellCount[r] < rowCount)
                    {
                        rows[r].addView(new View(this.getContext()), defaultCellSize.x, defaultCellSize.y);

                        rowCellCount[r] += 1;
                    }
                }

                // help gc
                Arrays.fill(rows, null);
            }

            // Drops any listener still pending from an earlier applyLayout before the new one is
            // added.
            this.removeLayoutListener();

            // page 관련 변수 업데이트
            this.scroller.updatePageMetrics(sizeMode, this.items.size());

            // update indicator
            this.indicator.updateLayout(this.items);

            // layout이 끝나면 page 위치를 맞춘다
            this.layoutListener = new PageLayoutListener(this, newPage, layoutChanged);
            // The listener fires after the container's next layout pass, when the new page sizes
            // are in place.
            this.pageContainer.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
            this.pageContainer.requestLayout();
        }
    }

    /**
     * Jumps without animation to newPage at newPage * pageWidth and returns whether the page
     * changed. onDrag before the scroll and onAction after it are sent only on a change, with
     * forcedAction and args passed through.
     */
    synchronized boolean setCurrentPage(int newPage, boolean forcedAction, Bundle args)
    {
        int nSm = layoutMode;

        // calculate current scroll position
        int scrX = newPage * this.pageWidth;
        int oldPage = currentPage;
        int scrY = this.getScrollY();
        boolean bDragged = (newPage != oldPage);

        // before scroll action
        if (bDragged && this.pageListener != null)
        {
            this.pageListener.onDrag(layoutMode, oldPage);
        }

        // perform actual scroll
        this.scrollToPosition(scrX);
        this.targetScroll = scrX;

        this.currentPage = newPage;

        if (bDragged && this.pageListener != null)
        {
            this.pageListener.onAction(oldPage, newPage, forcedAction, args);
        }

        return bDragged;
    }

    /**
     * Animates from the scroller's current offset to targetX; any running animation is cancelled
     * first, so only one timer drives the scroll.
     */
    final synchronized void smoothScrollTo(final int targetX)
    {
        int fromScrX = this.scroller.scrollOffset;
        int scrY = this.getScrollY();
        int oldPage = this.currentPage;

        this.cancelScroll();

        this.scrollTimer = new ScrollAnimator(this, fromScrX, targetX, scrY, oldPage).start();
    }

    /**
     * Called by applyLayout before registering a new PageLayoutListener and by that listener once
     * it has fired.
     */
    final void removeLayoutListener()
    {
        this.pageContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this.layoutListener);
    }

    // zoom api
    public final ScrollListener getZoomController()
    {
        return this.zoomController;
    }

    // ui service api
    public final void setLayoutMode(int _Mode)
    {
        // Maps the old page's first cell index to the page holding it in the new mode; e.g. page 3
        // in mode 2 (4 per page) is cell 12, and in mode 3 (9 per page) that is page 1.
        int _oldMode = this.layoutMode;
        int _oldCnt = _oldMode * _oldMode;
        int _newCnt = _Mode * _Mode;
        int _newPage = (this.currentPage * _oldCnt) / _newCnt;

        // resize page container
        this.applyLayout(_Mode, _newPage, ScreenUtil.isPortrait());
    }

    /**
     * Uses the given page as is, without the mapping setLayoutMode does.
     */
    public final void setLayoutModeAndPage(int _Mode, int _newPage)
    {
        this.applyLayout(_Mode, _newPage, ScreenUtil.isPortrait());
    }

    public final void setRendererListener(MotionListener _Listener)
    {
        this.rendererListener = _Listener;
    }

    public final void setPageListener(OverlayController _Listener)
    {
        this.pageListener = _Listener;
    }

    /**
     * Only pinned views become items, each wired to its own Callback and selected in the
     * indicator; unpinned views stay in pageViews but are never placed. Clearing viewsPlaced makes
     * the next applyLayout add every view again.
     */
    public final void setPageViews(List<CameraView> _List, int _frameIndex)
    {
        this.pageViews = _List;
        this.viewsPlaced = false;

        this.items.clear();

        for (CameraView cv : this.pageViews)
        {
            if (cv.isPinned())
            {
                final Callback item = new Callback(cv.getChannel());

                cv.setListener(item);

                this.items.add(item);

                this.indicator.select(cv.getChannel());
            }
        }

        // The frame's timestamp reaches the renderer listener only if setRendererListener ran
        // before this call.
        long frameTimestamp = RRendererWrapper.getInstance().getFrameTime(_frameIndex);

        if (this.rendererListener != null)
        {
            this.rendererListener.onFrameTimestamp(frameTimestamp);
        }

        this.gestureDetector = new GestureDetector(this.getContext(), gestureListener);

        this.dataLoaded = true;
    }

    /**
     * Affects only whether one-finger touches reach the scroller; gesture detection keeps running.
     */
    public final void setLocked(boolean _Lock)
    {
        this.locked = _Lock;
    }

    public final boolean goToPage(int _Page, Bundle _Args)
    {
        return this.setCurrentPage(_Page, false, _Args);
    }

    public final PageController getPageIndicator()
    {
        return this.indicator;
    }

    /**
     * Moves the container only when the scroller accepts the offset, then pans the indicator by
     * the opposite of the step taken; e.g. going from 720 to 1440 pans it by -720. Otherwise
     * nothing changes and false is returned.
     */
    public final boolean scrollToPosition(int newScroll)
    {
        if (this.scroller.canScrollTo(newScroll))
        {
            this.scrollTo(newScroll, 0);
            this.indicator.setPanOffset(-(newScroll - this.scroller.scrollOffset), -0);
            this.scroller.scrollOffset = newScroll;
            this.scroller.updateScrollState();

            return true;
        }

        return false;
    }

    /**
     * item indexes the pinned items, not pageViews; an index at or past the item count returns
     * false without moving.
     */
    public final boolean goToItem(int item, Bundle args)
    {
        if (item < this.items.size())
        {
            return this.setCurrentPage(this.items.get(item).page, false, args);
        }

        return false;
    }

    public final int getLayoutMode()
    {
        return this.layoutMode;
    }

    /**
     * Same indexing as goToItem; an index at or past the item count gives false.
     */
    public final boolean isCurrentItem(int item)
    {
        int currentPage = this.currentPage;

        if (item < this.items.size())
        {
            return (this.items.get(item).page == currentPage);
        }

        return false;
    }

    /**
     * A drag that ended on the current page: nothing moves, and the scroller is idle again.
     */
    final void finishScrolling()
    {
        this.scroller.reset();
    }

    public final void cancelScroll()
    {
        if (this.scrollTimer != null)
        {
            this.scrollTimer.cancel();
            this.scrollTimer = null;
        }
    }

    public final void setTouchTarget(int nTarget)
    {
        this.zoomController.setTarget(nTarget);
    }

    public final int getScrollPosition()
    {
        return this.scroller.scrollOffset;
    }

    /**
     * Only the views of pinned items are toggled.
     */
    public final void reloadPages()
    {
        for(final Callback item : this.items)
        {
            this.pageViews.get(item.channel).toggleDisplayMode();
        }
    }

    public final void resetTouch()
    {
        this.zoomController.clearTarget();
    }

    /**
     * TouchController sends the cancel only when a target index is set.
     */
    public final void sendCancelCommand()
    {
        this.zoomController.cancelZoom();
    }

    public final boolean isZoomActive()
    {
        return this.zoomController.isZoomed();
    }

    public final boolean isTouchActive()
    {
        return this.zoomController.isTargetSet();
    }

    // life cycle related
    @Override
    protected void onConfigurationChanged(Configuration _newConfig)
    {
        super.onConfigurationChanged(_newConfig);

        /* size or rotation changed */
        int sm = layoutMode;

        // Only portrait or landscape changes trigger a relayout, keeping the same mode and page;
        // portrait wraps the height.
        if (_newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ||
            _newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            applyLayout(sm, this.currentPage, _newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        }
    }

    /**
     * With no zoom, one finger goes to the scroller (unless fling is off or the view is locked)
     * and always to the gesture detector; two fingers go to TouchController only if the scroller
     * is idle, after resetting it; three or more are refused. Once zoomed, every touch goes to
     * TouchController.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        boolean bRet = false;
        // check whether it has single or multi-pointer-index touch
        int touchCount = event.getPointerCount();

        if (!this.zoomController.isZoomed())
        {
            // only one finger, pass event to scroller
            if (touchCount == 1)
            {
                if (this.flingEnabled && !locked)
                {
                    bRet |= this.scroller.onTouchEvent(event);
                }

                // The non-short-circuit | lets the detector see every event even when the scroller
                // consumed it.
                return bRet | this.gestureDetector.onTouchEvent(event);
            }
            // two fingers: reset scroller and pass event to zoom control
            else if (touchCount == 2)
            {
                // if scroller is busy with touch sense, deny event!
                if (this.scroller.isBusy())
                {
                    return bRet;
                }
                else
                {
                    // scroller reset
                    this.scroller.reset();
                }
            }
            else
            {
                return bRet;
            }
        }

        // handle zoom control
        return this.zoomController.handleTouch(event);
    }

    /**
     * Scrolls the inner container instead of this view, so the indicator beneath stays put and is
     * panned separately in scrollToPosition.
     */
    @Override
    public void scrollTo(int x, int y)
    {
        this.pageContainer.scrollTo(x, y);
    }

    @Override
    public void setLayoutParams(android.view.ViewGroup.LayoutParams params)
    {
        super.setLayoutParams(params);
    }

}
