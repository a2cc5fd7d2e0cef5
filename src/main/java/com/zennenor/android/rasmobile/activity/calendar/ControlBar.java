/*
 * Builds a bottom control bar and routes its button events. The constructor stacks a scroller and
 * a layout menu above a main menu bar. It adds a Ptz controller view and a Ptz toolbar to the
 * caller's parent layout, not to this bar. Child views report presses through onButtonSelected and
 * onButtonDeselected, which toggle local panels, keep the expanded flag and forward ids, with
 * optional bundles, to the listener through onResult. The toolbar reads and drives the same
 * buttons through an anonymous listener, and setMode, setPtzMenuVisible and refreshButton choose
 * portrait or landscape behaviour.
 */
package com.zennenor.android.rasmobile.activity.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.alarm.LayoutMenu;
import com.zennenor.android.rasmobile.activity.common.ResultListener;
import com.zennenor.android.rasmobile.activity.widget.ButtonItem;
import com.zennenor.android.rasmobile.activity.widget.ButtonSelectionListener;
import com.zennenor.android.rasmobile.activity.ptz.PtzControlLayout;
import com.zennenor.android.rasmobile.activity.ptz.PtzController;
import com.zennenor.android.rasmobile.activity.ptz.PtzFunction;
import com.zennenor.android.rasmobile.activity.ptz.PtzStateListener;
import com.zennenor.android.rasmobile.activity.ptz.PtzToolbar;
import com.zennenor.android.rasmobile.util.ScreenUtil;

@SuppressLint("ViewConstructor")
public class ControlBar extends RelativeLayout implements ResultListener, ButtonSelectionListener {
  /**
   * Receives every result that onResult forwards; when it is null, results are dropped.
   */
  private ResultListener listener = null;
  MainMenuBar menuBar = null;
  ControlBarScroller scroller = null;
  private LayoutMenu layoutView = null;
  PtzController ptzController = null;
  /**
   * True while the Ptz panel is open. It is set in onButtonSelected and cleared in
   * onButtonDeselected for id 11213515, and read by isExpanded and syncState.
   */
  private boolean expanded = false;
  private PtzToolbar ptzToolbar = null;

  static {
    ControlBar.class.getSimpleName();
  }

  /**
   * Loads the class, which runs its static block, before the first bar is built.
   */
  public static void initialize() {
  }

  public static int getBarHeight() {
    return 124;
  }

  /**
   * parentLayout must be the layout that hosts this bar, because the Ptz controller view and
   * toolbar are added to it directly; each new bar built on the same parent adds another pair.
   */
  public ControlBar(Context context, ResultListener resultListener, RelativeLayout parentLayout)
  {
    super(context);

    this.listener = resultListener;

    setId(11213400);

    RelativeLayout.LayoutParams scrollerParams = 
      new RelativeLayout.LayoutParams(-1, -2);
    // Rule 2 is RelativeLayout.ABOVE, anchored to the menu bar's id 11213500 set below; -1 and -2
    // are MATCH_PARENT and WRAP_CONTENT.
    scrollerParams.addRule(2, 11213500);

    scroller = new ControlBarScroller(context);
    scroller.setId(11213600);
    scroller.setControlListener(this);
    addView(scroller, scrollerParams);

    RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(-1, -2);
    listParams.addRule(2, 11213500);
    layoutView = new LayoutMenu(context);
    layoutView.setId(11213200);
    layoutView.setSelectionListener(this);
    // The layout menu starts hidden and is shown only when button 11213511 is selected.
    layoutView.setVisibility(View.GONE);
    addView(layoutView, listParams);


    RelativeLayout.LayoutParams gravityParams = new RelativeLayout.LayoutParams(-1, -2);
    gravityParams.addRule(2, 11213500);

    RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(-1, -2);
    // Rule 12 is ALIGN_PARENT_BOTTOM, so the menu bar sits at the bottom with the scroller and
    // layout menu stacked above it.
    menuParams.addRule(12);
    menuBar = new MainMenuBar(context);
    menuBar.setId(11213500);
    menuBar.setSelectionListener(this);
    addView(menuBar, menuParams);

    // The Ptz view's height is the shorter screen side from computeLayoutHeight, and rule 13
    // (CENTER_IN_PARENT) centres it. It stays non-interactive until setPtzInteractive is called.
    RelativeLayout.LayoutParams ptzParams = 
      new RelativeLayout.LayoutParams(-1, computeLayoutHeight());
    ptzParams.addRule(13);
    ptzController = new PtzController(context, this);
    ptzController.setInteractive(false);
    parentLayout.addView(ptzController.getView(), ptzParams);

    // Each callback maps a PtzFunction to the matching seek bar button, or to the menu bar's Ptz
    // button, and reads or changes that button, so the toolbar holds no separate state and stays
    // in step with the bar.
    ptzToolbar = new PtzToolbar(context, new PtzStateListener()
      {
        @Override
        public final void toggleFunction(PtzFunction function)
        {
          ButtonItem button = null;
          // A function with no case leaves button null, so the call does nothing.
          switch (function)
          {
          case Arrow:
            button = scroller.getSeekBar().getArrowPad();
            break;
          case ZoomIn:
            button = scroller.getSeekBar().getZoomInButton();

            break;
          case ZoomOut:
            button = scroller.getSeekBar().getZoomOutButton();

            break;
          case FocusNear:
            button = scroller.getSeekBar().getFocusInButton();

            break;
          case FocusFar:
            button = scroller.getSeekBar().getFocusOutButton();

            break;
          case IrisOpen:
            button = scroller.getSeekBar().getIrisOpenButton();

            break;
          case IrisClose:
            button = scroller.getSeekBar().getIrisCloseButton();

            break;
          case Preset:
            button = scroller.getSeekBar().getPresetButton();

            break;
          case AutoFocus:
            button = scroller.getSeekBar().getAutoFocusButton();

            break;
          case PtzToolbar:
            button = menuBar.getPtzButton();
          }

          // performClick runs the button's own click handling, so a toolbar tap takes the same
          // path as a tap on the bar.
          if (button != null)
            button.performClick();
        }

        @Override
        public final boolean isAnyFunctionVisible()
        {
          // Tied to the hold flag that setPtzInteractive sets, not to any one button.
          return ptzController.isHoldEnabled();
        }

        @Override
        public final boolean isFunctionVisible(PtzFunction function)
        {
          boolean enabled = false;
          ButtonItem button = null;
          switch (function)
          {
          case Arrow:
            button = scroller.getSeekBar().getArrowPad();
            break;
          case ZoomIn:
            button = scroller.getSeekBar().getZoomInButton();

            break;
          case ZoomOut:
            button = scroller.getSeekBar().getZoomOutButton();

            break;
          case FocusNear:
            button = scroller.getSeekBar().getFocusInButton();

            break;
          case FocusFar:
            button = scroller.getSeekBar().getFocusOutButton();

            break;
          case IrisOpen:
            button = scroller.getSeekBar().getIrisOpenButton();

            break;
          case IrisClose:
            button = scroller.getSeekBar().getIrisCloseButton();

            break;
          case Preset:
            button = scroller.getSeekBar().getPresetButton();

            break;
          case AutoFocus:
            button = scroller.getSeekBar().getAutoFocusButton();

            break;
          case PtzToolbar:
            button = menuBar.getPtzButton();
          }

          // A function counts as visible only when its button exists and is enabled; a null
          // button, for example from getPtzButton, gives false.
          if (button != null)
            enabled = button.isEnabled();
          return enabled;
        }

        @Override
        public final boolean isFunctionSelected(PtzFunction function)
        {
          boolean selected = false;
          ButtonItem button = null;
          switch (function)
          {
          case Arrow:
            button = scroller.getSeekBar().getArrowPad();
            break;
          case ZoomIn:
            button = scroller.getSeekBar().getZoomInButton();

            break;
          case ZoomOut:
            button = scroller.getSeekBar().getZoomOutButton();

            break;
          case FocusNear:
            button = scroller.getSeekBar().getFocusInButton();

            break;
          case FocusFar:
            button = scroller.getSeekBar().getFocusOutButton();

            break;
          case IrisOpen:
            button = scroller.getSeekBar().getIrisOpenButton();

            break;
          case IrisClose:
            button = scroller.getSeekBar().getIrisCloseButton();

            break;
          case Preset:
            button = scroller.getSeekBar().getPresetButton();

            break;
          case AutoFocus:
            button = scroller.getSeekBar().getAutoFocusButton();

            break;
          case PtzToolbar:
            button = menuBar.getPtzButton();
          }

          if (button != null)
            selected = button.isSelected();
          return selected;
        }

        @Override
        public final void setFunctionSelected(PtzFunction function, boolean selected)
        {
          ButtonItem button = null;
          switch (function)
          {
          case Arrow:
            button = scroller.getSeekBar().getArrowPad();
            break;
          case ZoomIn:
            button = scroller.getSeekBar().getZoomInButton();

            break;
          case ZoomOut:
            button = scroller.getSeekBar().getZoomOutButton();

            break;
          case FocusNear:
            button = scroller.getSeekBar().getFocusInButton();

            break;
          case FocusFar:
            button = scroller.getSeekBar().getFocusOutButton();

            break;
          case IrisOpen:
            button = scroller.getSeekBar().getIrisOpenButton();

            break;
          case IrisClose:
            button = scroller.getSeekBar().getIrisCloseButton();

            break;
          case Preset:
            button = scroller.getSeekBar().getPresetButton();

            break;
          case AutoFocus:
            button = scroller.getSeekBar().getAutoFocusButton();

            break;
          case PtzToolbar:
            button = menuBar.getPtzButton();
          }

          if (button != null)
            button.setSelected(selected);
        }
      });
      // Hidden at first; setPtzMenuVisible and setMode show it only in landscape or in mode 2.
      ptzToolbar.setVisibility(View.GONE);
      parentLayout.addView(ptzToolbar);

      // The bar starts with all four menu groups hidden, the Ptz menu off and the rewind,
      // previous, play, next and fast-forward buttons disabled, until the owner enables them.
      resetMenus();
      setPtzMenuVisible(false); setRewindEnabled(false); setPrevEnabled(false); setPlayEnabled(false); setNextEnabled(false); setFastForwardEnabled(false);

      // The menu bar shows only in portrait; in landscape the scroller and the toolbar stand in
      // for it.
      if (ScreenUtil.isPortrait())
        menuBar.setVisibility(View.VISIBLE);
      else
        menuBar.setVisibility(View.GONE);
    }

  public final boolean[] getGroupSelections()
  {
    return this.layoutView.getButtonStates();
  }

  public final void setLayoutMode(int layoutMode)
  {
    this.layoutView.setLayoutMode(layoutMode);
  }

  /**
   * Called with the negation of expanded. Opening the Ptz panel hides the layout entry and closes
   * any open layout menu at once, clearing its animation so it does not keep running on a gone
   * view.
   */
  private void applyMenuState(boolean enabled) {
    this.menuBar.setLayoutVisible(enabled);
    if ((!enabled) && (this.layoutView.getVisibility() == View.VISIBLE))
    {
      this.layoutView.setVisibility(View.GONE);
      this.layoutView.clearAnimation();
    }
    this.layoutView.setLayoutVisible(enabled);
  }

  public final void setMenuVisibility(boolean eventVisible, boolean calendarVisible, boolean cameraVisible, boolean layoutVisible)
  {
    // Each flag goes straight to the menu bar; unlike applyMenuState, a false layout flag here
    // does not close an open layout menu.
    this.menuBar.setEventVisible(eventVisible);
    this.menuBar.setCalendarVisible(calendarVisible);
    this.menuBar.setCameraVisible(cameraVisible);
    this.menuBar.setLayoutVisible(layoutVisible);
  }

  public final void setFastForwardEnabled(boolean enabled)
  {
    this.scroller.setFastForwardEnabled(enabled);
  }

  public final void setRewindEnabled(boolean enabled)
  {
    this.scroller.setRewindEnabled(enabled);
  }

  public final void setNextEnabled(boolean enabled)
  {
    this.scroller.setNextEnabled(enabled);
  }

  public final void setPrevEnabled(boolean enabled)
  {
    this.scroller.setPrevEnabled(enabled);
  }

  public final void setPlayEnabled(boolean enabled) {
    this.scroller.setPlayEnabled(enabled);
  }

  public final void setLastEnabled(boolean enabled)
  {
    this.scroller.setLastEnabled(enabled);
  }

  public final void resetPlayback()
  {
    this.scroller.resetPlayback();
  }

  public final void resetPlayButton()
  {
    this.scroller.resetPlayButton();
  }

  /**
   * Shows the pause face of the play button without reporting a click.
   */
  public final void showPauseButton()
  {
    this.scroller.showPauseButton();
  }

  public final void setFirstControlEnabled(boolean enabled)
  {
    this.scroller.setFirstControlEnabled(enabled);
  }

  public final void setScrollerVisibility(boolean visible)
  {
    // Acts only when the menu bar is hidden, as in landscape or mode 2; otherwise the request is
    // ignored and the scroller keeps its visibility.
    if (this.menuBar.getVisibility() != View.VISIBLE)
      this.scroller.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public final void onResult(int buttonId, Bundle bundle)
  {
    // All button results leave through here, because the children are given this bar as their
    // listener.
    if (this.listener != null)
      this.listener.onResult(buttonId, bundle);
  }

  public final void refreshButton(int buttonId)
  {
    // Replays a button so its view matches the current state, choosing the target by orientation:
    // in landscape, ids 11213310 and 11213515 go to the toolbar instead of the scroller or the
    // menu bar. Ids not listed are ignored.
    switch (buttonId)
    {
    case 11213210:
    case 11213211:
    case 11213212:
    case 11213213:
      this.layoutView.clickButton(buttonId);
      break;
    case 11213310:
      if (ScreenUtil.isPortrait())
        this.scroller.updateButton(buttonId);
      else
        this.ptzToolbar.clickArrow();
      break;
    case 11213511:
      this.menuBar.clickButton(buttonId);
      break;
    case 11213514:
      this.menuBar.clickButton(buttonId);
      break;
    case 11213515:
      if (ScreenUtil.isPortrait())
        this.menuBar.clickButton(buttonId);
      else {
        this.ptzToolbar.clickMenu();
      }
      break;
    case 11213614:
      this.scroller.updateButton(buttonId);
      break;
    default:
      break;
    }
  }

  public final void setMode(int mode)
  {
    // Only modes 1 and 2 change anything; any other value has no effect. Sizes are dp scaled by
    // density, e.g. at density 2.0, 272 and 184 become 544 and 368 pixels, and 210 becomes 420.
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    // getPtzButton may return null, and then every Ptz layout step below is skipped.
    boolean hasPtzButton = this.menuBar.getPtzButton() != null;

    if (mode == 1) {
      this.menuBar.setVisibility(View.VISIBLE);
      this.scroller.setVisibility(View.VISIBLE);
      this.scroller.setMode(mode);

      if (hasPtzButton)
      {
        this.ptzToolbar.setVisibility(View.GONE);
        ((PtzControlLayout)this.ptzController.getView()).applyLayout(true, computeLayoutHeight(), 
          (int)(272.0F * displayMetrics.density), (int)(displayMetrics.density * 184.0F));
      }
    }
    else if (mode == 2) {
      this.menuBar.setVisibility(View.GONE);
      this.scroller.setMode(mode);
      if (hasPtzButton) {
        // In mode 2 the toolbar stands in for the hidden menu bar, so it appears only if the menu
        // bar's Ptz button is enabled.
        if (this.menuBar.getPtzButton().isEnabled())
          this.ptzToolbar.setVisibility(View.VISIBLE);
        else
          this.ptzToolbar.setVisibility(View.GONE);
        if ((ValueHolder.isGenericOem()) || (ValueHolder.isHdproOem()))
          ((PtzControlLayout)this.ptzController.getView()).applyLayout(true, -1, 
            (int)(272.0F * displayMetrics.density), (int)(displayMetrics.density * 184.0F));
        else
          ((PtzControlLayout)this.ptzController.getView()).applyLayoutAndImages(
            false, -1, -1, 
            (int)(210.0F * displayMetrics.density), (int)(210.0F * displayMetrics.density), 
            ScreenUtil.scaleDpToPixels(40.0F));
      }
    }
  }

  @Override
  public final void onButtonDeselected(int buttonId)
  {
    // Undoes what onButtonSelected did for the same id. Unlike the selected path, ids without a
    // case are not forwarded to the listener.
    switch (buttonId)
    {
    case 11213310:
      this.ptzController.restoreTouch(true);
      break;
    case 11213511:
      this.layoutView.setVisibility(View.GONE);
      animateFadeSlide(this.layoutView, false);
      break;
    case 11213515:
      // 8 and 0 are the numeric values of View.GONE and View.VISIBLE.
      this.ptzController.setControlVisibility(8);
      this.ptzController.restoreTouch(false);
      // expanded is cleared before applyMenuState so the layout entry comes back, and the listener
      // is told only after the panel is closed and the scroller expanded.
      this.scroller.expand();
      this.expanded = false;
      applyMenuState(this.expanded ? false : true);

      onResult(buttonId, null);
      break;
    case 11213614:
      Bundle bundle = new Bundle();
      // Pairs with the selected case, which sends true under the same key.
      bundle.putBoolean("SEARCH_PLAY_OR_PAUSE", false);
      onResult(buttonId, bundle);
      break;
    default:
      break;
    }
  }

  @Override
  public final void onButtonSelected(int buttonId)
  {
    // Ids with no case still reach the listener, with a null bundle, through default.
    switch (buttonId)
    {
    case 11213210:
    case 11213211:
    case 11213212:
    case 11213213:
      // The listener is told first. Then the layout menu closes: it animates out if it was open,
      // otherwise any pending animation is cleared. Finally the menu bar's layout button is
      // deselected.
      onResult(buttonId, null);
      if (this.layoutView.getVisibility() == View.VISIBLE)
      {
        this.layoutView.setVisibility(View.GONE);
        animateFadeSlide(this.layoutView, false);
      }
      else {
        this.layoutView.clearAnimation(); }
      this.menuBar.deselectLayoutButton();
      break;
    case 11213310:
      this.ptzController.activateTouch(true);
      break;
    case 11213330:
      onResult(buttonId, null);
      break;
    case 11213331:
    case 11213332:
    case 11213333:
    case 11213334:
    case 11213335:
    case 11213336:
    case 11213337:
      onResult(buttonId, null);
      break;
    case 11213511:
      this.layoutView.setVisibility(View.VISIBLE);
      animateFadeSlide(this.layoutView, true);
      break;
    case 11213515:
      // expanded is set before applyMenuState, so the false it passes hides the layout entry and
      // any open layout menu before the scroller collapses and the Ptz control shows.
      this.expanded = true;
      applyMenuState(this.expanded ? false : true);

      this.scroller.collapse();
      this.ptzController.setControlVisibility(0);
      onResult(buttonId, null);
      break;
    case 11213613:
    case 11213615:
    {
      Bundle speedBundle = new Bundle();
      // The speed is read from the scroller's playback state at the moment of the press.
      speedBundle.putInt("SEARCH_SPEED", this.scroller.getPlaybackState().toPlaySpeed());
      onResult(buttonId, speedBundle);
      break;
    }
    case 11213614:
    {
      Bundle playBundle = new Bundle();
      playBundle.putBoolean("SEARCH_PLAY_OR_PAUSE", true);
      onResult(buttonId, playBundle);
      break;
    }
    default:
      onResult(buttonId, null);
      break;
    }
  }

  public final void resetMenus()
  {
    setMenuVisibility(false, false, false, false);
  }

  public final boolean isExpanded()
  {
    // True when the layout menu is open or the Ptz panel is expanded.
    return (this.layoutView.getVisibility() == View.VISIBLE) || (this.expanded);
  }

  public final void syncState()
  {
    // Replays the click for whichever panel is open, through refreshButton. An expanded panel with
    // touch active replays 11213310, an expanded panel without it replays 11213515, and an open
    // layout menu replays 11213511. When neither panel is open, nothing happens.
    if (this.expanded)
    {
      if (this.ptzController.isTouchActive())
        refreshButton(11213310);
      else
        refreshButton(11213515);
    }
    else if (this.layoutView.getVisibility() == View.VISIBLE)
      refreshButton(11213511);
  }

  public final void setPtzMenuVisible(boolean visible)
  {
    this.menuBar.setPtzVisible(visible);
    // The toolbar shows only when asked and in landscape; portrait always hides it.
    if ((visible) && (!ScreenUtil.isPortrait()))
      this.ptzToolbar.setVisibility(View.VISIBLE);
    else
      this.ptzToolbar.setVisibility(View.GONE);
  }

  public final void setPtzInteractive(boolean interactive)
  {
    // All four controller flags follow the same value; the toolbar's isAnyFunctionVisible reads
    // the hold-enabled one.
    this.ptzController.setHoldEnabled(interactive);
    this.ptzController.setHoldActive(interactive);
    this.ptzController.setInteractive(interactive);
    this.ptzController.setHoldPending(interactive);
  }

  // Returns the shorter side of the screen.
  private static int computeLayoutHeight()
  {
    int width = ScreenUtil.getScreenWidth();
    int height = ScreenUtil.getScreenHeight();
    // Multiplying both sides by 4 leaves the test as width <= height, and width * 4 / 4 is width;
    // e.g. 1080 by 1920 gives 1080, and 1920 by 1080 also gives 1080.
    boolean widthIsShorter = width * 4 <= height * 4;
    if (!widthIsShorter)
    {
      width = height;
    }
    int size;
    if (widthIsShorter)
      size = width * 4 / 4;
    else {
      size = width;
    }
    return size;
  }

  private static void animateFadeSlide(View view, boolean show)
  {
    // When showing, alpha goes from 0 to 1 and the y value from 1 to 0; hiding reverses both
    // pairs.
    float toY = 1.0F;
    float fromAlpha = show ? 0.0F : 1.0F;
    float fromY = show ? 1.0F : 0.0F;
    float toAlpha = show ? 1.0F : 0.0F;
    if (show)
      toY = 0.0F;

    // For these two OEM checks, fromY and toY both stay 0, so the view only fades.
    if ((ValueHolder.isGenericOem()) || (ValueHolder.isHdproOem()))
    {
      fromY = 0.0F;
      toY = 0.0F;
    }
    ValueHolder.startFadeSlideAnimation(view, fromAlpha, toAlpha, 0.0F, 0.0F, fromY, toY);
  }
}
