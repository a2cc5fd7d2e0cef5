/*
 * Handles push traffic in the background. PushBroadcastReceiver calls startWithWakeLock, which
 * takes a hold on a shared partial wake lock and forwards the intent here, and onHandleIntent
 * releases a hold in its finally block. A registration reply stores the new id through
 * PushRegistrar and reports it, together with the old id, to the push-management server. A
 * received message becomes a notification only for a locked site that the data store has not yet
 * seen. A SERVICE_NOT_AVAILABLE error arms an alarm that restarts the service with the .RECONNECT
 * action. onStart then retries registration if the network is up, or arms the alarm again with a
 * doubled delay.
 */
package com.zennenor.android.rasmobile.push;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import com.zennenor.android.rasmobile.MainApp;
import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.PushMessageActivity;
import com.zennenor.android.rasmobile.redx.PushHolder;
import com.zennenor.android.rasmobile.store.DeviceInfo;
import com.zennenor.android.rasmobile.store.PushDataStore;
import com.zennenor.android.rasmobile.store.Settings2;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.zennenor.android.rasmobile.store.SortMode;
import com.siemens.android.ras.R;

import java.util.List;

public class PushIntentService extends IntentService
{
    private static final String LOG_TAG = PushIntentService.class.getSimpleName();
    /**
     * This is the class monitor. startWithWakeLock and the release in onHandleIntent both lock it,
     * so creating, acquiring, releasing and clearing the wake lock never interleave.
     */
    private static final Object LOCK = PushIntentService.class;
    private static NotificationManager notificationManager = null;
    /**
     * One reference-counted wake lock is shared by every start. Each startWithWakeLock adds a
     * hold, and each handled intent releases one.
     */
    private static PowerManager.WakeLock wakeLock = null;

    /**
     * The delay in milliseconds before the next reconnect alarm. Each scheduleReconnect doubles
     * it, up to 20 minutes. It is reset to 1000 when a registration id or an unregistration
     * arrives. Because it is static, the backoff carries across service instances in the same
     * process.
     */
    private static long retryDelay = 1000;

    private ConnectivityManager connectivityManager = null;

    public PushIntentService()
    {
        super(PushIntentService.class.getSimpleName());
    }

    public static NotificationManager getNotificationManager() {
        return notificationManager;
    }

    /**
     * The receiver calls this before the service starts, so the CPU stays awake until
     * onHandleIntent finishes and releases the hold.
     */
    public static void startWithWakeLock(Context context, Intent intent)
    {
        synchronized (PushIntentService.LOCK)
        {
            if (wakeLock == null)
            {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "my_wakelock");
            }
            wakeLock.acquire();
        }

        // Points the received intent at this service and keeps its action and extras for
        // onHandleIntent.
        intent.setClassName(context, PushIntentService.class.getName());
        context.startService(intent);
    }

    /**
     * Posts a notification only when the message's deviceAddress matches a locked site and
     * PushDataStore.addMessage returns true. In every other case the message is dropped without
     * notice.
     */
    private void showPushNotification(PushMessage message)
    {
        // check if exists in registry
        List<DeviceInfo> sites = SiteListManager.getInstance().getSortedSites(SortMode.NAME, true);
        boolean deviceExistsInRegistry = false;

        for (DeviceInfo device : sites)
        {
            // search for my site
            if (device.getDeviceModel().equals(message.deviceAddress) && device.getLocked2()) {
                deviceExistsInRegistry = true;
                break;
            }
        }

        if (deviceExistsInRegistry)
        {
            if (PushDataStore.getInstance().addMessage(message))
            {
                // ring and vibrate
                String title = ValueHolder.getEventName(Integer.parseInt(message.eventType));
                String body = message.deviceAddress + " - " + message.eventLabel;

                Notification notification = new Notification();
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.defaults = Notification.DEFAULT_ALL;
                notification.icon = R.drawable.icon;
                notification.when = System.currentTimeMillis();

                // The notification starts with every default, then vibration and sound are removed
                // according to the user's settings.
                if (Settings2.getInstance().isPushVibrate() == false) {
                    notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                }

                if (Settings2.getInstance().isPushSound() == false) {
                    notification.defaults &= ~Notification.DEFAULT_SOUND;
                }

                Intent intent = new Intent(this, PushMessageActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
                notification.setLatestEventInfo(this, title, body, pendingIntent);
                // Because the id is always 0, each new alert replaces the previous one instead of
                // stacking.
                notificationManager.notify(0, notification);
            }
        }
    }

    /**
     * Arms a one-shot wakeup alarm that restarts this service with the .RECONNECT action after
     * retryDelay, then doubles the delay for the next failure. Example: the delays run 1 s, 2 s, 4
     * s and so on up to 1024 s, and after that they stay at the 1,200,000 ms cap.
     */
    private void scheduleReconnect() {
        long initialDelaySec = retryDelay;
        // Adds retryDelay milliseconds to the time since boot, which is the clock that
        // ELAPSED_REALTIME_WAKEUP uses.
        long nextRetryTimeMillis = SystemClock.elapsedRealtime() + initialDelaySec;

        Intent startIntent = new Intent(this, PushIntentService.class);
        startIntent.setAction(".RECONNECT");
        // The same request code and intent are used every time, so setting the alarm replaces any
        // reconnect alarm still pending rather than adding another.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, startIntent, 0);
        AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextRetryTimeMillis, pendingIntent);

        // double retryDelay;
        retryDelay *= 2;
        if (retryDelay > 1000 * 60 * 20) retryDelay = 1000 * 60 * 20;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // This may run before the app has been initialised. The site list must also be loaded,
        // because showPushNotification checks messages against it.
        if (!MainApp.isReady()) {
            MainApp.initialize(this);
        }

        if (SiteListManager.getInstance().size() == 0) {
            Context context = MainApp.getAppContext();
            // Uses the service itself when the app context is not available.
            SiteListManager.getInstance().load((context != null) ? context : this);
        }

        // Kept in a static field for later instances, and getNotificationManager hands it out to
        // other code.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Set here because onCreate runs before onStart, and onStart reads it.
        connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);;
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time. Any exception is printed and
     * swallowed. The finally block releases a hold whenever the lock exists.
     */
    @Override
    public final void onHandleIntent(Intent intent)
    {
        try
        {
            String action = intent.getAction();
            if (action.equals("com.google.android.c2dm.intent.REGISTRATION"))
            {
                RegistrationResult registrationResult = RegistrationResult.fromIntent(intent);
                if (registrationResult.registrationId != null)
                {
                    // A successful registration resets the reconnect backoff to 1 s.
                    retryDelay = 1000;

                    // Saves the new id and returns the one stored before, and both are passed to
                    // registerDeviceToken.
                    String oldToken = PushRegistrar.getInstance().replaceRegistrationId(this, registrationResult.registrationId);
                    String deviceToken = registrationResult.registrationId;
                    String deviceUdid = PushRegistrar.getInstance().getAndroidId();
                    String pushHost = PushRegistrar.getInstance().getPushEndpoint().getHost();
                    int pushPort = PushRegistrar.getInstance().getPushEndpoint().getPort();
                    String appPackage = PushRegistrar.getInstance().getPushEndpoint().getAppPackage();
                    // Sets the server before every call, because the endpoint's host can come from
                    // an override.
                    PushHolder.getPush().setPushManageServer(pushHost, pushPort);
                    PushHolder.getPush().registerDeviceToken(appPackage, deviceUdid, deviceToken, oldToken);
                }

                if (registrationResult.unregistered != null)
                {
                    retryDelay = 1000;

                    // Clears the stored id and reports the unregistered value as the device token,
                    // with the previously stored id as the old token.
                    String oldToken = PushRegistrar.getInstance().replaceRegistrationId(this, "");
                    String deviceToken =  registrationResult.unregistered;
                    String deviceUdid = PushRegistrar.getInstance().getAndroidId();
                    String pushHost = PushRegistrar.getInstance().getPushEndpoint().getHost();
                    int pushPort = PushRegistrar.getInstance().getPushEndpoint().getPort();
                    String appPackage = PushRegistrar.getInstance().getPushEndpoint().getAppPackage();
                    PushHolder.getPush().setPushManageServer(pushHost, pushPort);
                    PushHolder.getPush().registerDeviceToken(appPackage, deviceUdid, deviceToken, oldToken);
                }

                // Only SERVICE_NOT_AVAILABLE is retried. Any other error is logged and the stored
                // id stays as it was.
                if (registrationResult.error != null) {
                    if ("SERVICE_NOT_AVAILABLE".equals(registrationResult.error)) {
                        scheduleReconnect();
                    } else {
                        Log.i(LOG_TAG, "Received error: " + registrationResult.error);
                    }
                }
            }
            else if (action.equals("com.google.android.c2dm.intent.RECEIVE"))
            {
                PushMessage message = PushMessage.fromIntent(intent);
                showPushNotification(message);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            synchronized(PushIntentService.LOCK)
            {
                if (wakeLock != null)
                {
                    try
                    {
                        // Releasing a reference-counted lock that has no holds throws, and the
                        // empty catch absorbs that.
                        wakeLock.release();
                        // Other starts may still hold the lock. The field is cleared only when no
                        // hold remains, so the next start creates a new lock.
                        if (!wakeLock.isHeld()) wakeLock = null;
                    }
                    catch (Exception ex) {}
                }
            }
        }
    }

    /**
     * onStart sees each start on the main thread as it arrives. super.onStart still queues the
     * intent, so onHandleIntent also gets .RECONNECT intents, and for those only its finally block
     * acts.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals(".RECONNECT")) {
                // check connection
                boolean connOk = false;
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    connOk = networkInfo.isConnected();
                }

                // When a network is connected, a new registration request is sent and its reply
                // comes back through the REGISTRATION branch. Otherwise the next alarm is armed
                // with the doubled delay.
                if (connOk) {
                    // register request
                    PushRegistrar.getInstance().sendRegisterRequest(this);
                } else {
                    scheduleReconnect();
                }
            }
        }
    }
}
