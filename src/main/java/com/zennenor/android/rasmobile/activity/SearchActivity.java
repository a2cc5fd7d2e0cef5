/*
 * Runs the playback search screen for one site. onCreate builds the layout, resets
 * SearchStateHolder and connects, and handleConnect then starts the search with this activity as
 * listener. User actions from the control bar and timeline arrive in onResult. Each action records
 * a new state through applyMode and then drives the searcher: play, rewind, step, seek, PTZ or
 * motion. updateControls reads the recorded state to enable or lock buttons. Some actions first
 * reselect the date and leave a pending action in a field, which the seek-done message then
 * replays.
 */
package com.zennenor.android.rasmobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.List;

import com.zennenor.android.rasmobile.AppConfig;
import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.dialog.ChannelRangeDialogLauncher;
import com.zennenor.android.rasmobile.activity.dialog.DialogManager;
import com.zennenor.android.rasmobile.activity.widget.DataRateView;
import com.zennenor.android.rasmobile.activity.widget.HomeTitleBar;
import com.zennenor.android.rasmobile.activity.display.Callback;
import com.zennenor.android.rasmobile.activity.common.ResultListener;
import com.zennenor.android.rasmobile.activity.calendar.ControlBar;
import com.zennenor.android.rasmobile.activity.calendar.PlaybackSpeed;
import com.zennenor.android.rasmobile.activity.calendar.SpeedIndicator;
import com.zennenor.android.rasmobile.activity.calendar.TimelinePanel;
import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.FrameInfo;
import com.zennenor.android.rasmobile.store.ListItem;
import com.zennenor.android.rasmobile.store.ItemType;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.zennenor.android.rasmobile.redx.RRendererWrapper;
import com.zennenor.android.rasmobile.redx.RSearcherWrapper;
import com.zennenor.android.rasmobile.redx.DewarpCallback;
import com.zennenor.android.rasmobile.redx.SearcherListener;
import com.zennenor.android.rasmobile.util.RateCounter;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.zennenor.android.redx.RDate;
import com.zennenor.android.redx.RDisconnectInfo;
import com.zennenor.android.redx.RMotionCommand;
import com.zennenor.android.redx.RSize;
import com.zennenor.android.redx.RTime;
import com.zennenor.android.redx.RVideoDewarpInfo;
import com.zennenor.android.redx.util.DateConverter;
import com.siemens.android.ras.R;

/**
 * Playback search screen. Searcher and renderer callbacks are turned into 100160xxx broadcasts and
 * handled in onMessage, and view work is posted to the handler. Which controls are enabled
 * follows the state kept in SearchStateHolder.
 */
public class SearchActivity extends NetworkBaseActivity implements ResultListener, DewarpCallback, SearcherListener
{
    private static final String TAG = SearchActivity.class.getSimpleName();
    /**
     * Static, so every instance shares it. It is cleared when an event list or calendar screen is
     * started for a result, or when leaving for the live or site list screen. onResume and
     * onActivityResult set it again. While it is false, onResult ignores every action, and
     * messages 100160010 and 100160020 skip their no-data fallback.
     */
    private static boolean sActive = true;
    /**
     * The title bar built in createTitleView. onCreate labels it with the site name.
     */
    private HomeTitleBar layoutView = null;
    /**
     * Data-rate display fed by PlayerStatsProvider. It is stopped on disconnect and in onDestroy,
     * and started again when a connect is cancelled.
     */
    private DataRateView statusView = null;
    TimelinePanel searchView = null;
    ControlBar controlBar = null;
    /**
     * A 124dp strip, id 99, aligned to the parent's bottom. The timeline area is laid out above
     * it, and it is hidden in landscape.
     */
    private View topSpacer = null;
    /**
     * Drawn exactly over the timeline panel. It shows the speed icon when rewind or fast forward
     * receives a SEARCH_SPEED.
     */
    private SpeedIndicator overlayView = null;
    /**
     * Set from CAMERA_COUNT in message 100160001. More than one camera is needed for advanced
     * playback, for the grid camera button and for the automatic all-camera event search.
     */
    int cameraCount = 0;
    DeviceInfo site = null;
    private RDate searchDate = null;
    private boolean eventSearchSupported = true;
    /**
     * From the intent's INITIAL_CAMERA, -1 by default. Message 100160001 changes an out-of-range
     * value to 0, and the first 1140850692 result dispatches it when it is valid.
     */
    private int initialCamera = -1;
    /**
     * Read from the intent only when grid mode is enabled, otherwise 0. Message 100160001 applies
     * it when Callback.isValidLayout accepts it.
     */
    private int initialLayout = 0;
    /**
     * Starts true and is only ever cleared, by clearLiveMode and by onNoTimeAvailable. It selects
     * the live-frame and no-data-dialog branches and gates result 1140850691.
     */
    boolean liveMode = true;
    /**
     * False until the first 1140850692 result. That result only dispatches initialCamera, and
     * later ones reapply the camera selection and seek.
     */
    private boolean gridChanged = false;
    /**
     * Raised by postEventSearch and set directly by setLoading. While it is true,
     * onNoTimeAvailable does not start another all-camera search.
     */
    boolean eventSearchPending = false;
    /**
     * Holds the grid mode saved when result 11215011 zooms to one camera, and 0 otherwise. Back
     * then presses the matching layout button instead of leaving, and every layout button resets
     * it to 0.
     */
    private int layoutMode = 0;
    RateCounter tracker = new RateCounter();
    /**
     * Set when the event list returns a result. While it is true, the first, last and camera-range
     * buttons reselect the current date before acting.
     */
    private boolean eventResultPending = false;
    /**
     * The action to replay once a seek completes (message 100160050). It is 0 when nothing is
     * pending.
     */
    private int pendingAction = 0;
    /**
     * Whether the motion overlay is on. It is toggled by result 11213515 and forced off when
     * dewarp info arrives while on.
     */
    private boolean motionOn = false;
    /**
     * Target camera for PTZ and motion commands. It is -1 until result 11213515 sets it to the
     * first free channel.
     */
    private int selectedCamera = -1;
    /**
     * Decides whether onPrepareOptionsMenu adds the capture item. It is changed only through
     * setMenuVisible.
     */
    boolean menuVisible = false;
    private View.OnLongClickListener longClickListener = new SearchLongClickListener(this);
    boolean interactionFlag = false;

    /**
     * When the bundle carries MOTION_COMMAND and the camera has dewarp info, the motion command
     * is sent instead. With REPEAT true the action is sent with flag 1, except action 8. REPEAT
     * false, or action 8, always sends action 8 with flag 0. Without a REPEAT key, the action is
     * sent with flag 0.
     */
    private void sendCommand(int what, int action, Bundle bundle)
    {
        boolean send;

        // a motion command that could be delivered replaces the regular command
        send = ((null != bundle) && bundle.containsKey("MOTION_COMMAND")) ? !sendMotionCommand(what, bundle) : true;

        if (send)
        {
            if ((null != bundle) && bundle.containsKey("REPEAT"))
            {
                if (bundle.getBoolean("REPEAT") && (8 != action))
                {
                    RSearcherWrapper.getInstance().usePtz(what, action, 1);
                }
                else
                {
                    RSearcherWrapper.getInstance().usePtz(what, 8, 0);
                }
            }
            else
            {
                RSearcherWrapper.getInstance().usePtz(what, action, 0);
            }
        }
    }

    /**
     * With lockControls true, every transport button is disabled and the menus are reset, and the
     * action is only logged: the stored state is left untouched. Otherwise the action is swapped
     * into SearchStateHolder. Cases -10 and 0 use the returned value to decide the play icon or
     * whether anything changes. Because the method is synchronized, like applyMode, updates from
     * two threads cannot interleave.
     */
    private synchronized void updateControls(int action, boolean lockControls)
    {
        if (lockControls)
        {
            Log.v(TAG, "disableControls "+action);

            controlBar.setFirstControlEnabled(false);
            controlBar.setRewindEnabled(false);
            controlBar.setPrevEnabled(false);
            controlBar.setPlayEnabled(false);
            controlBar.setNextEnabled(false);
            controlBar.setFastForwardEnabled(false);
            controlBar.setLastEnabled(false);
            controlBar.resetMenus();

            return;
        }

        // In cases -10 and 0 the value returned here is compared against the play, fast-forward
        // and rewind states 2, 3 and -3.
        int state = SearchStateHolder.exchangeState(action);
        RDate[] dates = RSearcherWrapper.getInstance().getState().getDates();
        // A null or empty date array counts as no recorded date.
        boolean hasDate = (null != dates) ? (dates.length > 0) : false;
        boolean eventSearchVisible = eventSearchSupported && hasDate;
        // For example, 4 cameras with 2 recorded dates gives true, while 1 camera gives false
        // whatever the dates.
        boolean hasPlayBackAdvanced = (cameraCount > 1) && hasDate;
        // The grid camera button also needs grid mode enabled in ValueHolder.
        boolean showGridCameraButton = ValueHolder.isGridModeEnabled() && hasPlayBackAdvanced;
        boolean hasFrame;

        switch (action)
        {
        // These cases break instead of returning, so after motion and dewarp are enabled from the
        // dewarp info, the code after the switch still disables every transport button and locks
        // the grid.
        case -200:
        case 100:
        {
            // Motion and dewarp controls follow the dewarp info of the first free channel on the
            // timeline.
            hasFrame = RRendererWrapper.getInstance().getCache().isDewarpEnabled(searchView.firstFreeChannel());
            controlBar.setPtzMenuVisible(hasFrame);
            controlBar.setPtzInteractive(hasFrame);

            break;
        }

        // No-data mode disables every transport button but still shows the menus that the dates
        // allow. The grid is unlocked only when advanced playback is possible.
        case -100:
        {
            controlBar.setFirstControlEnabled(false);
            controlBar.setRewindEnabled(false);
            controlBar.setPrevEnabled(false);
            controlBar.setNextEnabled(false);
            controlBar.setFastForwardEnabled(false);
            controlBar.setLastEnabled(false);
            controlBar.setPlayEnabled(false);
            controlBar.setMenuVisibility(eventSearchVisible, hasDate, hasPlayBackAdvanced, showGridCameraButton);

            if (showGridCameraButton)
            {
                controlBar.setLayoutMode(cameraCount);
            }

            if (ValueHolder.isGridModeEnabled())
            {
                searchView.setLocked(hasPlayBackAdvanced ? false : true);
            }

            return;
        }

        // A stopped state re-enables every transport button. If the previous state was play, fast
        // forward or rewind (2, 3, -3), the pause icon is shown. If it was a step, jump, pause,
        // startup or seek state, the play icon is restored. Any other previous state leaves the
        // icon as it is.
        case -10:
        {
            controlBar.setFirstControlEnabled(true);
            controlBar.setRewindEnabled(true);
            controlBar.setPrevEnabled(true);
            controlBar.setPlayEnabled(true);

            if ((-4 == state)  ||
                (-1 == state)  ||
                (1 == state)   ||
                (4 == state)   ||
                (0 == state)   ||
                (-10 == state) ||
                (100 == state) ||
                (101 == state))
            {
                controlBar.resetPlayButton();
            }
            else if ((2 == state) ||
                     (3 == state) ||
                     (-3 == state))
            {
                controlBar.showPauseButton();
            }

            controlBar.setNextEnabled(true);
            controlBar.setFastForwardEnabled(true);
            controlBar.setLastEnabled(true);
            controlBar.setMenuVisibility(eventSearchVisible, hasDate, hasPlayBackAdvanced, showGridCameraButton);

            if (showGridCameraButton)
            {
                controlBar.setLayoutMode(cameraCount);
            }

            if (ValueHolder.isGridModeEnabled())
            {
                searchView.setLocked(false);
            }

            return;
        }

        // States set by the first, previous, next and last buttons lock every control and the grid
        // until the searcher reports back.
        case -4:
        case -1:
        case 1:
        case 4:
        {
            controlBar.setFirstControlEnabled(false);
            controlBar.setRewindEnabled(false);
            controlBar.setPrevEnabled(false);
            controlBar.setPlayEnabled(false);
            controlBar.setNextEnabled(false);
            controlBar.setFastForwardEnabled(false);
            controlBar.setLastEnabled(false);
            controlBar.resetMenus();

            if (ValueHolder.isGridModeEnabled())
            {
                searchView.setLocked(true);
            }

            return;
        }

        // During rewind only rewind stays enabled, and during fast forward only fast forward, so a
        // second press only changes speed (see onResult). Play (2) disables both. The play button
        // is left alone, so it can still pause.
        case -3:
        case 2:
        case 3:
        {
            controlBar.setFirstControlEnabled(false);
            controlBar.setRewindEnabled(-3 == action);
            controlBar.setPrevEnabled(false);
            controlBar.setNextEnabled(false);
            controlBar.setFastForwardEnabled(3 == action);
            controlBar.setLastEnabled(false);
            controlBar.resetMenus();

            if (ValueHolder.isGridModeEnabled())
            {
                searchView.setLocked(true);
            }

            return;
        }

        // A pause disables rewind, fast forward and play only when it interrupts play, fast
        // forward or rewind. Any other previous state leaves the buttons unchanged.
        case 0:
        {
            if ((2 != state) && (3 != state) && (-3 != state))
            {
                return;
            }

            controlBar.setRewindEnabled(false);
            controlBar.setFastForwardEnabled(false);
            controlBar.setPlayEnabled(false);

            return;
        }
        default:
            break;
        }

        // any other state leaves the controls disabled
        controlBar.setFirstControlEnabled(false);
        controlBar.setRewindEnabled(false);
        controlBar.setPrevEnabled(false);
        controlBar.setPlayEnabled(false);
        controlBar.setNextEnabled(false);
        controlBar.setFastForwardEnabled(false);
        controlBar.setLastEnabled(false);
        controlBar.resetMenus();

        if (ValueHolder.isGridModeEnabled())
        {
            searchView.setLocked(true);
        }
    }

    /**
     * Returns true only when the flag actually changes. Only then is the options menu invalidated,
     * so onPrepareOptionsMenu adds or drops the capture item.
     */
    static boolean setMenuVisible(SearchActivity activity, boolean visible)
    {
        if (visible != activity.menuVisible)
        {
            activity.menuVisible = visible;
            activity.invalidateOptionsMenu();
            return true;
        }

        return false;
    }

    /**
     * This follows the same rules as sendCommand but calls movePtz. Action 17, or REPEAT
     * false, is passed through ValueHolder.toStopCommand and sent with flag 0.
     */
    private void sendRepeatCommand(int what, int buttonAction, Bundle bundle)
    {
        boolean send;

        // a motion command that could be delivered replaces the regular command
        send = ((null != bundle) && bundle.containsKey("MOTION_COMMAND")) ? !sendMotionCommand(what, bundle) : true;

        if (send)
        {
            if ((null != bundle) && bundle.containsKey("REPEAT"))
            {
                if (bundle.getBoolean("REPEAT") && (17 != buttonAction))
                {
                    RSearcherWrapper.getInstance().movePtz(what, buttonAction, 1);
                }
                else
                {
                    int repeatedMonth = ValueHolder.toStopCommand(buttonAction);
                    RSearcherWrapper.getInstance().movePtz(what, repeatedMonth, 0);
                }
            }
            else
            {
                RSearcherWrapper.getInstance().movePtz(what, buttonAction, 0);
            }
        }
    }

    /**
     * The flag is set before posting, so an onNoTimeAvailable call arriving before the task runs
     * skips the live-time branch.
     */
    static void postEventSearch(SearchActivity activity, int value)
    {
        activity.eventSearchPending = true;
        activity.searchView.post(new SelectAllChannelsTask(activity, value));
    }

    /**
     * The current state is passed only for the log line: with lockControls true it is not stored
     * again.
     */
    static void disableControls(SearchActivity activity)
    {
        activity.updateControls(SearchStateHolder.getState(), true);
    }

    /**
     * Returns false without sending when the camera has no dewarp info, so callers fall back to
     * their regular command. A null bundle gets a type-one command. The command is scaled to the
     * pixel size of that camera's rectangle.
     */
    private boolean sendMotionCommand(int what, Bundle bundle)
    {
        boolean hasFrame = RRendererWrapper.getInstance().getCache().isDewarpEnabled(what);

        if (!hasFrame)
        {
            return false;
        }

        // The command is scaled by this rectangle's width and height, so the camera must have a
        // channel rectangle on the timeline.
        final Rect rect = searchView.getChannelRect(what);
        final RMotionCommand command = (null != bundle) ? ((RMotionCommand) bundle.getParcelable("MOTION_COMMAND")) 
                                                        : RMotionCommand.createTypeOne();

        command.translate(rect.width(), rect.height());

        if (hasFrame)
        {
            command.promoteToTypeTwo();
        }

        RSearcherWrapper.getInstance().sendMotion(what, command);

        return true;
    }

    static boolean setInteractionFlag(SearchActivity activity)
    {
        activity.interactionFlag = true;
        return true;
    }

    /**
     * Once this has run, onFrame and onNoTimeAvailable stop taking their live-mode branches, and
     * result 1140850691 is handled. It always returns false.
     */
    static boolean clearLiveMode(SearchActivity activity)
    {
        activity.liveMode = false;
        return false;
    }

    /**
     * Sets the flag that postEventSearch raises, so a later onNoTimeAvailable may search all
     * cameras again.
     */
    static void setLoading(SearchActivity activity, boolean loading)
    {
        activity.eventSearchPending = loading;
    }

    /**
     * Drops a pending event result, so the first, last and camera buttons act at once again.
     */
    static void clearPending(SearchActivity activity)
    {
        activity.eventResultPending = false;
    }

    /**
     * Re-applies the stored state, so the controls follow data that arrived since, such as the
     * recorded dates.
     */
    final void refreshSearch()
    {
        applyMode(SearchStateHolder.getState());
    }

    /**
     * Stops the searcher's playback; the title's home action then waits for the ready state.
     */
    final void stopPlayback()
    {
        RSearcherWrapper.getInstance().stop();
    }

    /**
     * All state changes in this class go through here. The lock is the same one updateControls
     * takes, so it is simply re-entered.
     */
    final synchronized void applyMode(int action)
    {
        updateControls(action, false);
    }

    /**
     * Returns false for ids it does not know, so onOptionsItemSelected passes them on to super.
     */
    final boolean handleMenuItem(int menuChoice)
    {
        boolean handled = true;

        switch (menuChoice)
        {
        case 1000:
        {
            // Playback is stopped before either screen is opened.
            RSearcherWrapper.getInstance().stop();

            Intent intent;
            // A missing site or an empty name leads to the site list. Otherwise the live screen is
            // opened on the timeline's first free channel and current grid mode.
            String siteKey = (null != site) ? site.getName() : "";

            if (siteKey.length() > 0)
            {
                int selectedCamera = searchView.firstFreeChannel();
                intent = new Intent(this, WatchActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("SITE_INFO_SITEKEY", siteKey);
                bundle.putInt("INITIAL_CAMERA", selectedCamera);
                bundle.putInt("INITIAL_LAYOUT", searchView.getGridMode());
                intent.putExtras(bundle);
            }
            else
            {
                intent = new Intent(this, SiteListActivity.class);
            }

            startActivity(intent);
            // Clearing the static flag makes this screen ignore results until it is resumed. The
            // request is then ended and the activity finished.
            sActive = false;
            abortRequest(2);
            finish();

            break;
        }
        case 1010:
        {
            // The capture item is only offered in grid mode 1 with menuVisible set. The image is
            // named from the site, so a site must be set.
            searchView.captureFrame(site.getName(), new SaveImageCallback(this));

            break;
        }
        case 1130:
        {
            // These labels are handed to the speed dialog in this order.
            final String[] speeds = { "HALF", "x1", "x2", "x4", "x8", "x16" };

            DialogManager.getInstance().show(new PlaySpeedDialogFactory(this, speeds));

            break;
        }
        default:
        {
            handled = false;
        }
        }

        return handled;
    }

    /**
     * Sends the timeline's selection as the camera list and enters state 100. That state enables
     * motion and dewarp from the first channel and then leaves transport disabled. The rate
     * counter is restarted, so the data rate is measured from the new list.
     */
    final void applyCameraSelection()
    {
        final boolean[] selected = searchView.getSelection();

        RSearcherWrapper.getInstance().setCameraList(selected);
        applyMode(100);
        tracker.stop();
        tracker.start();
    }

    @Override
    public final void onScale(int index, int scale)
    {
        // The view update is posted so that it runs on the handler's thread, not the callback's.
        getHandler().post(new RenderStatusTask(searchView, index, scale));
    }

    @Override
    public final void onMessage(int eventType, Bundle extra)
    {
        switch (eventType)
        {
        // Camera count comes from onCameraCount. An out-of-range initialCamera becomes 0,
        // for example 5 with 4 cameras; -1 stays -1. Titles are the RS_CAM string followed by the
        // 1-based number.
        case 100160001:
        {
            // Connected: as on the live screen, the request's connection thread stops waiting and
            // the connecting spinner is closed.
            finishRequest(2);
            dismissProgressDialog();

            // A bare 100160001 without extra only puts the screen into no-data mode. With
            // CAMERA_COUNT, the layout and titles are set up and the case ends before that.
            if (null != extra)
            {
                eventSearchSupported = RSearcherWrapper.getInstance().isEventSearchSupported();
                cameraCount = extra.getInt("CAMERA_COUNT");
                initialCamera = initialCamera < cameraCount ? initialCamera : 0;

                // A stored layout from the intent is applied with the initial camera. Otherwise
                // the panel chooses a layout for the camera count.
                if (Callback.isValidLayout(initialLayout))
                {
                    searchView.applyGridLayout(cameraCount, false, initialLayout, initialCamera);
                }
                else
                {
                    searchView.autoLayout(cameraCount);
                }

                for (int i = 0; i < cameraCount; i++)
                {
                    searchView.setChannelName(i, getString(R.string.RS_CAM)+(i+1));
                }

                break;
            }

            applyMode(-100);

            break;
        }

        case 100160002:
        {
            statusView.stop();

            // Only the top activity of the current task is checked. If the event query or event
            // list screen is on top, the screen started with request 10 is closed. If the calendar
            // screen is on top, request 20 is closed.
            ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            ActivityManager.RunningTaskInfo task = taskInfo.iterator().next();

            if (task.topActivity.getClassName().equals(SearchEventQueryActivity.class.getName()) ||
                task.topActivity.getClassName().equals(SearchEventListActivity.class.getName()))
            {
                finishActivity(10);
            }
            if (task.topActivity.getClassName().equals(SearchCalendarActivity.class.getName()))
            {
                finishActivity(20);
            }

            // Without extra, the disconnect is reported with reason 0 and no info.
            int reason = 0;
            RDisconnectInfo info = null;

            if ((null != extra))
            {
                reason = extra.getInt("DISCONNECTED_REASON");
                info = extra.getParcelable("DISCONNECTED_INFO_ATTACHMENT");
            }

            notifyDisconnected(2, reason, info);
            getHandler().post(new SearchConnectionClosedRunnable(this));

            break;
        }

        case 100160010:
        {
            // Falls back to no-data mode only while this screen is active and no date has
            // recordings.
            RDate[] dates = RSearcherWrapper.getInstance().getState().getDates();
            if (sActive && ((null == dates) || (dates.length <= 0)))
            {
                applyMode(-100);
            }

            break;
        }
        case 100160020:
            // If no hour of the date has recordings, the screen falls back to no-data mode.
            if (sActive)
            {
                boolean[] selected = RSearcherWrapper.getInstance().getState().getHourMask();
                boolean empty = true;

                // Stops at the first recorded hour. For example, a mask with only hour 3 set
                // leaves empty false and keeps the current mode.
                for (int i = 0; i < selected.length; i++)
                {
                    if (selected[i])
                    {
                        empty = false;
                        break;
                    }
                }

                if (empty)
                {
                    applyMode(-100);
                }
            }
            break;

        // No break follows, so after the stopped state -10 is applied, a pending action is also
        // replayed, as on a completed seek.
        case 100160040:
            applyMode(-10);

        case 100160050:
            // pendingAction is 11213611, 11213617 or 11213514, stored while an event result was
            // pending. Replaying it with a non-null extra makes the first and last buttons take
            // their second branch. It is reset to 0, so it runs once.
            if (pendingAction > 0)
            {
                Bundle callbackExtra = new Bundle();
                callbackExtra.putBoolean("RESERVED", true);
                onResult(pendingAction, callbackExtra);
                pendingAction = 0;
            }

            break;

        // Motion and dewarp follow the dewarp info of that camera. An active motion overlay is
        // toggled through button 11213515, and motionOn is then forced off.
        case 100160060:
            if (null != extra)
            {
                int cameraId = extra.getInt("CAMERA_ID");
                boolean hasFrame = RRendererWrapper.getInstance().getCache().isDewarpEnabled(cameraId);

                controlBar.setPtzMenuVisible(hasFrame);
                controlBar.setPtzInteractive(hasFrame);

                if (motionOn)
                {
                    controlBar.refreshButton(11213515);
                    motionOn = false;
                }
            }

            break;
        case 100160100:
            // The site list is started only when it is not already running. Either way the request
            // is ended and the back handling runs.
            if (!SiteListActivity.isRunning())
            {
                Intent intent = new Intent(this, SiteListActivity.class);
                startActivity(intent);
                sActive = false;
            }

            abortRequest(2);
            onBackPressed();
            break;
        default:
            break;
        }
    }

    /**
     * Re-sent as 100160002 so onMessage does the teardown. The info is attached only when
     * present.
     */
    @Override
    public final void onDisconnected(int errCode, RDisconnectInfo info)
    {
        Bundle extra = new Bundle();
        extra.putInt("DISCONNECTED_REASON", errCode);

        if (null != info)
        {
            extra.putParcelable("DISCONNECTED_INFO_ATTACHMENT", info);
        }

        broadcastMessage(100160002, extra);

        // The rate counter is stopped only when the rate checker is enabled.
        if (AppConfig.ipsCheckerEnabled)
        {
            tracker.stop();
        }
    }

    @Override
    public final void onDewarpInfo(int what, RVideoDewarpInfo info)
    {
        // The view update is posted. The camera id is then broadcast as 100160060, which onMessage
        // turns into motion and dewarp control visibility.
        getHandler().post(new DewarpInfoTask(searchView, what, info));

        Bundle bundle = new Bundle();
        bundle.putInt("CAMERA_ID", what);

        WatchActivity.broadcastMessage(100160060, bundle);
    }

    @Override
    public final void onFrame(long time, int what, RSize dimension)
    {
        searchView.onFrameCaptured(time, what, dimension);
    }

    @Override
    public final void onFrame(FrameInfo frameInfo)
    {
        // Frames are counted only while the counter runs, that is between a play, rewind or
        // fast-forward start and a stop.
        if (AppConfig.ipsCheckerEnabled && tracker.isStarted())
        {
            tracker.increment();
        }

        searchView.postEvent(frameInfo);

        // A frame is on screen when its index lies in [first, first + pageSize). For example,
        // first 4 and page size 4 covers indices 4 to 7.
        int selectedCamera = searchView.firstFreeChannel();
        int selectedRange = searchView.getPageSize();

        int state = SearchStateHolder.getState();

        if ((selectedCamera == frameInfo.index) ||
            ((frameInfo.index < (selectedCamera + selectedRange)) && (frameInfo.index >= selectedCamera)))
        {
            // In a step, jump, seek or startup state, an on-screen frame ends the wait for the
            // search. In live mode, the live-frame task is posted first.
            if ((-4 == state) ||
                (-1 == state) ||
                (1 == state) ||
                (4 == state) ||
                (100 == state) ||
                (101 == state) ||
                (-200 == state))
            {
                if (liveMode)
                {
                    getHandler().post(new LiveFrameShownTask(this));
                }

                getHandler().post(new SearchEndRunnable(this));
            }
        }
        else
        {
            // Off-screen frames only matter in startup state -200 and in state 100. In state 100,
            // live mode passes the frame to SearchItemRunnable, and otherwise
            // SearchCurrentRunnable is posted.
            if (-200 == state)
            {
                getHandler().post(new SearchStopRunnable(this));
            }
            else if ((100 == state) && liveMode)
            {
                getHandler().post(new SearchItemRunnable(this, frameInfo));
            }
            else if (100 == state)
            {
                getHandler().post(new SearchCurrentRunnable(this));
            }
        }
    }

    @Override
    public final void onDateUnavailable(RDate date)
    {
        // A toast for the date is posted, and the date is then handled like a time without
        // recordings.
        getHandler().post(new NoDataToastTask(this, date));

        onNoTimeAvailable();
    }

    @Override
    public final void onTask(Runnable run)
    {
        // A null task is ignored. Others run on the UI thread.
        if (null != run)
        {
            runOnUiThread(run);
        }
    }

    @Override
    protected final int getTitleImage()
    {
        return R.drawable.common_title_screen;
    }

    @Override
    protected final ViewGroup createTitleView()
    {
        layoutView = new HomeTitleBar(this);
        layoutView.setId(11210100);

        layoutView.setListener(new TitleClickRunnable(this));

        return layoutView;
    }

    @Override
    public final void setupRootView()
    {
        // The same nine ids must be removed in unsubscribeMessages.
        subscribe(100160001);
        subscribe(100160002);
        subscribe(100160010);
        subscribe(100160020);
        subscribe(100160030);
        subscribe(100160040);
        subscribe(100160050);
        subscribe(100160060);
        subscribe(100160100);
    }

    @Override
    public final boolean onSessionEnd(int status)
    {
        // Only session 2 is handled: the timeline is cleared and the renderer listener dropped. If
        // the searcher is still connected or connecting, it is disconnected and true is returned.
        // Every other case returns false.
        if (2 == status)
        {
            searchView.clear();
            RRendererWrapper.getInstance().setListener((DewarpCallback) null);

            if (RSearcherWrapper.getInstance().isConnected() || RSearcherWrapper.getInstance().isConnecting())
            {
                RSearcherWrapper.getInstance().disconnect();
                return true;
            }
        }

        return false;
    }

    @Override
    protected final void unsubscribeMessages()
    {
        unsubscribe(100160001);
        unsubscribe(100160002);
        unsubscribe(100160010);
        unsubscribe(100160020);
        unsubscribe(100160030);
        unsubscribe(100160040);
        unsubscribe(100160050);
        unsubscribe(100160060);
        unsubscribe(100160100);
    }

    @Override
    public final void onConnectCancelled(int vertical)
    {
        // For request 2, the data-rate view is restarted (a disconnect stops it) and the options
        // menu is refreshed.
        if (2 == vertical)
        {
            statusView.start();
            refreshOptionsMenu();
        }
    }

    @Override
    public final void onConnectFailed(int layout)
    {
        if (layout == 2)
        {
            refreshOptionsMenu();
        }
    }

    @Override
    public final void onSingleCamera()
    {
        // The not-supported notice is posted to the handler.
        getHandler().post(new SearchNotSupportedRunnable(this));
    }

    @Override
    public final void onCameraCount(int count)
    {
        // The count is re-sent as 100160001, where onMessage builds the layout and camera titles.
        if (AppConfig.ipsCheckerEnabled)
        {
            tracker.stop();
        }

        Bundle bundle = new Bundle();
        bundle.putInt("CAMERA_COUNT", count);

        broadcastMessage(100160001, bundle);
    }

    @Override
    public final void onNoFrames()
    {
        broadcastMessage(100160010, null);
    }

    @Override
    public final void onTimeSlotsReceived()
    {
        broadcastMessage(100160020, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent message)
    {
        super.onActivityResult(requestCode, resultCode, message);
        // Coming back from either child screen makes this screen active again, whatever the
        // result.
        sActive = true;

        switch (requestCode)
        {
        case 10:
        {
            if (resultCode == Activity.RESULT_OK)
            {
                // The result's extras, plus SCREEN_ATTACHMENT 10, go to the timeline. If it does
                // not take the command, visible items are activated, the selection is applied and
                // the searcher jumps to the event index. Result 1140850691 reacts to
                // SCREEN_ATTACHMENT 10 the same way.
                searchView.activateAvailableItems();
                eventResultPending = true;

                Bundle extra = new Bundle();
                extra.putInt("SCREEN_ATTACHMENT", requestCode);
                extra.putAll(message.getExtras());

                int camera = message.getExtras().getInt("SEARCH_EVENT_RESULT_CAMERA");
                int index = message.getExtras().getInt("SEARCH_EVENT_RESULT_INDEX");
                boolean added = false;

                if (ValueHolder.isGridModeEnabled())
                {
                    added = searchView.handleCommand(camera, extra);
                }
                else
                {
                    added = searchView.handleCommand(camera, extra);
                }

                if (!added)
                {
                    searchView.activateVisibleItems();
                    applyCameraSelection();
                    RSearcherWrapper.getInstance().moveToEvent(index);
                }
            }

            break;
        }
        case 20:
        {
            if (resultCode == Activity.RESULT_OK)
            {
                searchView.activateVisibleItems();

                // The chosen time is built from the hour, minute and second extras. State 101 is
                // not a case in updateControls, so every transport button stays disabled and the
                // grid locked during the seek.
                RTime selectedTime = new RTime();
                selectedTime.setTime(message.getExtras().getInt("SEARCH_TIME_HOUR"),
                                 message.getExtras().getInt("SEARCH_TIME_MINUTES"),
                                 message.getExtras().getInt("SEARCH_TIME_SECONDS"));

                applyMode(101);
                RSearcherWrapper.getInstance().seekToTime(selectedTime);
            }
            break;
        }
        default:
            break;
        }
    }

    /**
     * Back undoes the innermost thing first: a ready timeline controller, then an expanded control
     * bar, then state category 2. For state category 2 it refreshes button 11213614, the id
     * onResult treats as play or pause. Next it restores a grid that result 11215011 zoomed out
     * of. Only then does it end the request and leave.
     */
    @Override
    public void onBackPressed()
    {
        if (searchView.isReady())
        {
            searchView.resetController();
        }
        else if (controlBar.isExpanded())
        {
            controlBar.syncState();
        }
        else if (SearchStateHolder.getStateCategory() == 2)
        {
            controlBar.refreshButton(11213614);
        }
        else
        {
            // layoutMode 1 to 4 maps to buttons 11213210 to 11213213, which onResult turns into
            // grid modes 1 to 4. Other positive values do nothing.
            if (layoutMode > 0)
            {
                switch (layoutMode)
                {
                case 1:
                {
                    controlBar.refreshButton(11213210);
                    break;
                }
                case 2:
                {
                    controlBar.refreshButton(11213211);
                    break;
                }
                case 3:
                {
                    controlBar.refreshButton(11213212);
                    break;
                }
                case 4:
                {
                    controlBar.refreshButton(11213213);
                    break;
                }
                default:
                    break;
                }
            }
            else
            {
                abortRequest(2);
                super.onBackPressed();
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onConfigurationChanged(Configuration config)
    {
        // Portrait shows the status and spacer views, removes long click and disables all timeline
        // items. Landscape hides them, adds long click and enables items only in grid mode 1. Any
        // other orientation returns before anything changes. setMode receives the orientation, 1
        // for portrait and 2 for landscape, as in onCreate.
        super.onConfigurationChanged(config);

        TimelinePanel point = null;
        boolean shouldBeActive = false;

        if (config.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            setFullscreen(true);
            searchView.setOnLongClickListener(null);
            statusView.setVisibility(View.VISIBLE);
            topSpacer.setVisibility(View.VISIBLE);
            point = searchView;
            shouldBeActive = false;
        }
        else if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            setFullscreen(false);
            searchView.setOnLongClickListener(longClickListener);
            statusView.setVisibility(View.GONE);
            topSpacer.setVisibility(View.GONE);
            point = searchView;
            shouldBeActive = searchView.getGridMode() == 1;
        }
        else
        {
            return;
        }

        point.setAllEnabled(shouldBeActive);
        controlBar.setMode(config.orientation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getIntent() != null)
        {
            Bundle extras = getIntent().getExtras();

            if (extras != null)
            {
                String siteKey = extras.getString("SITE_INFO_SITEKEY");
                initialCamera = extras.getInt("INITIAL_CAMERA", -1);
                // Without grid mode enabled, the incoming layout is ignored and 0 is kept.
                initialLayout = ValueHolder.isGridModeEnabled() ? extras.getInt("INITIAL_LAYOUT", 0) : 0;
                site = SiteListManager.getInstance().getSite(siteKey);
            }
        }

        // Reset before the views are built, so the first applyMode exchanges against a fresh
        // state.
        SearchStateHolder.resetState();
        RelativeLayout search_layout = new RelativeLayout(this);
        if (ValueHolder.isGenericOem())
        {
            search_layout.setBackgroundColor(0);
            search_layout.setBackgroundResource(R.drawable.live_p_back);
        }
        else
        {
            search_layout.setBackgroundColor(android.graphics.Color.BLACK);
        }

        setContentView(search_layout);

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        topSpacer = new View(this);
        topSpacer.setId(99);
        topSpacer.setBackgroundColor(0);
        ControlBar.initialize();
        // 124dp in pixels. For example, density 2.0 gives 248 pixels.
        int height = (int) (metrics.density * 124.0F);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        search_layout.addView(topSpacer, layoutParams);

        RelativeLayout searchView_layout = new RelativeLayout(this);
        layoutParams = new RelativeLayout.LayoutParams(
                               RelativeLayout.LayoutParams.MATCH_PARENT,
                               RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // ABOVE 99 keeps the timeline area clear of the bottom strip.
        layoutParams.addRule(RelativeLayout.ABOVE, 99);

        search_layout.addView(searchView_layout, layoutParams);
        RelativeLayout.LayoutParams child = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
                                                                            RelativeLayout.LayoutParams.WRAP_CONTENT);

        child.addRule(RelativeLayout.CENTER_IN_PARENT);

        searchView = new TimelinePanel(this, this);
        // Id 100 is the anchor for the speed overlay's alignment rules below.
        searchView.setId(100);
        searchView.setMotionListener(new PlayerControlCallback());
        searchView_layout.addView(searchView, child);

        // A zero size combined with alignment to all four edges of view 100 makes the overlay
        // cover the timeline exactly.
        layoutParams = new RelativeLayout.LayoutParams(0, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 100);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, 100);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 100);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 100);

        overlayView = new SpeedIndicator(this);
        searchView_layout.addView(overlayView, layoutParams);

        RelativeLayout surfaceLayout = new RelativeLayout(this);
        layoutParams = new RelativeLayout.LayoutParams(
                               RelativeLayout.LayoutParams.MATCH_PARENT, 
                               RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        searchView_layout.addView(surfaceLayout, layoutParams);

        RelativeLayout.LayoutParams controlLayoutParams = new RelativeLayout.LayoutParams(
                                                                      RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                      RelativeLayout.LayoutParams.WRAP_CONTENT);
        controlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        controlBar = new ControlBar(this, this, surfaceLayout);
        search_layout.addView(controlBar, controlLayoutParams);

        int displayWidth = ScreenUtil.getScreenWidth();
        // The status strip is full screen width and 20dp high, pinned to the top right.
        int statusViewHeight = ScreenUtil.scaleDpToPixels(20.0F);

        RelativeLayout.LayoutParams status =
            new RelativeLayout.LayoutParams(displayWidth, statusViewHeight);

        status.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        status.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        statusView = new DataRateView(this);
        statusView.setSource(new PlayerStatsProvider(this));
        search_layout.addView(statusView, status);

        // The same orientation setup as onConfigurationChanged, applied once for the first layout.
        if (!ScreenUtil.isPortrait())
        {
            setFullscreen(false);
            topSpacer.setVisibility(View.GONE);
            statusView.setVisibility(View.GONE);
            searchView.setAllEnabled((searchView.getGridMode() == 1));
            searchView.setOnLongClickListener(longClickListener);
            controlBar.setMode(2);
        }
        else
        {
            statusView.setVisibility(View.VISIBLE);
            topSpacer.setVisibility(View.VISIBLE);
            searchView.setAllEnabled(false);
            searchView.setOnLongClickListener(null);
            controlBar.setMode(1);
        }

        // A temporary site gets an empty label.
        layoutView.setLabel(((site != null) && !site.isTemporary()) ? site.getName() : "");
        controlBar.resetMenus();
        // -200 marks startup; onFrame uses it to post SearchStopRunnable.
        applyMode(-200);

        // Without a site, no connection is started and the screen stays in startup state.
        if (site != null)
        {
            connect(this, 2, site);
            setCallback(new InitRunnable(this));
        }
    }

    @Override
    protected void onDestroy()
    {
        // Cancels the time-slot timer that onPause starts while the screen is only paused.
        RSearcherWrapper.getInstance().cancelTimeSlotTimer();

        if (RSearcherWrapper.getInstance().isConnected() || RSearcherWrapper.getInstance().isConnecting())
        {
            abortRequest(2);
        }
        if (searchView != null)
            searchView.resetController();
        // The data-rate updates end here too: no disconnect message reaches a destroyed screen.
        if (statusView != null)
            statusView.stop();

        // The searcher listener is dropped last, after the request is aborted.
        RSearcherWrapper.getInstance().setListener((SearcherListener) null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return !handleMenuItem(item.getItemId()) ? super.onOptionsItemSelected(item) : true;
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // The timer runs only while the screen is paused but not finishing. onResume and onDestroy
        // cancel it.
        if (!isFinishing())
        {
            RSearcherWrapper.getInstance().startTimeSlotTimer();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // The menu is rebuilt on every preparation. The live item is always present, and capture
        // is added only in grid mode 1 with menuVisible set.
        menu.clear();
        menu.add(0, 1000, 0, ValueHolder.getLiveLabel()).setIcon(R.drawable.common_menu_watch);
        if ((searchView.getGridMode() == 1) && menuVisible)
        {
            menu.add(0, 1010, 0, getString(R.string.RS_CAPTURE)).setIcon(R.drawable.common_menu_capture);
        }

        SearchStateHolder.getState();

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        sActive = true;
        RSearcherWrapper.getInstance().cancelTimeSlotTimer();
    }

    @Override
    public final void onSeekDone()
    {
        // Completing a seek is re-sent as 100160050, which replays any pendingAction.
        broadcastMessage(100160050, null);
    }

    @Override
    public final void onNoTimeAvailable()
    {
        int state = SearchStateHolder.getState();

        // For example, state 100 in live mode with no search pending and 4 cameras posts an event
        // search over all 4. The pending flag then sends a second call straight to the no-record
        // branch.
        if ((100 == state) &&
            liveMode && (!eventSearchPending) && (cameraCount > 1))
        {
            postEventSearch(this, cameraCount);
        }
        else
        {
            // In step and play states, the searcher is moved to the timeline's current time before
            // the no-record notice.
            if ((-1 == state) ||
                (1 == state) ||
                (2 == state) ||
                (3 == state) ||
                (-3 == state))
            {
                RTime setTime = DateConverter.millisToRTime(searchView.getCurrentTime());

                RSearcherWrapper.getInstance().setTime(setTime);
                getHandler().post(new SearchNoRecordRunnable(this));
            }
            else
            {
                getHandler().post(new SearchNoRecordClearRunnable(this));
            }

            // liveMode is cleared here, so NoDataDialogTask is posted once per live period.
            if (liveMode)
            {
                getHandler().post(new NoDataDialogTask(this));

                liveMode = false;
            }
        }
    }

    @Override
    public final void onFrameStopped()
    {
        if (AppConfig.ipsCheckerEnabled)
        {
            tracker.stop();
        }

        // Sent as 100160040, which applies the stopped state -10 and then replays any pending
        // action.
        broadcastMessage(100160040, null);
    }

    @Override
    public final void onEventsReceived()
    {
        broadcastMessage(100160030, null);
    }

    @Override
    public final void onDatesReceived()
    {
        // The refresh task is posted; it re-applies the stored state so the menus follow the new
        // dates.
        getHandler().post(new SearchActivityRefreshTask(this));
    }

    @Override
    public final boolean handleConnect(ListItem item, int type)
    {
        // Only search requests (type 2) for device items are handled. The listeners are registered
        // before search starts, so its callbacks reach this screen. A negative result disconnects
        // and records the code, or 0 for an inactive device. True is returned only when the search
        // is accepted.
        if ((type == 2) && 
            (item.getType() == ItemType.DEVICE))
        {
            DeviceInfo info = (DeviceInfo)item;

            RSearcherWrapper.getInstance().setListener(this);
            RRendererWrapper.getInstance().setListener(this);

            int action = RSearcherWrapper.getInstance().search(info, getIntent().getExtras());

            if (action < 0)
            {               
                RSearcherWrapper.getInstance().disconnect();

                setDisconnectInfo(type, !info.getActive() ? 0 : action, (RDisconnectInfo) null);
            }
            else
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void onResult(int action, Bundle extra)
    {
        // While another screen is in front, every action is dropped.
        if (sActive)
        {
            switch (action)
            {
            // Layout buttons 11213210 to 11213213 select grid modes 1 to 4, and pressing the
            // current mode does nothing. Grid mode 1 enables every item in landscape only. Each of
            // them clears layoutMode.
            case 11213210:
                layoutMode = 0;

                if (searchView.getGridMode() != 1)
                {
                    searchView.activateAvailableItems();
                    applyMode(101);
                    searchView.setAllEnabled(ScreenUtil.isPortrait() ? false : true);
                    searchView.setGridMode(1);
                }

                break;

            case 11213211:
                layoutMode = 0;

                if (searchView.getGridMode() != 2)
                {
                    searchView.activateAvailableItems();
                    applyMode(101);
                    searchView.setAllEnabled(false);
                    searchView.setGridMode(2);
                }

                break;

            case 11213212:
                layoutMode = 0;

                if (searchView.getGridMode() != 3)
                {
                    searchView.activateAvailableItems();
                    applyMode(101);
                    searchView.setAllEnabled(false);
                    searchView.setGridMode(3);
                }

                break;

            case 11213213:
                layoutMode = 0;

                if (searchView.getGridMode() != 4)
                {
                    searchView.activateAvailableItems();
                    applyMode(101);
                    searchView.setAllEnabled(false);
                    searchView.setGridMode(4);
                }

                break;

            case 11213311:
            {
                // Buttons 11213311 to 11213319 send PTZ actions 0 to 8 for selectedCamera, using
                // the repeat rules of sendCommand.
                sendCommand(selectedCamera, 0, extra);
                break;
            }

            case 11213312:
            {
                sendCommand(selectedCamera, 1, extra);
                break;
            }

            case 11213313:
            {
                sendCommand(selectedCamera, 2, extra);
                break;
            }

            case 11213314:
            {
                sendCommand(selectedCamera, 3, extra);
                break;
            }

            case 11213315:
            {
                sendCommand(selectedCamera, 4, extra);
                break;
            }

            case 11213316:
            {
                sendCommand(selectedCamera, 5, extra);
                break;
            }

            case 11213317:
            {
                sendCommand(selectedCamera, 6, extra);
                break;
            }

            case 11213318:
            {
                sendCommand(selectedCamera, 7, extra);
                break;
            }

            case 11213319:
            {
                sendCommand(selectedCamera, 8, extra);
                break;
            }

            case 11213331:
            {
                // These buttons go through movePtz. Action 17 is never repeated, and a stop is
                // turned into its stop command.
                sendRepeatCommand(selectedCamera, 11, extra);
                break;
            }

            case 11213332:
            {
                sendRepeatCommand(selectedCamera, 10, extra);
                break;
            }

            case 11213350:
            {
                // The motion command is sent directly; if the camera has no dewarp info, nothing
                // is sent.
                sendMotionCommand(selectedCamera, extra);
                break;
            }

            case 11213338:
            {
                sendRepeatCommand(selectedCamera, 17, extra);
                break;
            }

            // The view is locked while motion is on. Type two is sent on and type zero off, but
            // only when the camera has dewarp info.
            case 11213515:
            {
                motionOn = !motionOn;
                searchView.setLocked(motionOn);
                searchView.setCurrentItemActive(motionOn);

                int cameraId = searchView.firstFreeChannel();
                // Later PTZ and motion buttons target this camera.
                selectedCamera = cameraId;

                if (RRendererWrapper.getInstance().getCache().isDewarpEnabled(cameraId))
                {
                    RMotionCommand command = !motionOn ? RMotionCommand.createTypeZero() : RMotionCommand.createTypeTwo();

                    RSearcherWrapper.getInstance().sendMotion(cameraId, command);
                }

                break;
            }

            // With an event result pending, the first press has no extra: it enters -4, remembers
            // the action and reselects the date. The replay from onMessage carries an
            // extra, so it stops playback and clears the pending flag. Without a pending result,
            // it simply stops and resets the timeline.
            case 11213611:
                if (eventResultPending)
                {
                    if (extra != null)
                    {
                        RSearcherWrapper.getInstance().moveToFirst();

                        eventResultPending = false;

                        break;
                    }

                    applyMode(-4);
                    pendingAction = 11213611;

                    RSearcherWrapper.getInstance().selectDate(DateConverter.millisToRDate(searchView.getCurrentTime()), true);

                    break;
                }

                applyMode(-4);
                searchView.activateVisibleItems();
                RSearcherWrapper.getInstance().moveToFirst();

                break;

            case 11213612:
                // State -1 locks every control until the frame arrives.
                applyMode(-1);
                RSearcherWrapper.getInstance().previousFrame();
                break;

            case 11213613:
            {
                // The previous state is read before applyMode overwrites it. A press during rewind
                // (-3) only changes speed. Otherwise rewind starts, with -20 as speed when no
                // extra is given.
                int prevState = SearchStateHolder.getState();
                applyMode(-3);

                int targetCamera = -20;
                if (null != extra)
                {
                    targetCamera = extra.getInt("SEARCH_SPEED");
                    PlaybackSpeed speed = PlaybackSpeed.fromPlaySpeed(targetCamera);
                    overlayView.showSpeedIcon(speed, super.getHandler());
                }

                if (-3 != prevState)
                {
                    RSearcherWrapper.getInstance().rewind();
                    if (AppConfig.ipsCheckerEnabled)
                    {
                        tracker.start();
                    }
                }
                else
                {
                    RSearcherWrapper.getInstance().setSpeed(targetCamera);
                }

                break;
            }

            case 11213614:
            {
                if (null != extra)
                {
                    // True plays in state 2 and starts the rate counter. False pauses in state 0
                    // and stops it. Without an extra, playback stops in no-data mode.
                    if (extra.getBoolean("SEARCH_PLAY_OR_PAUSE"))
                    {
                        applyMode(2);
                        RSearcherWrapper.getInstance().play();
                        if (AppConfig.ipsCheckerEnabled)
                        {
                            tracker.start();
                        }
                    }
                    else
                    {
                        applyMode(0);
                        RSearcherWrapper.getInstance().stop();
                        if (AppConfig.ipsCheckerEnabled)
                        {
                            tracker.stop();
                        }
                    }
                }
                else
                {
                    Toast.makeText(this, "What?", Toast.LENGTH_SHORT).show();
                    applyMode(-100);
                    RSearcherWrapper.getInstance().stop();
                }

                break;
            }

            case 11213615:
            {
                // Mirrors rewind: a press during fast forward (3) only changes speed. The default
                // speed without an extra is 20.
                int prevState = SearchStateHolder.getState();
                applyMode(3);

                int targetCamera = 20;
                if (null != extra)
                {
                    targetCamera = extra.getInt("SEARCH_SPEED");
                    PlaybackSpeed speed = PlaybackSpeed.fromPlaySpeed(targetCamera);
                    overlayView.showSpeedIcon(speed, super.getHandler());
                }

                if (3 != prevState)
                {
                    RSearcherWrapper.getInstance().fastForward();

                    if (AppConfig.ipsCheckerEnabled)
                    {
                        tracker.start();
                    }
                }
                else
                {
                    RSearcherWrapper.getInstance().setSpeed(targetCamera);
                }

                break;
            }

            case 11213616:
                // State 1 locks every control until the next frame arrives.
                applyMode(1);
                RSearcherWrapper.getInstance().nextFrame();
                break;

            // This follows the same two-step pattern as 11213611, but uses state 4 and moveToLast.
            case 11213617:
                if (eventResultPending)
                {
                    if (extra != null)
                    {
                        eventResultPending = false;
                        RSearcherWrapper.getInstance().moveToLast();

                        break;
                    }

                    applyMode(4);
                    pendingAction = 11213617;

                    RSearcherWrapper.getInstance().selectDate(DateConverter.millisToRDate(searchView.getCurrentTime()), true);

                    break;
                }

                applyMode(4);
                searchView.activateVisibleItems();
                RSearcherWrapper.getInstance().moveToLast();

                break;

            case 11213512:
                // The event list gets the camera count and the timeline's current time. Its result
                // comes back through onActivityResult with request 10.
                Intent eventIntent = new Intent(this, SearchEventListActivity.class);
                eventIntent.putExtra("EVENT_SEARCH_CAMERA_COUNT", cameraCount);
                eventIntent.putExtra("EVENT_SEARCH_END_TIME_ID", searchView.getCurrentTime());

                startActivityForResult(eventIntent, 10);

                if (searchView.isReady())
                {
                    searchView.resetController();
                }

                sActive = false;
                break;
            case 11213514:
                // With an event result pending, the current date is reselected and the action is
                // replayed once the seek completes. The flag is cleared first, so the replay opens
                // the dialog. The dialog gets the first free channel and the value
                // ValueHolder.square returns for the grid mode.
                if (eventResultPending)
                {
                    pendingAction = 11213514;

                    RSearcherWrapper.getInstance().selectDate(DateConverter.millisToRDate(searchView.getCurrentTime()), true);
                    eventResultPending = false;
                    break;
                }
                ChannelRangeDialogLauncher.show(this, searchView.firstFreeChannel(), ValueHolder.square(searchView.getGridMode()),
                                    RSearcherWrapper.getInstance().getState().getCameraNames(), new PlaybackCallback(this));
                break;
            case 11213513:
                // The calendar opens on the timeline's current date. Its choice comes back through
                // onActivityResult with request 20.
                searchDate = DateConverter.millisToRDate(searchView.getCurrentTime());

                Intent calendarIntent = new Intent(this, SearchCalendarActivity.class);
                calendarIntent.putExtra("SEARCH_DATE_YEAR", searchDate.getYear());
                calendarIntent.putExtra("SEARCH_DATE_MONTH", searchDate.getMonth());
                calendarIntent.putExtra("SEARCH_DATE_DAY", searchDate.getDay());

                startActivityForResult(calendarIntent, 20);

                if (searchView.isReady())
                {
                    searchView.resetController();
                }

                sActive = false;
                break;

            case 1140850691:
            {
                int cameraId;
                // Handled only outside live mode. SCREEN_ATTACHMENT 10 applies the selection and
                // jumps to the event index, and any other attachment does nothing. A pending grid
                // change also does nothing. Otherwise the selection is reapplied in state 101 and
                // the searcher is set to the timeline's time.
                if (!liveMode)
                {
                    cameraId = extra.getInt("SCREEN_ATTACHMENT", -1);
                    if (cameraId != -1)
                    {
                        if (cameraId == 10)
                        {
                            int eventResultIndex = extra.getInt("SEARCH_EVENT_RESULT_INDEX");
                            applyCameraSelection();
                            RSearcherWrapper.getInstance().moveToEvent(eventResultIndex);
                        }

                        break;
                    }
                    else if (extra.getBoolean("SCREEN_GRID_WILL_BE_CHANGED"))
                    {
                        break;
                    }
                    applyCameraSelection();
                    applyMode(101);

                    final RTime currentTime = DateConverter.millisToRTime(searchView.getCurrentTime());
                    RSearcherWrapper.getInstance().setTime(currentTime);
                }

                break;
            }
            case 1140850692:
            {
                // Items are enabled only in grid mode 1 in landscape. The first call dispatches a
                // valid initialCamera, and later calls reapply the selection and seek to the
                // current time.
                boolean visible = searchView.getGridMode() == 1;
                searchView.setAllEnabled(visible && !ScreenUtil.isPortrait() ? true : false);

                if (!gridChanged)
                {
                    gridChanged = true;

                    if ((initialCamera != -1) && (initialCamera < cameraCount))
                    {
                        searchView.dispatchCommand(initialCamera);
                    }
                }
                else
                {
                    applyCameraSelection();

                    applyMode(101);
                    final RTime currentTime = DateConverter.millisToRTime(searchView.getCurrentTime());
                    RSearcherWrapper.getInstance().setTime(currentTime);
                }

                break;
            }
            case 1140850693:
            {
                // Re-applies the stored state so the controls match the current dates and camera
                // count.
                applyMode(SearchStateHolder.getState());
                break;
            }
            case 1140850694:
            {
                applyMode(SearchStateHolder.getState());
                break;
            }
            case 11215012:
            {
                if (null != extra)
                {
                    boolean overlayOn = extra.getBoolean("SCREEN_OVERLAY_ON");
                    controlBar.setScrollerVisibility(overlayOn);
                }
                break;
            }
            case 11215011:
            {
                // Only in state category 0. The current grid mode is saved so Back can restore it.
                // The chosen camera, or the first free channel without an extra, is then shown
                // alone at grid size 1.
                if (SearchStateHolder.getStateCategory() == 0)
                {
                    layoutMode = searchView.getGridMode();
                    int requestedCamera;
                    int camera = searchView.firstFreeChannel();

                    requestedCamera = (null != extra) ? extra.getInt("SCREEN_CAMERA_SELECTED") : camera;

                    searchView.setAllEnabled(ScreenUtil.isPortrait() ? false : true);
                    searchView.applyGridSize(1, requestedCamera);
                }

                break;
            }
            default:
                break;
            }
        }
    }
}
