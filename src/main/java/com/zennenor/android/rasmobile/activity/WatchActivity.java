/*
 * Shows live video from one site, layout or device in a camera grid, and lets the user drive
 * pan/tilt, dewarp motion, audio, alarm outputs and grid layout from a control panel. onCreate
 * resolves the site, builds the view tree and opens session 1. SessionManager callbacks such as
 * onAlert, onDisconnect, onStatusChanged and the audio callbacks are turned into numeric messages,
 * and onMessage switches on the same ids that setupRootView subscribes to. Control panel actions
 * arrive in onResult as numeric ids, and the PTZ ones go through sendCommand, sendRepeatCommand or
 * sendMotionCommand to selectedCamera. refreshControls rebuilds the panel from state these paths
 * share: cameraCount, the feature flags, liveActive and selectedCamera. onPause schedules a
 * session release that onResume and onDestroy cancel, and onDestroy also tears down audio, the
 * connection request and the listener.
 */
package com.zennenor.android.rasmobile.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zennenor.android.rasmobile.AppConfig;
import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.alarm.AlarmGridView;
import com.zennenor.android.rasmobile.activity.alarm.AlarmOutputView;
import com.zennenor.android.rasmobile.activity.alarm.LiveControlPanel;
import com.zennenor.android.rasmobile.activity.alarm.PushToTalkButton;
import com.zennenor.android.rasmobile.activity.alarm.PushToTalkStyle;
import com.zennenor.android.rasmobile.activity.common.ResultListener;
import com.zennenor.android.rasmobile.activity.common.ReturnTarget;
import com.zennenor.android.rasmobile.activity.dialog.ChannelRangeDialogLauncher;
import com.zennenor.android.rasmobile.activity.dialog.DialogLauncher;
import com.zennenor.android.rasmobile.activity.dialog.DialogManager;
import com.zennenor.android.rasmobile.activity.dialog.PresetDialogLauncher;
import com.zennenor.android.rasmobile.activity.display.Callback;
import com.zennenor.android.rasmobile.activity.widget.DataRateView;
import com.zennenor.android.rasmobile.activity.widget.HomeTitleBar;
import com.zennenor.android.rasmobile.activity.widget.PressCallback;
import com.zennenor.android.rasmobile.redx.CameraState;
import com.zennenor.android.rasmobile.redx.CameraStatus;
import com.zennenor.android.rasmobile.redx.DewarpCallback;
import com.zennenor.android.rasmobile.redx.FeatureSet;
import com.zennenor.android.rasmobile.redx.RRendererWrapper;
import com.zennenor.android.rasmobile.redx.RemoteFeature;
import com.zennenor.android.rasmobile.redx.SessionListener;
import com.zennenor.android.rasmobile.redx.SessionManager;
import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.FrameInfo;
import com.zennenor.android.rasmobile.store.ItemType;
import com.zennenor.android.rasmobile.store.LayoutList;
import com.zennenor.android.rasmobile.store.ListItem;
import com.zennenor.android.rasmobile.store.Settings2;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.zennenor.android.rasmobile.util.RateCounter;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.zennenor.android.redx.RDisconnectInfo;
import com.zennenor.android.redx.RMotionCommand;
import com.zennenor.android.redx.RSize;
import com.zennenor.android.redx.RVideoDewarpInfo;
import com.siemens.android.ras.R;

import java.util.Arrays;

/**
 * handleConnect registers this activity with SessionManager and RRendererWrapper, and onCreate
 * passes it to the grid view and control panel. liveView, controlPanel, ptzPanel, menuButton and
 * bottomSpacer are created only when onCreate finds the site, so they stay null otherwise.
 */
public class WatchActivity extends NetworkBaseActivity implements ResultListener, DewarpCallback, SessionListener {
    private static final String TAG = WatchActivity.class.getSimpleName();

    /**
     * The spacer carries this id so that contentLayout can use an ABOVE rule against it. The id
     * must not be reused by another child of the root layout, or that rule would anchor to the
     * wrong view.
     */
    private static final int VIEW_ID_SPACER = 99;

    /**
     * Overwritten from BACKWARD_ACTIVITY_DESTINATION in the start bundle. ANDROID_LAUNCHER makes
     * the final back press open the home screen instead of the previous activity.
     */
    private ReturnTarget backwardDestination = ReturnTarget.SITE_LIST_ACTIVITY;

    private HomeTitleBar titleBar = null;
    private DataRateView menuButton = null;

    /**
     * Null until onCreate finds siteInfo. This is why onBackPressed, onConfigurationChanged,
     * onDestroy and onSessionEnd check it before use.
     */
    AlarmGridView liveView = null;

    LiveControlPanel controlPanel = null;
    private View bottomSpacer = null;

    /**
     * Stays 0 until the connected message arrives. It bounds the per-camera loop on status changes
     * and decides whether paging or presets are possible in refreshControls.
     */
    int cameraCount = 0;
    private boolean supportAudio = false;

    boolean supportAlarmOut = false;
    boolean supportAlarmBeep = false;
    /**
     * True only when a one-tile page shows a camera whose status is ACTIVE, or right after
     * connecting into layout 1. onPrepareOptionsMenu offers the capture item only while it holds.
     */
    boolean liveActive = false;

    /**
     * Set from the layout list or the site list in onCreate. When it stays null, no views are
     * built and no connection is made.
     */
    ListItem siteInfo = null;

    /**
     * Comes from INITIAL_CAMERA in the start bundle. The connected message resets it to 0 when it
     * is out of range: for example, 5 with a cameraCount of 4 becomes 0.
     */
    private int initialCamera = 0;
    /**
     * Comes from INITIAL_LAYOUT in the start bundle. It is only used when Callback.isValidLayout
     * accepts it; otherwise the grid picks its own layout from the camera count.
     */
    private int initialLayout = 0;

    /**
     * The target of every PTZ action in onResult. refreshControls sets it to the first free
     * channel when that camera reports PTZ bits, and otherwise sets it to -1.
     */
    private int selectedCamera = -1;

    /**
     * Toggled by action 11213113. When dewarp info arrives while it is on, the panel reselects
     * that action and the flag is cleared.
     */
    private boolean motionEnabled = false;

    /**
     * Holds the grid mode from before action 11215011 jumped to a single tile. onBackPressed uses
     * it to go back to that grid. A value of 0 means there is nothing to restore, and every
     * explicit layout change resets it to 0.
     */
    private int savedLayout = 0;

    /**
     * Set when the connection lands in layout 1. Only the next onFrameInfo consumes it, so focus
     * is set once video actually flows.
     */
    private boolean pendingLiveSwitch = false;

    /**
     * Used only while AppConfig.ipsCheckerEnabled is set. It is restarted on alerts and grid
     * refreshes, counts frames in onFrameInfo, and is stopped on disconnect and session end.
     */
    RateCounter debugMonitor = new RateCounter();

    /**
     * Starts hidden. It is shown when audio connects with an output path, and hidden again when
     * audio disconnects.
     */
    private PushToTalkButton ptzPanel = null;
    private boolean supportExtraAudioIn = false;
    private boolean supportExtraAudioOut = false;
    /**
     * Camera or NVR while audio is connected, null after it disconnects. In NVR mode, layout
     * switches leave the audio connection alone.
     */
    PushToTalkStyle currentMode = null;

    private PressCallback panelListener = new WatchModeListener(this);

    /**
     * Attached to liveView only in landscape, both in onCreate and on configuration changes.
     */
    private View.OnLongClickListener longClickListener = new WatchLongClickListener(this);

    /**
     * If data carries MOTION_COMMAND and the camera is a dewarp camera, the motion command is
     * applied and no range command is sent. A non-dewarp camera falls through to movePtz. A
     * REPEAT that is false, or value 8 itself, always sends 8 with flag 0, whatever value was
     * pressed. Only a true REPEAT with any other value sends flag 1. With no data, or no REPEAT
     * key, the value is sent once with flag 0.
     */
    private void sendCommand(int cameraIndex, int value, Bundle data) {
        // Despite its name, this flag means a range command still has to be sent. It stays true
        // unless sendMotionCommand reports that a dewarp motion was applied.
        boolean sent = true;
        if (data != null) {
            if (data.containsKey("MOTION_COMMAND")) {
                sent = !sendMotionCommand(cameraIndex, data);
            }
        }
        if (sent) {
            if (data != null) {
                if (data.containsKey("REPEAT")) {
                    // Worked case: value 3 with REPEAT true sends movePtz(cam, 3, 1). The same
                    // value with REPEAT false sends movePtz(cam, 8, 0).
                    if (data.getBoolean("REPEAT") && value != 8) {
                        SessionManager.getInstance().movePtz(cameraIndex, value, 1);
                    } else {
                        SessionManager.getInstance().movePtz(cameraIndex, 8, 0);
                    }
                } else {
                    SessionManager.getInstance().movePtz(cameraIndex, value, 0);
                }
            } else {
                SessionManager.getInstance().movePtz(cameraIndex, value, 0);
            }
        }
    }

    /**
     * Same routing as sendCommand, but through usePtz. When REPEAT is false, the pressed
     * value is turned into its stop code by ValueHolder.toStopCommand instead of a fixed 8. Value
     * 17 never goes out with flag 1; REPEAT on 17 sends its stop code.
     */
    private void sendRepeatCommand(int cameraIndex, int value, Bundle data) {
        boolean sent = true;
        if (data != null) {
            if (data.containsKey("MOTION_COMMAND")) {
                sent = !sendMotionCommand(cameraIndex, data);
            }
        }
        if (sent) {
            if (data != null) {
                if (data.containsKey("REPEAT")) {
                    if (data.getBoolean("REPEAT") && value != 17) {
                        SessionManager.getInstance().usePtz(cameraIndex, value, 1);
                    } else {
                        // For example, value 12 with REPEAT false sends toStopCommand(12) with
                        // flag 0. The mapping from value to stop code lives in ValueHolder.
                        SessionManager.getInstance().usePtz(cameraIndex, ValueHolder.toStopCommand(value), 0);
                    }
                } else {
                    SessionManager.getInstance().usePtz(cameraIndex, value, 0);
                }
            } else {
                SessionManager.getInstance().usePtz(cameraIndex, value, 0);
            }
        }
    }

    /**
     * Returns true only for dewarp cameras; for any other camera it returns false so the caller
     * sends a range command instead. A null bundle falls back to RMotionCommand.createTypeOne().
     * The view size comes from the camera's tile in liveView, so the command is scaled to the
     * on-screen rectangle.
     */
    private boolean sendMotionCommand(int cameraIndex, Bundle bundle) {
        boolean sent = false;

        // Dewarp support is read per camera from the renderer cache. That cache is filled as
        // onDewarpInfo reports cameras.
        boolean dewarpCamera = RRendererWrapper.getInstance().getCache().isDewarpEnabled(cameraIndex);
        if (dewarpCamera) {
            // The command is scaled against the tile's current on-screen size. A tile resized
            // between gesture and send therefore changes the result.
            Rect bounds = liveView.getChannelRect(cameraIndex);

            RMotionCommand command = null;
            if (bundle != null) {
                command = (RMotionCommand) bundle.getParcelable("MOTION_COMMAND");
            } else {
                command = RMotionCommand.createTypeOne();
            }
            command.translate(bounds.width(), bounds.height());
            // dewarpCamera is already true inside this branch, so every command that reaches this
            // point is promoted to type two.
            if (dewarpCamera) {
                command.promoteToTypeTwo();
            }
            SessionManager.getInstance().applyMotion(cameraIndex, command);
            sent = true;
        }
        return sent;
    }

    /**
     * Handles the two ids that onPrepareOptionsMenu can add: 1000 for search and 1010 for capture.
     * Any other id returns false, so onOptionsItemSelected falls back to the base class.
     */
    final boolean handleMenuItem(int id) {
        switch (id) {
            case 1000: {
                // An empty key, whether from a null siteInfo or an empty name, sends the user to
                // SiteListActivity instead of search.
                String siteKey = "";
                if (siteInfo != null) {
                    siteKey = siteInfo.getName();
                }

                Intent intent = null;
                if (siteKey.length() > 0) {
                    // The search screen gets the first free channel and the current grid mode,
                    // under the same key names this activity reads in onCreate.
                    int initialCamera = liveView.firstFreeChannel();

                    intent = new Intent(this, SearchActivity.class);
                    Bundle startBundle = new Bundle();
                    startBundle.putString("SITE_INFO_SITEKEY", siteKey);
                    startBundle.putInt("INITIAL_CAMERA", initialCamera);
                    startBundle.putInt("INITIAL_LAYOUT", liveView.getGridMode());
                    intent.putExtras(startBundle);
                } else {
                    intent = new Intent(this, SiteListActivity.class);
                }
                startActivity(intent);
                // Session 1 is aborted before finish(), so leaving for search or the site list
                // does not keep the stream open.
                abortRequest(1);
                finish();
                break;

            }
            case 1010: {
                // The site name is passed to the capture as its label, and SaveImageCallback2
                // receives the outcome.
                liveView.captureFrame(siteInfo.getName(), new SaveImageCallback2(this));
                break;
            }
            default: {
                return false;
            }
        }
        return true;
    }

    private void refreshControls() {
        // The names look crossed: single holds liveView.isReady() and singleReady holds "one tile
        // per page". When isReady holds, every toggle below is forced off.
        boolean single = liveView.isReady();
        boolean singleReady = liveView.getPageSize() == 1;
        int initialCamera = liveView.firstFreeChannel();

        // canFlip needs more cameras than tiles on a page. For example, 8 cameras on a 4-tile page
        // gives true, while 4 cameras on a 4-tile page gives false.
        boolean canServe = cameraCount > 1;
        boolean canFlip = cameraCount > 1 && liveView.getPageSize() < cameraCount;
        boolean canTalk = false;

        // With either extra audio channel, talk is always selectable. Otherwise it needs a
        // one-tile page, audio support, and audio in or out on the shown camera.
        if (!supportExtraAudioIn && !supportExtraAudioOut) {
            if (singleReady && supportAudio) {
                CameraState cameraState = SessionManager.getInstance().getStateTracker();
                boolean speaking = cameraState.hasAudioIn(initialCamera) || cameraState.hasAudioOut(initialCamera);
                if (speaking) {
                    canTalk = true;
                }
            }
        } else {
            canTalk = true;
        }

        // liveActive is recomputed here, and refreshOptionsMenu at the end rebuilds the menu from
        // it.
        if (singleReady) {
            liveActive = SessionManager.getInstance().getStateTracker().getStatus(initialCamera) == CameraStatus.ACTIVE;
        } else {
            liveActive = false;
        }

        // With one camera or none, the panel is frozen before the other flags are applied.
        if (!canServe) {
            controlPanel.freeze();
        }

        // isReady wins over everything. It clears canTalk, canFlip and canServe, and also
        // singleReady, so the PTZ capability block below falls into its disabled branch.
        if (single) {
            controlPanel.setPtzEnabled(false);
            canTalk = canFlip = canServe = false;
            singleReady = false;
        } else {
            controlPanel.setPtzEnabled(true);
        }

        controlPanel.setToolbarActive(canServe);
        controlPanel.setPtzActive(canFlip);
        controlPanel.setPtzSelectable(canTalk);

        // With several cameras, the toolbar ends up active only if the panel is unlocked. An
        // unlocked panel also gets preset mode for cameraCount.
        if (canServe) {
            if (controlPanel.isUnlocked()) {
                controlPanel.applyPresetMode(cameraCount);
                controlPanel.setToolbarActive(true);
            } else {
                controlPanel.setToolbarActive(false);
            }
        }

        CameraState cameraState = SessionManager.getInstance().getStateTracker();

        // PTZ bits as tested here: 1 horizontal, 2 vertical, 4 focus, 8 iris, 32 zoom, 256 aux,
        // 0x200 all axes. For example, mask 0x21 turns on pan and zoom, leaves tilt and depth off,
        // and makes canInterrupt true. Mask 0x0C (focus and iris) gives canInterrupt only when
        // ValueHolder.isExtendedPtzOem() holds. PTZ actions in onResult go to selectedCamera, which
        // is -1 whenever this branch is not taken.
        boolean hasCapability = !single && singleReady && cameraState != null && cameraState.getPtzFlags(initialCamera) != 0;
        // hasCapability already implies a non-null cameraState, so this branch runs only for a
        // one-tile page whose camera reports some PTZ bit.
        if (cameraState != null && hasCapability) {
            selectedCamera = initialCamera;

            int maskCurrent = cameraState.getPtzFlags(selectedCamera);

            // 0x200 enables both axes as well as depth
            boolean canHorizontal = (maskCurrent & 1) != 0 || (maskCurrent & 0x200) != 0;
            boolean canVertical = (maskCurrent & 2) != 0 || (maskCurrent & 0x200) != 0;
            boolean canDepth = (maskCurrent & 0x200) != 0;

            controlPanel.setJoystickState(canHorizontal, canVertical, canDepth);

            // The focus panel and the presets are tied to the same condition: any of bits 1, 2 or
            // 0x200.
            controlPanel.setFocusPanelEnabled(canHorizontal || canVertical);
            controlPanel.setZoomEnabled((maskCurrent & 32) != 0);

            controlPanel.setFocusNearEnabled((maskCurrent & 4) != 0);
            controlPanel.setIrisEnabled((maskCurrent & 8) != 0);

            controlPanel.setPresetsVisible(canHorizontal || canVertical);

            controlPanel.setFocusFarEnabled((maskCurrent & 256) != 0);

            boolean canInterrupt = (maskCurrent & 1) != 0 || (maskCurrent & 32) != 0 || (maskCurrent & 2) != 0
                    || (maskCurrent & 0x200) != 0
                    || ValueHolder.isExtendedPtzOem()
                            && ((maskCurrent & 4) != 0 || (maskCurrent & 8) != 0 || (maskCurrent & 256) != 0);
            controlPanel.setControlsState(true, canInterrupt);
        } else {
            // Resetting to -1 here means PTZ actions that arrive later in onResult are sent to
            // camera index -1.
            selectedCamera = -1;

            controlPanel.setControlsState(false, false);
            controlPanel.setJoystickState(false, false, false);

            controlPanel.setFocusPanelEnabled(false);
            controlPanel.setZoomEnabled(false);

            controlPanel.setFocusNearEnabled(false);
            controlPanel.setIrisEnabled(false);

            controlPanel.setPresetsVisible(false);

            controlPanel.setFocusFarEnabled(false);
        }

        // Toolbar mode is the negation of canCapture. It turns on only when isReady is false and
        // alarm output or beep is supported. For example, supportAlarmBeep true with isReady false
        // gives setToolbarMode(true).
        boolean canCapture = single || !(supportAlarmOut || supportAlarmBeep);
        controlPanel.setToolbarMode(!canCapture);

        refreshOptionsMenu();
    }

    @SuppressLint("DefaultLocale")
    private void refreshGridState() {
        // The grid's per-channel selection array is pushed to SessionManager.applySelection as-is.
        // It is called after grid changes and, on status updates, only on low network or with
        // several sessions.
        boolean[] layout = liveView.getSelection();

        SessionManager.getInstance().applySelection(layout);
        if (AppConfig.ipsCheckerEnabled) {
            debugMonitor.stop();
            debugMonitor.start();
        }
    }

    /**
     * Picks the push-to-talk style for a single camera, checking audio capability against
     * SessionManager's active index. When that camera has neither audio in nor out, currentMode is
     * still set to Camera but nothing is shown.
     */
    final void switchToCamera() {
        currentMode = PushToTalkStyle.Camera;

        CameraState cameraState = SessionManager.getInstance().getStateTracker();
        int currentPage = SessionManager.getInstance().getActiveIndex();

        // Audio in marks the talk state active, enables audio input, and highlights the grid's
        // first item.
        boolean canTalk = cameraState.hasAudioIn(currentPage);
        if (canTalk) {
            controlPanel.getTalkState().setActive(true);
            SessionManager.getInstance().setAudioInputEnabled(true);
            liveView.setFirstItemSelected(true);
        }

        boolean canPan = cameraState.hasAudioOut(currentPage);
        if (canPan) {
            ptzPanel.setStyle(currentMode);
            ptzPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the NVR style, based on the extra-channel feature flags instead of the camera's own
     * audio.
     */
    final void switchToNvr() {
        currentMode = PushToTalkStyle.NVR;

        // Note that the extra input flag enables SessionManager's audio output here, while the
        // extra output flag shows the button.
        if (supportExtraAudioIn) {
            controlPanel.getTalkState().setActive(true);
            SessionManager.getInstance().setAudioOutputEnabled(true);
        }
        if (supportExtraAudioOut) {
            ptzPanel.setStyle(currentMode);
            ptzPanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onScale(int maxWidth, int maxHeight) {
        // The size is handed to liveView through a task posted on the activity handler, not
        // applied on the calling thread.
        getHandler().post(new RenderStatusTask(liveView, maxWidth, maxHeight));
    }

    /**
     * Runs for the message ids subscribed in setupRootView. Most of them are raised by this
     * class's own listener callbacks through broadcastMessage.
     */
    @Override
    public final void onMessage(int id, Bundle data) {
        switch (id) {
            case 80160001: { // connected
                // Request 1 is marked finished even when no data arrived. menuButton is started in
                // both cases.
                finishRequest(1);
                if (data != null) {

                    // These keys must match the ones onAlert writes. A missing key reads as 0 or
                    // false.
                    cameraCount = data.getInt("CAMERA_COUNT");
                    supportAudio = data.getBoolean("SUPPORT_AUDIO");
                    supportAlarmOut = data.getBoolean("SUPPORT_ALARM_OUT");
                    supportAlarmBeep = data.getBoolean("SUPPORT_ALARM_BEEP");
                    supportExtraAudioIn = data.getBoolean("SUPPORT_AUDIO_EXTRA_CHANNEL_IN");
                    supportExtraAudioOut = data.getBoolean("SUPPORT_AUDIO_EXTRA_CHANNEL_OUT");

                    initialCamera = initialCamera < cameraCount ? initialCamera : 0;

                    int currentLayout = 0;
                    // applyGridLayout and autoLayout both return the layout actually chosen, and
                    // that return value decides the single-camera flags below.
                    if (Callback.isValidLayout(initialLayout)) {
                        currentLayout = liveView.applyGridLayout(cameraCount, false, initialLayout, initialCamera);
                    } else {
                        currentLayout = liveView.autoLayout(cameraCount);
                    }
                    // Layout 1 is the single-camera layout. The first frame that arrives then
                    // broadcasts 80160020 (see onFrameInfo) to select the camera once video is
                    // flowing.
                    liveActive = currentLayout == 1;
                    pendingLiveSwitch = currentLayout == 1;

                    refreshOptionsMenu();
                }
                menuButton.start();
                break;
            }
            case 80160002: { // disconnected
                // The data-rate view stops first. Without a bundle, the reason stays 0 and the
                // info stays null.
                menuButton.stop();
                int reason = 0;
                RDisconnectInfo disconnectInfo = null;

                if (data != null) {
                    reason = data.getInt("DISCONNECTED_REASON");
                    disconnectInfo = (RDisconnectInfo) data.getParcelable("DISCONNECTED_INFO_ATTACHMENT");
                }
                notifyDisconnected(1, reason, disconnectInfo);
                // Teardown after disconnect is posted to the handler, so it runs after this
                // message has been handled.
                getHandler().post(new ConnectionClosedRunnable(this));
                break;
            }
            case 80160010: {
                // The grid selection is only re-sent on low network or with several sessions.
                // Otherwise the existing selection is kept.
                if (Settings2.getInstance().isLowNetwork() || SessionManager.getInstance().hasMultipleSessions()) {
                    refreshGridState();
                }

                for (int i = 0; i < cameraCount; i++) {
                    String name = SessionManager.getInstance().getStateTracker().getName(this, i);
                    // A tile's visibility follows whether its camera reports any PTZ bits. Its
                    // state uses the numeric value of the camera status.
                    boolean enabled = SessionManager.getInstance().getStateTracker().getPtzFlags(i) != 0;
                    int cameraGrade = SessionManager.getInstance().getStateTracker().getStatus(i).value();

                    liveView.setChannelName(i, name);
                    liveView.setChannelVisible(i, enabled);
                    liveView.setChannelState(i, cameraGrade);
                    // Each tile is reset after its name, visibility and state are updated.
                    // refreshControls then runs once for all cameras.
                    liveView.resetChannel(i);
                }
                refreshControls();
                break;
            }
            case 80160020: {
                // Focuses whichever channel is first free when the message arrives, which after
                // connecting into layout 1 is the single shown camera.
                liveView.setChannelFocus(liveView.firstFreeChannel(), true);
                break;
            }
            case 80160040: {
                // data is expected to be non-null; onPtzPresets always sends a bundle with
                // STRING_ARRAY. The chosen preset comes back through WatchChannelCallback.
                String[] tags = data.getStringArray("STRING_ARRAY");
                PresetDialogLauncher.show(this, tags, new WatchChannelCallback(this));
                break;
            }
            case 80160050: {
                // Sessions and the audio connection are checked again because the state may have
                // changed between the callback and this handler.
                if (SessionManager.getInstance().hasSessions() && SessionManager.getInstance().isAudioConnected()) {
                    CameraState cameraState = SessionManager.getInstance().getStateTracker();
                    int currentPage = SessionManager.getInstance().getActiveIndex();

                    if (!supportExtraAudioIn && !supportExtraAudioOut) {
                        switchToCamera();
                    } else {
                        int currentLayout = liveView.getGridMode();

                        // With extra channels available, a single-tile layout whose camera has its
                        // own audio opens a dialog handled by WatchEventListener. Other cases go
                        // straight to NVR mode.
                        if (currentLayout == 1
                                && (cameraState.hasAudioIn(currentPage) || cameraState.hasAudioOut(currentPage))) {
                            DialogLauncher.show(this, new WatchEventListener(this));
                        } else {
                            switchToNvr();
                        }
                    }
                }
                break;
            }
            case 80160060: {
                // Undoes both switchToCamera and switchToNvr: the button is hidden, the mode
                // cleared, both grid items unselected and the talk state reset.
                ptzPanel.setVisibility(View.GONE);

                currentMode = null;

                liveView.setFirstItemSelected(false);
                liveView.setSecondItemSelected(false);

                controlPanel.getTalkState().reset();

                break;
            }
            case 80160070: { // dewarp info received
                if (data != null) {
                    int cameraIndex = data.getInt("CAMERA_ID");
                    RRendererWrapper.getInstance().getCache().isDewarpEnabled(cameraIndex);

                    // When motion mode is on as dewarp info arrives, the panel reselects the
                    // motion action and the flag is cleared. refreshControls runs whether or not
                    // data came with the message.
                    if (motionEnabled) {
                        controlPanel.selectAction(11213113);
                        motionEnabled = false;
                    }
                }
                refreshControls();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onAlert(int cameraCount, FeatureSet featureSet) {
        if (AppConfig.ipsCheckerEnabled) {
            debugMonitor.stop();
            debugMonitor.start();
        }

        // Turns the feature set into the bundle read by the 80160001 case. Each feature becomes
        // one boolean key.
        Bundle data = new Bundle();
        data.putInt("CAMERA_COUNT", cameraCount);
        data.putBoolean("SUPPORT_AUDIO", featureSet.contains(RemoteFeature.AUDIO));
        data.putBoolean("SUPPORT_ALARM_OUT", featureSet.contains(RemoteFeature.ALARM_OUT));
        data.putBoolean("SUPPORT_ALARM_BEEP", featureSet.contains(RemoteFeature.ALARM_OUT_BEEP));
        data.putBoolean("SUPPORT_AUDIO_EXTRA_CHANNEL_IN", featureSet.contains(RemoteFeature.AUDIO_EXTRA_CHANNEL_IN));
        data.putBoolean("SUPPORT_AUDIO_EXTRA_CHANNEL_OUT", featureSet.contains(RemoteFeature.AUDIO_EXTRA_CHANNEL_OUT));
        broadcastMessage(80160001, data);
    }

    @Override
    public final void onDisconnect(int reason, RDisconnectInfo info) {
        Bundle data = new Bundle();
        data.putInt("DISCONNECTED_REASON", reason);
        // The attachment is added only when present, so the disconnected handler reads null
        // otherwise.
        if (info != null) {
            data.putParcelable("DISCONNECTED_INFO_ATTACHMENT", info);
        }

        broadcastMessage(80160002, data);

        if (AppConfig.ipsCheckerEnabled) {
            debugMonitor.stop();
        }
    }

    @Override
    public final void onDewarpInfo(int cameraIndex, RVideoDewarpInfo info) {
        // The dewarp info reaches liveView through a posted task. The broadcast then carries only
        // the camera id, so the message handler re-reads state from the renderer cache.
        getHandler().post(new DewarpInfoTask(liveView, cameraIndex, info));

        Bundle data = new Bundle();
        data.putInt("CAMERA_ID", cameraIndex);
        broadcastMessage(80160070, data);
    }

    @Override
    public final void onFrame(long arg0, int cameraIndex, RSize surfaceSize) {
        // Forwarded straight to liveView on the calling thread, without a handler post.
        liveView.onFrameCaptured(arg0, cameraIndex, surfaceSize);
    }

    @Override
    public final void onFrameInfo(FrameInfo frameInfo) {
        if (AppConfig.ipsCheckerEnabled) {
            // The first frame starts the counter and each later frame increments it.
            if (!debugMonitor.isStarted()) {
                debugMonitor.start();
            } else {
                debugMonitor.increment();
            }
        }

        if (pendingLiveSwitch) {
            // The flag is cleared before broadcasting, so only the first frame after a layout-1
            // connect sends 80160020.
            pendingLiveSwitch = false;
            broadcastMessage(80160020, null);
        }

        liveView.postEvent(frameInfo);
    }

    @Override
    public final void onPtzPresets(String[] tags) {
        Bundle data = new Bundle();
        data.putStringArray("STRING_ARRAY", tags);
        broadcastMessage(80160040, data);
    }

    @Override
    public final boolean handleConnect(ListItem listItem, int sessionIndex) {
        // Only session index 1 is handled. Any other index returns false without starting
        // anything.
        boolean scheduled = false;
        if (sessionIndex == 1) {
            // Both listeners are registered before startSession, so callbacks fired during the
            // start already reach this activity.
            SessionManager.getInstance().setListener(this);

            RRendererWrapper.getInstance().setListener(this);

            int result = SessionManager.getInstance().startSession(listItem);

            if (result < 0) {
                SessionManager.getInstance().checkConnections();

                ItemType type = listItem.getType();
                // A negative start result is kept only for a DEVICE item whose getActive() is
                // true. Anything else reports 0. For example, -3 for a site item leads to
                // setDisconnectInfo(1, 0, null).
                boolean ptzCamera = (type == ItemType.DEVICE) && ((DeviceInfo) listItem).getActive();

                if (!ptzCamera) {
                    result = 0;
                }

                setDisconnectInfo(sessionIndex, result, (RDisconnectInfo) null);
            } else {
                // Returns true only when startSession gave a result of 0 or more.
                scheduled = true;
            }
        }
        return scheduled;
    }

    @Override
    public final void onResult(int result, Bundle data) {
        switch (result) {
            case 11213110: {
                // Dropping savedLayout means the next back press no longer restores a previous
                // grid.
                savedLayout = 0;
                break;
            }
            case 11213210: {
                // Layout actions 11213210, 11213211, 11213212 and 11213213 set grid modes 1, 2, 3
                // and 4. Each acts only when the mode differs.
                if (liveView.getGridMode() != 1) {
                    savedLayout = 0;

                    // When audio is connected in camera mode, this selects action 11213112, the id
                    // handled below as the audio connect/disconnect toggle.
                    if (SessionManager.getInstance().isAudioConnected() && currentMode != PushToTalkStyle.NVR) {
                        controlPanel.selectAction(11213112);
                    }
                    liveView.setGridMode(1);
                }
                break;
            }
            case 11215011: {
                // The current grid mode is remembered before the jump to one tile, so back can
                // return to it.
                savedLayout = liveView.getGridMode();

                if (SessionManager.getInstance().isAudioConnected() && currentMode != PushToTalkStyle.NVR) {
                    controlPanel.selectAction(11213112);
                }
                int cameraIndex = liveView.firstFreeChannel();
                int initialCamera = 0;
                if (data != null) {
                    // getInt returns 0 when a non-null bundle lacks the key, so that case selects
                    // camera 0 rather than the first free channel.
                    initialCamera = data.getInt("SCREEN_CAMERA_SELECTED");
                } else {
                    initialCamera = cameraIndex;
                }
                liveView.applyGridSize(1, initialCamera);

                break;
            }
            case 11213111: {
                int cameraIndex = liveView.firstFreeChannel();
                // The dialog receives the first free channel, ValueHolder.square of the grid mode
                // and all camera names. ChannelSelectionListener keeps the start channel.
                ChannelRangeDialogLauncher.show(
                        this,
                        cameraIndex,
                        ValueHolder.square(liveView.getGridMode()),
                        SessionManager.getInstance().getStateTracker().getNames(this),
                        new ChannelSelectionListener(this, cameraIndex));
                break;
            }
            case 11213114: {
                int[] alarms = null;
                boolean[] alarmMask = null;
                if (supportAlarmOut) {
                    // The outputs of the first free channel are used. The list must be non-empty,
                    // and its last entry is taken as the highest output number.
                    alarms = SessionManager.getInstance().getStateTracker().getAlarmOutputs(liveView.firstFreeChannel());

                    int lastAlarm = alarms[alarms.length - 1];
                    // The mask is indexed by output number. For example, outputs {1, 2, 4} give a
                    // 5-entry mask, all false.
                    alarmMask = new boolean[lastAlarm + 1];

                    Arrays.fill(alarmMask, false);
                }

                // Without alarm-out support, both arrays are passed as null and only the beep flag
                // is meaningful.
                AlarmOutputView alarmOutputView = new AlarmOutputView(this, alarms, alarmMask, supportAlarmBeep, new WatchEventListener2(this));
                DialogManager.getInstance().show(new AlarmOutDialogFactory(this, alarmOutputView));
                break;
            }
            case 11213113: {
                // The grid's expanded and active state follow the toggle even for cameras without
                // dewarp. The motion command is only sent to dewarp cameras.
                motionEnabled = !motionEnabled;
                liveView.setExpanded(motionEnabled);
                liveView.setCurrentItemActive(motionEnabled);

                int initialCamera = liveView.firstFreeChannel();
                if (RRendererWrapper.getInstance().getCache().isDewarpEnabled(initialCamera)) {
                    RMotionCommand command = null;
                    if (!motionEnabled) {
                        command = RMotionCommand.createTypeZero();
                    } else {
                        command = RMotionCommand.createTypeTwo();
                    }
                    SessionManager.getInstance().applyMotion(initialCamera, command);
                }
                break;
            }
            case 11213112: {
                // Does nothing unless some audio path exists. Otherwise it flips the audio
                // connection to the opposite state.
                if (supportAudio || supportExtraAudioIn || supportExtraAudioOut) {
                    if (!SessionManager.getInstance().isAudioConnected()) {
                        SessionManager.getInstance().connectAudio();
                    } else {
                        SessionManager.getInstance().disconnectAudio();
                    }
                }
                break;
            }
            case 11213121: {
                liveView.setFirstItemSelected(false);
                controlPanel.getTalkState().setActive(false);
                SessionManager.getInstance().setAudioInputEnabled(false);
                break;
            }
            case 11213122: {
                liveView.setSecondItemSelected(false);
                controlPanel.getTalkState().clearPending();
                // This clears the capture input side, while action 11213121 clears audio input and
                // the talk state.
                SessionManager.getInstance().setCaptureInput(false);
                break;
            }
            case 11213211: {
                if (liveView.getGridMode() != 2) {
                    savedLayout = 0;

                    if (SessionManager.getInstance().isAudioConnected() && currentMode != PushToTalkStyle.NVR) {
                        controlPanel.selectAction(11213112);
                    }
                    liveView.setGridMode(2);
                }
                break;
            }
            case 11213213: {
                if (liveView.getGridMode() != 4) {
                    savedLayout = 0;

                    if (SessionManager.getInstance().isAudioConnected() && currentMode != PushToTalkStyle.NVR) {
                        controlPanel.selectAction(11213112);
                    }
                    liveView.setGridMode(4);
                }
                break;
            }
            case 11213212: {
                if (liveView.getGridMode() != 3) {
                    savedLayout = 0;

                    if (SessionManager.getInstance().isAudioConnected() && currentMode != PushToTalkStyle.NVR) {
                        controlPanel.selectAction(11213112);
                    }
                    liveView.setGridMode(3);
                }
                break;
            }
            case 11213330: {
                SessionManager.getInstance().requestPtzPresets();
                break;
            }
            case 11213319: {
                // These actions map to range values 0 to 8 for sendCommand, and 8 follows the same
                // path as a release.
                sendCommand(selectedCamera, 8, data);
                break;
            }
            case 11213311: {
                sendCommand(selectedCamera, 0, data);
                break;
            }
            case 11213313: {
                sendCommand(selectedCamera, 2, data);
                break;
            }
            case 11213312: {
                sendCommand(selectedCamera, 1, data);
                break;
            }
            case 11213314: {
                sendCommand(selectedCamera, 3, data);
                break;
            }
            case 11213315: {
                sendCommand(selectedCamera, 4, data);
                break;
            }
            case 11213316: {
                sendCommand(selectedCamera, 5, data);
                break;
            }
            case 11213317: {
                sendCommand(selectedCamera, 6, data);
                break;
            }
            case 11213318: {
                sendCommand(selectedCamera, 7, data);
                break;
            }
            case 11213332: {
                // These actions map to values 10 to 15 and 17 for sendRepeatCommand. Action
                // 11213337 passes a null bundle, so value 20 always goes out once with flag 0.
                sendRepeatCommand(selectedCamera, 10, data);
                break;
            }
            case 11213337: {
                sendRepeatCommand(selectedCamera, 20, (Bundle) null);
                break;
            }
            case 11213334: {
                sendRepeatCommand(selectedCamera, 13, data);
                break;
            }
            case 11213331: {
                sendRepeatCommand(selectedCamera, 11, data);
                break;
            }
            case 11213335: {
                sendRepeatCommand(selectedCamera, 14, data);
                break;
            }
            case 11213338: {
                sendRepeatCommand(selectedCamera, 17, data);
                break;
            }
            case 11213333: {
                sendRepeatCommand(selectedCamera, 12, data);
                break;
            }
            case 11213336: {
                sendRepeatCommand(selectedCamera, 15, data);
                break;
            }
            case 11213350: {
                // Sends the gesture directly. A non-dewarp selectedCamera makes this a no-op.
                sendMotionCommand(selectedCamera, data);
                break;
            }
            case 1140850691: {
                // data must be non-null here. When the grid is about to change, nothing happens
                // now, and the later grid message does the refresh.
                boolean cameraNeeded = data.getBoolean("SCREEN_GRID_WILL_BE_CHANGED");
                if (!cameraNeeded) {
                    if (SessionManager.getInstance().isAudioConnected() && currentMode != PushToTalkStyle.NVR) {
                        controlPanel.selectAction(11213112);
                    }
                    refreshGridState();
                    refreshControls();
                }
                break;
            }
            case 1140850692: {
                boolean screenNotChanged = false;

                if (data != null) {
                    int grid = data.getInt("GRID");
                    int page = data.getInt("PAGE");

                    // The screen counts as unchanged only for a one-tile grid on the active page.
                    // For example, GRID 1, PAGE 2 with active index 2 keeps audio connected.
                    screenNotChanged = grid == 1 && page == SessionManager.getInstance().getActiveIndex();
                }

                boolean oneScreenMode = controlPanel.isTalking();

                if (oneScreenMode && !screenNotChanged && SessionManager.getInstance().isAudioConnected()
                        && currentMode != PushToTalkStyle.NVR) {
                    controlPanel.selectAction(11213112);
                }

                refreshGridState();
                refreshControls();
                break;
            }
            case 1140850693: {
                refreshControls();
                break;
            }
            case 1140850694: {
                refreshControls();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected final int getTitleImage() {
        return R.drawable.common_title_screen;
    }

    @Override
    protected final ViewGroup createTitleView() {
        titleBar = new HomeTitleBar(this);
        // The title bar gets a fixed id, and WatchExitCallback handles its events.
        titleBar.setId(11210100);
        titleBar.setListener(new WatchExitCallback(this));
        return titleBar;
    }

    @Override
    public final void setupRootView() {
        // Ten ids are subscribed, including 80160041 and 80160042, which onMessage leaves to its
        // default case. unsubscribeMessages must list the same ids.
        subscribe(80160001);
        subscribe(80160002);
        subscribe(80160010);
        subscribe(80160020);
        subscribe(80160040);
        subscribe(80160041);
        subscribe(80160042);
        subscribe(80160050);
        subscribe(80160060);
        subscribe(80160070);
    }

    @Override
    public final boolean onSessionEnd(int exitCode) {
        boolean processed = true;

        // Only exit code 1 is processed. Any other code returns false.
        switch (exitCode) {
            case 1: {
                if (liveView != null) {
                    liveView.onPlay();
                }

                // The dewarp listener is cleared before sessions are refreshed, so renderer
                // callbacks stop reaching this activity.
                RRendererWrapper.getInstance().setListener((DewarpCallback) null);

                // Sessions are refreshed and rechecked only when some session still exists.
                if (SessionManager.getInstance().hasSessions() || SessionManager.getInstance().hasOtherSessions()) {
                    SessionManager.getInstance().refreshSessions();
                    if (AppConfig.ipsCheckerEnabled) {
                        debugMonitor.stop();
                    }
                    SessionManager.getInstance().checkConnections();
                }
                break;
            }
            default: {
                processed = false;
            }
        }
        return processed;
    }

    @Override
    protected final void unsubscribeMessages() {
        // Mirrors setupRootView id for id, so a change in one list needs the same change in the
        // other.
        unsubscribe(80160001);
        unsubscribe(80160002);
        unsubscribe(80160010);
        unsubscribe(80160020);
        unsubscribe(80160040);
        unsubscribe(80160041);
        unsubscribe(80160042);
        unsubscribe(80160050);
        unsubscribe(80160060);
        unsubscribe(80160070);
    }

    @Override
    public final void onConnectCancelled(int mode) {
        // Mode 1 blocks the calling thread for 500 ms before the connecting spinner is dismissed.
        if (mode == 1) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            dismissProgressDialog();
        }
    }

    @Override
    public final void onConnectFailed(int layout) {
        // Only mode 1 dismisses the progress dialog. Any other value leaves it shown.
        if (layout == 1) {
            dismissProgressDialog();
        }
    }

    @Override
    public final void onStatusChanged() {
        // Status and audio events from the session are turned into messages, so their work runs in
        // onMessage.
        broadcastMessage(80160010, null);
    }

    @Override
    public final void onAudioConnected() {
        broadcastMessage(80160050, null);
    }

    @Override
    public final void onAudioDisconnected() {
        broadcastMessage(80160060, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back is handled in priority order: reset the grid controller when isReady, then let a
        // showing panel pick its own action, then restore savedLayout, and only then leave.
        boolean singleMode = liveView != null && liveView.isReady();

        if (singleMode) {
            liveView.resetController();
        } else if (controlPanel != null && controlPanel.isShowing()) {
            controlPanel.autoSelectAction();
        } else {
            if (savedLayout > 0) {
                // savedLayout values 1 to 4 select the matching layout actions. For example, 3
                // selects 11213212, which sets grid mode 3 and clears savedLayout.
                switch (savedLayout) {
                    case 1: {
                        controlPanel.selectAction(11213210);
                        break;
                    }
                    case 2: {
                        controlPanel.selectAction(11213211);
                        break;
                    }
                    case 3: {
                        controlPanel.selectAction(11213212);
                        break;
                    }
                    case 4: {
                        controlPanel.selectAction(11213213);
                        break;
                    }
                    default:
                        break;
                }
            } else {
                // Session 1 is aborted before leaving, whichever destination is chosen.
                abortRequest(1);

                if (backwardDestination == ReturnTarget.ANDROID_LAUNCHER) {
                    // This home intent takes the user to the launcher, and finish() removes this
                    // screen.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (liveView == null) {
            return;
        }

        // Portrait shows the data-rate bar and spacer and removes long-click from the grid.
        // Landscape hides both and restores long-click.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullscreen(true);

            liveView.setOnLongClickListener(null);
            menuButton.setVisibility(View.VISIBLE);
            bottomSpacer.setVisibility(View.VISIBLE);

            controlPanel.applyLayoutMode(newConfig.orientation);

            // In portrait, the 192 dp talk button sits at the parent bottom, with a 52 dp margin
            // matching the spacer height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.scaleDpToPixels(192.0F),
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            LiveControlPanel.getPanelHeight();
            layoutParams.setMargins(0, 0, 0, ScreenUtil.scaleDpToPixels(52.0F));

            ptzPanel.setLayoutParams(layoutParams);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullscreen(false);

            liveView.setOnLongClickListener(longClickListener);
            menuButton.setVisibility(View.GONE);
            bottomSpacer.setVisibility(View.GONE);

            controlPanel.applyLayoutMode(newConfig.orientation);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ScreenUtil.scaleDpToPixels(192.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
            // In landscape, the button aligns to the grid's bottom edge with a 24 dp margin
            // instead.
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, liveView.getId());
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.setMargins(0, 0, 0, ScreenUtil.scaleDpToPixels(24.0F));

            ptzPanel.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All start parameters are optional. A missing bundle leaves siteInfo null, and the screen
        // then stays empty.
        if (getIntent() != null) {
            Bundle startBundle = getIntent().getExtras();
            if (startBundle != null) {
                String siteKey = startBundle.getString("SITE_INFO_SITEKEY");

                initialCamera = startBundle.getInt("INITIAL_CAMERA", 0);
                initialLayout = startBundle.getInt("INITIAL_LAYOUT", 0);

                String listType = startBundle.getString("HOST_INFO_TYPE");

                // HOST_INFO_TYPE equal to LAYOUT, ignoring case, looks the key up in the layout
                // list. Any other value, or none, uses the site list.
                if (ItemType.LAYOUT.name().equalsIgnoreCase(listType)) {
                    siteInfo = LayoutList.getInstance().getLayout(siteKey);
                } else {
                    siteInfo = SiteListManager.getInstance().getSite(siteKey);
                }

                int winId = startBundle.getInt("BACKWARD_ACTIVITY_DESTINATION");
                backwardDestination = ReturnTarget.fromInt(winId);
            }
        }

        if (siteInfo != null) {
            RelativeLayout rootLayout = new RelativeLayout(this);

            if (ValueHolder.isGenericOem()) {
                rootLayout.setBackgroundColor(Color.TRANSPARENT);
                rootLayout.setBackgroundResource(R.drawable.live_p_back);
            } else {
                rootLayout.setBackgroundColor(Color.BLACK);
            }
            setContentView(rootLayout);

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

            // The spacer is added first so its id exists before contentLayout adds its ABOVE rule.
            bottomSpacer = new View(this);
            bottomSpacer.setId(VIEW_ID_SPACER);
            bottomSpacer.setBackgroundColor(Color.TRANSPARENT);

            LiveControlPanel.getPanelHeight();
            // 52 dp converted by screen density. For example, a density of 2.0 gives 104 px.
            int bottomSpacerHeight = (int) (52.0F * displayMetrics.density);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, bottomSpacerHeight);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootLayout.addView(bottomSpacer, layoutParams);

            RelativeLayout contentLayout = new RelativeLayout(this);

            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ABOVE, VIEW_ID_SPACER);

            rootLayout.addView(contentLayout, layoutParams);

            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            // The grid view is centred inside contentLayout, which fills the space above the
            // spacer.
            liveView = new AlarmGridView(this, this);
            liveView.setMotionListener(new MotionCallback());

            contentLayout.addView(liveView, layoutParams);

            // Overlay that fills contentLayout. It holds the talk button and is also handed to the
            // control panel.
            RelativeLayout panelContainerLayout = new RelativeLayout(this);

            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            contentLayout.addView(panelContainerLayout, layoutParams);

            int widthPanel = ScreenUtil.scaleDpToPixels(192.0F);
            RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(widthPanel, RelativeLayout.LayoutParams.WRAP_CONTENT);
            panelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The talk button's initial position uses the same rules onConfigurationChanged
            // applies later for each orientation.
            if (ScreenUtil.isPortrait()) {
                panelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                LiveControlPanel.getPanelHeight();
                bottomSpacerHeight = (int) (displayMetrics.density * 52.0F);

                panelParams.setMargins(0, 0, 0, bottomSpacerHeight);
            } else {
                panelParams.addRule(RelativeLayout.ALIGN_BOTTOM, liveView.getId());
                panelParams.setMargins(0, 0, 0, ScreenUtil.scaleDpToPixels(24.0F));
            }

            ptzPanel = new PushToTalkButton(this);
            ptzPanel.setVisibility(View.GONE);
            ptzPanel.setLayoutParams(panelParams);
            ptzPanel.setPressListener(panelListener);

            panelContainerLayout.addView(ptzPanel);

            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            controlPanel = new LiveControlPanel(this, this, panelContainerLayout);
            rootLayout.addView(controlPanel, layoutParams);

            menuButton = new DataRateView(this);
            menuButton.setSource(new NetworkUsageProvider(this));
            menuButton.setClickable(true);
            menuButton.setOnClickListener(new ConnectClickListener());
            // The data-rate strip is as wide as the screen and 20 dp tall, pinned top-right.
            // Clicks go to ConnectClickListener.
            int panelWidth = ScreenUtil.getScreenWidth();
            int panelHeight = ScreenUtil.scaleDpToPixels(20.0F);

            layoutParams = new RelativeLayout.LayoutParams(panelWidth, panelHeight);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            rootLayout.addView(menuButton, layoutParams);

            if (!ScreenUtil.isPortrait()) {
                setFullscreen(false);

                menuButton.setVisibility(View.GONE);
                bottomSpacer.setVisibility(View.GONE);
                liveView.setOnLongClickListener(longClickListener);

                // 2 and 1 are Android's landscape and portrait orientation values, the same ones
                // onConfigurationChanged passes.
                controlPanel.applyLayoutMode(2);
            } else {
                menuButton.setVisibility(View.VISIBLE);
                bottomSpacer.setVisibility(View.VISIBLE);
                liveView.setOnLongClickListener(null);

                controlPanel.applyLayoutMode(1);
            }

            // Temporary sites get an empty title instead of their name.
            titleBar.setLabel(!siteInfo.isTemporary() ? siteInfo.getName() : "");

            // The connection uses session index 1, the only index handleConnect acts on.
            connect(this, 1, siteInfo);

            // Only DEVICE items get the WatchStatusProvider callback.
            if (siteInfo.getType() == ItemType.DEVICE) {
                setCallback(new WatchStatusProvider(this));
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy()");
        // Cancels any release scheduled by onPause before tearing down audio and the request
        // itself.
        SessionManager.getInstance().cancelRelease();

        if (SessionManager.getInstance().isAudioConnected()) {
            SessionManager.getInstance().disconnectAudio();
        }

        if (SessionManager.getInstance().hasSessions() || SessionManager.getInstance().hasOtherSessions()) {
            // Request 1 is aborted only if some session still exists.
            abortRequest(1);
        }

        if (liveView != null) {
            liveView.resetController();
        }
        // The data-rate updates end here too: no disconnect message reaches a destroyed screen.
        if (menuButton != null) {
            menuButton.stop();
        }

        // The listener is cleared last, so callbacks that fire during the teardown above still
        // reach this activity.
        SessionManager.getInstance().setListener((SessionListener) null);

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed = handleMenuItem(item.getItemId());

        if (!processed) {
            return super.onOptionsItemSelected(item);
        }
        return processed;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A release is scheduled only when the activity is not finishing. A finishing activity is
        // torn down by onDestroy instead.
        if (!isFinishing()) {
            SessionManager.getInstance().scheduleRelease();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch on each prepare, so items follow liveActive and the
        // session count.
        menu.clear();

        if (!SessionManager.getInstance().hasMultipleSessions()) {
            // Search is offered only with a single session, for a non-temporary DEVICE item.
            boolean canSearch = siteInfo != null && siteInfo.getType() == ItemType.DEVICE && !siteInfo.isTemporary();
            if (canSearch) {
                MenuItem item = menu.add(Menu.NONE, 1000, Menu.NONE, ValueHolder.getSearchLabel());
                item.setIcon(R.drawable.common_menu_search);
            }
        }

        if (liveActive) {
            MenuItem item = menu.add(Menu.NONE, 1010, Menu.NONE, getString(R.string.RS_CAPTURE));
            item.setIcon(R.drawable.common_menu_capture);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cancels the release that onPause scheduled, so a pause followed by a resume does not
        // release the session.
        SessionManager.getInstance().cancelRelease();
    }
}
