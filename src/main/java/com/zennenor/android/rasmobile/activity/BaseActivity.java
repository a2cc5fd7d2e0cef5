/*
 * Base for the app's activities. It builds a title bar from each subclass's getTitleImage and
 * createTitleView. On Honeycomb and later that title is shown as a custom action bar view; on
 * older devices it is the first child of a black vertical LinearLayout, and setContentView places
 * content below it. Static flags shared by every subclass record whether the app left the
 * foreground: onStop sets them, and the next onResume re-runs setup getters and, when a password
 * lock is set, starts PasswordLockUnlockActivity for request 20480. An optional ActionListener
 * hears onPrimary after result 5 for that request, and onSecondary on any resume that did not
 * start the lock.
 */
package com.zennenor.android.rasmobile.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zennenor.android.rasmobile.AppEvents;
import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.common.ActionListener;
import com.zennenor.android.rasmobile.activity.dialog.DialogManager;
import com.zennenor.android.rasmobile.activity.password.PasswordLockUnlockActivity;
import com.zennenor.android.rasmobile.store.Settings2;
import com.zennenor.android.rasmobile.store.SiteListManager;
import com.zennenor.android.rasmobile.util.DeviceCapabilities;
import com.zennenor.android.rasmobile.util.DeviceInfo;
import com.zennenor.android.rasmobile.util.LocaleUtil;
import com.zennenor.android.rasmobile.util.NativeLoader;
import com.zennenor.android.rasmobile.util.ParseUtil;
import com.zennenor.android.redx.CodePage;
import com.zennenor.android.redx.core.RCore;
import com.siemens.android.ras.R;

/**
 * <h1>基类</h1>
 */
@SuppressWarnings("deprecation")
public abstract class BaseActivity extends Activity
{
    private static final String TAG =
            BaseActivity.class.getSimpleName();
    
    /**
     * Fixed once per process: the action bar path on Honeycomb or later, the hand-built title path
     * otherwise.
     */
    private static final boolean actionBarSupported =
            DeviceCapabilities.isHoneycombOrLater();
    
    /**
     * On Ice Cream Sandwich hasMenuKey asks the device configuration; on other versions it applies
     * a version rule instead.
     */
    private static final boolean legacyMenuKey =
            DeviceCapabilities.isIceCreamSandwich();
    
    /**
     * Drawable resource for the title background; 0 leaves the action bar background unchanged.
     */
    protected abstract int getTitleImage();
    
    /**
     * May return null, in which case setupRootView uses an empty transparent LinearLayout.
     */
    protected abstract ViewGroup createTitleView();
    
    /**
     * Static, so shared by all subclasses: onStop sets it when the app goes to the background, and
     * the next onResume of any activity consumes it.
     */
    private static boolean needsRefresh =
            false;
    
    /**
     * Starts true so the first resume after launch can run the password check. A result of 5 for
     * request 20480 clears it, and onStop sets it again only when the app left the foreground.
     */
    private static boolean checkPassword =
            true;
    
    /**
     * Built once by setupRootView and returned by getRootView.
     */
    private ViewGroup rootView =
            null;
    
    /**
     * Only created before Honeycomb; it holds the title first and then every view passed to
     * setContentView.
     */
    private LinearLayout contentLayout =
            null;
    
    /**
     * When true, onDestroy dismisses the shared DialogManager dialog; disableAutoRelease clears
     * it.
     */
    private boolean releaseOnDestroy =
            true;
    
    public BaseActivity()
    {
    }
    
    public final void disableAutoRelease()
    {
        this.releaseOnDestroy =
                false;
    }
    
    /**
     * Notified by onActivityResult and onResume; null means no callbacks.
     */
    private ActionListener listener =
            null;
    
    public final void setListener(ActionListener listener) {
        this.listener = listener;
    }
    
    /**
     * Builds the title only while rootView is null, so later calls do nothing. It returns true
     * only when the title was built on this call. Before Honeycomb contentLayout must already
     * exist, which onCreate ensures by creating it before calling here.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private boolean setupRootView()
    {
        boolean ret = false;
        
        if (null == this.rootView) {
            int resID =
                    getTitleImage();
            
            this.rootView =
                    createTitleView();
            
            if (null == this.rootView) {
                this.rootView = new LinearLayout(this);
                this.rootView.setBackgroundColor(Color.TRANSPARENT);
            }
            
            if (actionBarSupported) {
                final ActionBar actionBar =
                        getActionBar();
                // With no action bar, this returns false with rootView already set but not
                // attached.
                if (null == actionBar)
                    return ret;
                
                if (0 != resID)
                    actionBar.setBackgroundDrawable(getResources().getDrawable(resID));
                
                // Shows only the custom view, in place of the default title and icon.
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
                
                final ActionBar.LayoutParams layoutParams =
                        new ActionBar.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                Gravity.CENTER_VERTICAL);
                
                actionBar.setCustomView(this.rootView, layoutParams);
            }
            else {
                // The resource background set next replaces this black colour.
                this.rootView.setBackgroundColor(Color.BLACK);
                this.rootView.setBackgroundResource(resID);
                
                // Added before any content, so the title stays the first, topmost child of the
                // vertical layout.
                this.contentLayout.addView(
                        this.rootView,
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            
            ret = true;
        }
        
        return ret;
    }
    
    /**
     * With enabled true the window is forced out of fullscreen and the title is shown. With false
     * the window goes fullscreen and the title is hidden: the action bar, or rootView on older
     * versions.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected final void setFullscreen(boolean enabled)
    {
        if (enabled) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
        if (actionBarSupported) {
            ActionBar actionBar = getActionBar();
            if (null != actionBar) {
                if (enabled)
                    actionBar.show();
                else
                    actionBar.hide();
            }
        }
        else {
            // Relies on rootView having been built, as onCreate does before Honeycomb.
            this.rootView.setVisibility(
                    enabled ? View.VISIBLE : View.GONE);
        }
    }
    
    /**
     * Subclasses return false to skip the password lock when they resume.
     */
    public boolean allowPasswordCheck()
    {
        return true;
    }
    
    @SuppressWarnings("unused")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected final void refreshOptionsMenu()
    {
        // Before Honeycomb there is no action bar menu to invalidate, so nothing happens.
        if (actionBarSupported)
            super.invalidateOptionsMenu();
    }
    
    protected final boolean hasMenuKey()
    {
        // Outside Ice Cream Sandwich, Honeycomb reports no menu key and every other version
        // reports one.
        return (legacyMenuKey) ? ViewConfiguration.get(this).hasPermanentMenuKey() : !DeviceCapabilities.isHoneycomb();
    }
    
    protected final ViewGroup getRootView()
    {
        return this.rootView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Only request 20480, the one onResume uses for the lock screen, is handled here; other
        // codes go to super alone.
        switch (requestCode) {
            case 20480: {
                if (5 == resultCode) {
                    // Stops further lock prompts until onStop sees the app leave the foreground
                    // again.
                    checkPassword = false;
                    if (null != this.listener) {
                        this.listener.onPrimary();
                    }
                }
                break;
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Registered here and removed in onDestroy, so ActivityTracker holds only live activities.
        ActivityTracker.addActivity(this);

        ParseUtil.getInstance();
        getIntent();

        ParseUtil.release();

        // The theme is chosen after super.onCreate but before any content view is set, as setTheme
        // needs in order to affect the views.
        if (actionBarSupported) {
            int theme = 0;
            
            int titleImage = getTitleImage();
            
            // Example: a generic build whose title image is common_title_screen gets
            // Theme_Material on Lollipop and Theme_Holo before it; any other title image gets the
            // Light variant.
            if (ValueHolder.isGenericOem()) {
                switch (titleImage) {
                    case R.drawable.common_title_screen: {
                        theme = (DeviceCapabilities.isLollipopOrLater()) ? android.R.style.Theme_Material :
                                android.R.style.Theme_Holo;
                        break;
                    }
                    default: {
                        theme = (DeviceCapabilities.isLollipopOrLater()) ? android.R.style.Theme_Material_Light :
                                android.R.style.Theme_Holo_Light;
                        break;
                    }
                }
            }
            else
                if (ValueHolder.isBrandedOem()) {
                    // Branded builds change theme only for the deprecated title image; theme 0
                    // keeps the manifest theme.
                    if (titleImage == R.drawable.deprecated) {
                        theme = android.R.style.Theme_Translucent_NoTitleBar;
                    }
                }
            
            if (0 != theme)
                setTheme(theme);
        }
        else {
            // Must come before any content is set; the hand-built title takes the place of the
            // window title.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            
            this.contentLayout = new LinearLayout(this);
            this.contentLayout.setOrientation(LinearLayout.VERTICAL);
            this.contentLayout.setPadding(0, 0, 0, 0);
            this.contentLayout.setBackgroundColor(Color.BLACK);
            this.contentLayout.setClickable(false);
            this.contentLayout.setFocusable(false);
            this.contentLayout.setFocusableInTouchMode(false);
            this.contentLayout.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
            
            // Calls super directly, because this class's setContentView would add contentLayout
            // into itself.
            super.setContentView(this.contentLayout);
            
            // Builds the title as the first child of contentLayout.
            setupRootView();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        ActivityTracker.removeActivity(this);
        
        // After disableAutoRelease, the shared dialog stays showing when this activity is
        // destroyed.
        if (this.releaseOnDestroy) {
            DialogManager.getInstance().dismiss();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Keeps the stored code page and the native core's character set in step with the current
        // locale on every resume. The core is only touched once the native library is loaded.
        CodePage cp = LocaleUtil.getCodePage(LocaleUtil.getLanguage2(), LocaleUtil.getCountry2());
        if (Settings2.getInstance().getCodePage() != cp.toCodePage()) {
            Settings2.getInstance().setCodePageOrDefault(cp.toCodePage());
        }
        if (NativeLoader.isLoaded()) {
            RCore.getInstance().setCharSet(cp);
        }
        
        // Runs once after the app returns from the background, then clears the flag.
        if (needsRefresh) {
            needsRefresh =
                    false;
            
            new DeviceInfo();
            AppEvents.init();
            LocaleUtil.getLanguage2();
            LocaleUtil.getCountry2();
            ValueHolder.getDeviceName();
            SiteListManager.getInstance().size();
            Settings2.getInstance().isUeipEnabled();
            ParseUtil.getInstance();
            ParseUtil.isAvailable();
        }
        
        boolean needsStartLock =
                false;
        
        // All of these must hold: a check is pending, a lock password is set, the app is in the
        // foreground, and the subclass allows it. A lock screen that is already running is not
        // started twice.
        if (checkPassword) {
            if (Settings2.getInstance().isPasswordLock()) {
                if (ActivityTracker.isAppInForeground(this)) {
                    PasswordLockUnlockActivity.clearGoBackFlag();
                    if (allowPasswordCheck()) {
                        if (!PasswordLockUnlockActivity.isRunning()) {
                            needsStartLock = true;
                            
                            Intent intent =
                                    new Intent(this, PasswordLockUnlockActivity.class);
                            
                            // Result 5 for this request is what onActivityResult treats as
                            // unlocked.
                            intent.putExtra("LOCK_MODE", 3);
                            startActivityForResult(intent, 20480);
                        }
                    }
                }
            }
        }
        
        // onSecondary is skipped when the lock screen was just launched; the listener then waits
        // for onPrimary from the unlock result.
        if (null != this.listener) {
            if (needsStartLock)
                ;
            else {
                this.listener.onSecondary();
            }
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // If ActivityTracker still reports the app in the foreground, both flags become false.
        // Moving between the app's screens then neither refreshes nor asks for the password.
        boolean needsLock =
                !ActivityTracker.isAppInForeground(this);
        
        needsRefresh =
                needsLock;
        
        checkPassword =
                needsLock;
    }

    @Override
    public void setContentView(View view)
    {
        // onCreate does not build the title on this path, so the first setContentView builds it;
        // later calls find rootView set and do nothing.
        if (actionBarSupported) {
            super.setContentView(view);
            setupRootView();
        }
        else {
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
            
            layoutParams.setMargins(0, 0, 0, 0);
            // Before Honeycomb each view is appended below the title inside contentLayout, so a
            // second call stacks views rather than replacing them.
            this.contentLayout.addView(view, layoutParams);
        }
    }
}
