/*
 * Holds one mutable value of type T that callers can pass around and overwrite through setValue
 * and getValue, and gathers a wide set of static helpers beside it. Most helpers read
 * AppEvents.getOemId() on every call and branch on the result, so theme colors, labels, names and
 * feature flags follow whichever OemId is current at that moment. Other helpers build setting rows
 * with fixed LayoutParams, size areas from the screen, start fade-and-slide view animations, and
 * convert between strings and bytes. encryptAes and decryptAes share one AES key that
 * getOrCreateKey keeps as hex in the private CRYPTO_PREFS preferences, so text encrypted by one
 * can be decrypted by the other only while that stored key stays in place.
 */
package com.zennenor.android.rasmobile;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.zennenor.android.rasmobile.activity.settingitem.CheckBoxRow;
import com.zennenor.android.rasmobile.activity.settingitem.HeaderRow;
import com.zennenor.android.rasmobile.activity.settingitem.TextInputRow;
import com.zennenor.android.rasmobile.activity.settingitem.ToggleListener;
import com.zennenor.android.rasmobile.activity.typeface.AppResources;
import com.zennenor.android.rasmobile.util.ScreenUtil;
import com.zennenor.android.rasmobile.util.StringResources;
import com.zennenor.android.rasmobile.util.Weekday;
import com.siemens.android.ras.R;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Simple class for storing a value that can be modified.
 * Use this class to pass a value by reference.
 *
 *
 * @param <T> Type of the value.
 */
public final class ValueHolder<T>
{
    /**
     * The wrapped value and the only instance state, since every other member is static; it is
     * null until a constructor or setValue supplies one.
     */
    private T value;

    /**
     * Default constructor.
     */
    public ValueHolder()
    {
    }

    /**
     * Constructor
     *
     * @param value Value to store.
     */
    public ValueHolder(T value)
    {
        // Stores the reference as given, so the caller and the holder point at the same object.
        this.value = value;
    }

    // Returns the OEM specific color for the given color resource id, 0 when the id is unknown.
    public static int getThemeColor(final int resourceId)
    {
        // Picks one of four tables by OEM: one for OEM_ID_KT, one for OEM_ID_HDPRO, one shared by
        // every id that is neither of these nor an IDIS id, and a last one for OEM_ID_IDIS and
        // OEM_ID_IDIS_KOREA. Every mapped entry is Color.rgb or a Color constant, all fully
        // opaque, so a hit is never 0 and the 0 start value only comes back for an id missing from
        // the chosen table.
        int color = 0;
        // Read once into a local, so the whole lookup uses one OEM even if the current id changes
        // during the call.
        OemId oemId = AppEvents.getOemId();
        if (OemId.OEM_ID_KT == oemId)
        {
            // Ids stacked through fall-through share one color; an id added to no case reaches
            // default and yields 0.
            switch (resourceId)
            {
//@formatter:off
                case 11210112: color = Color.WHITE;               break;
                case 11210211: color = Color.WHITE;               break;
                case 11211200: color = Color.rgb(152, 152, 152);  break;
                case 11211201: color = Color.rgb(209, 209, 209);  break;
                case 11211211: color = Color.rgb( 54,  54,  54);  break;
                case 11211212: color = Color.rgb( 54,  54,  54);  break;
                case 11211213: color = Color.rgb( 54,  54,  54);  break;
                case 11211214: color = Color.RED;                 break;
                case 11211215: color = Color.BLACK;               break;
                case 11211300:
                case 11211400: color = Color.WHITE;               break;
                case 11211412: color = Color.BLACK;               break;
                case 11211413: color = Color.rgb(192,   0,   0);  break;
                case 11211414: color = Color.rgb(108, 108, 108);  break;
                case 11211415: color = Color.RED;                 break;
                case 11212000: color = Color.rgb(232, 232, 232);  break;
                case 11212001: color = Color.rgb(202, 202, 202);  break;
                case 11212100: color = Color.rgb(209, 209, 209);  break;
                case 11212110: color = Color.rgb( 55,  55,  55);  break;
                case 11212200:
                case 11212300: color = Color.rgb(232, 232, 232);  break;
                case 11212210:
                case 11212310:
                case 11212311: color = Color.rgb(  1,   1,   1);  break;
                case 11213110:
                case 11213111:
                case 11213112:
                case 11213113:
                case 11213114: color = Color.RED;                 break;
                case 11214111: color = Color.rgb(  1,   1,   1);  break;
                case 11214112: color = Color.rgb(  1,   1,   1);  break;
                case 11214200: color = Color.rgb(232, 232, 232);  break;
                case 11214211: color = Color.rgb(  1,   1,   1);  break;
                case 11214212: color = Color.rgb(108, 108, 108);  break;
                case 11214213: color = Color.rgb(108, 108, 108);  break;
                case 11214300: color = Color.rgb(232, 232, 232);  break;
                case 11214311: color = Color.rgb(216, 216, 216);  break;
                case 11214312: color = Color.rgb( 80,  80,  80);  break;
                case 11214313: color = Color.rgb(129, 129, 129);  break;
                case 11214314: color = Color.rgb(201, 200, 200);  break;
                case 11214315: color = Color.rgb(  1,   1,   1);  break;
                case 11214411: color = Color.rgb(249, 143, 143);  break;
                case 11214412: color = Color.rgb( 76,  75,  75);  break;
                case 11214413: color = Color.rgb(205,   1,   1);  break;
                case 11214414: color = Color.rgb( 76,  75,  75);  break;
                case 11214415: color = Color.rgb(205,   1,   1);  break;
                case 11214416: color = Color.rgb(232, 232, 232);  break;
                case 11214511: color = Color.rgb(100, 100, 100);  break;
                case 11216011: color = Color.rgb(232, 232, 232);  break;
                case 11216012: color = Color.rgb(  1,   1,   1);  break;
                case 11217012:
                case 11217013: color = Color.rgb( 36,  36,  36);  break;
                case 11217115: color = Color.RED;                 break;
                case 11218103: color = Color.RED;                 break;
                default: break;
//@formatter:on
            }
        }
        else if ((OemId.OEM_ID_IDIS != oemId) && (OemId.OEM_ID_IDIS_KOREA != oemId))
        {
            // Reached by any OEM other than OEM_ID_KT, OEM_ID_IDIS and OEM_ID_IDIS_KOREA;
            // OEM_ID_HDPRO gets its own table and all the rest share the next one.
            if (OemId.OEM_ID_HDPRO == oemId)
            {
                switch (resourceId)
                {
//@formatter:off
                    case 11210112: color = Color.WHITE;               break;
                    case 11210211: color = Color.WHITE;               break;
                    case 11211200: color = Color.rgb( 25,  92, 127);  break;
                    case 11211201: color = Color.rgb( 25,  92, 127);  break;
                    case 11211211: color = Color.WHITE;               break;
                    case 11211212: color = Color.WHITE;               break;
                    case 11211213: color = Color.WHITE;               break;
                    case 11211214: color = Color.rgb( 65, 195, 252);  break;
                    case 11211215: color = Color.BLACK;               break;
                    case 11211300:
                    case 11211400: color = Color.WHITE;               break;
                    case 11211412: color = Color.BLACK;               break;
                    case 11211413: color = Color.rgb(192,   0,   0);  break;
                    case 11211414: color = Color.rgb(109, 108, 108);  break;
                    case 11211415: color = Color.rgb( 76, 112, 120);  break;
                    case 11212000: color = Color.WHITE;               break;
                    case 11212001: color = Color.rgb(202, 202, 202);  break;
                    case 11212100: color = Color.rgb(239, 243, 246);  break;
                    case 11212110: color = Color.rgb(138, 138, 138);  break;
                    case 11212200:
                    case 11212300: color = Color.WHITE;               break;
                    case 11212210:
                    case 11212310:
                    case 11212311: color = Color.BLACK;               break;
                    case 11213110:
                    case 11213111:
                    case 11213112:
                    case 11213113:
                    case 11213114: color = Color.rgb(  0, 220, 241);  break;
                    case 11214111: color = Color.rgb( 15,  82, 112);  break;
                    case 11214112: color = Color.rgb(  1,   1,   1);  break;
                    case 11214200: color = Color.WHITE;               break;
                    case 11214211: color = Color.BLACK;               break;
                    case 11214212: color = Color.rgb( 65, 195, 252);  break;
                    case 11214213: color = Color.rgb(109, 108, 108);  break;
                    case 11214300: color = Color.WHITE;               break;
                    case 11214311: color = Color.WHITE;               break;
                    case 11214312: color = Color.rgb( 52,  58,  61);  break;
                    case 11214313: color = Color.rgb(194, 203, 205);  break;
                    case 11214314: color = Color.rgb(194, 203, 205);  break;
                    case 11214315: color = Color.rgb( 89,  89,  89);  break;
                    case 11214411: color = Color.rgb(104, 111, 114);  break;
                    case 11214412: color = Color.rgb( 52,  58,  61);  break;
                    case 11214413: color = Color.rgb(205,   1,   1);  break;
                    case 11214414: color = Color.WHITE;               break;
                    case 11214415: color = Color.rgb(255,   1,   1);  break;
                    case 11214416: color = Color.WHITE;               break;
                    case 11214511: color = Color.rgb(100, 100, 100);  break;
                    case 11216011: color = Color.rgb( 25,  92, 127);  break;
                    case 11216012: color = Color.WHITE;               break;
                    case 11217012:
                    case 11217013: color = Color.BLACK;               break;
                    case 11217115: color = Color.rgb( 97, 113, 116);  break;
                    case 11218103: color = Color.rgb( 97, 113, 116);  break;
                    default: break;
//@formatter:on
                }
            }
            else
            {
                // Shared table for the remaining OEMs. Each switch is independent, so a new
                // resource id has to be added to all four tables to resolve for every OEM;
                // otherwise some OEMs get 0 for it.
                switch (resourceId)
                {
//@formatter:off
                    case 11210112: color = Color.rgb( 23,  44,  54);  break;
                    case 11210211: color = Color.WHITE;               break;
                    case 11211200: color = Color.rgb(154, 169, 172);  break;
                    case 11211201: color = Color.rgb(154, 169, 172);  break;
                    case 11211211: color = Color.rgb( 45,  45,  45);  break;
                    case 11211212: color = Color.rgb( 45,  45,  45);  break;
                    case 11211213: color = Color.rgb( 45,  45,  45);  break;
                    case 11211214: color = Color.rgb(255, 255, 255);  break;
                    case 11211215: color = Color.BLACK;               break;
                    case 11211300:
                    case 11211400: color = Color.rgb(219, 230, 232);  break;
                    case 11211412: color = Color.BLACK;               break;
                    case 11211413: color = Color.rgb(192,   0,   0);  break;
                    case 11211414: color = Color.rgb(108, 108, 108);  break;
                    case 11211415: color = Color.rgb(  0, 168, 180);  break;
                    case 11212000: color = Color.rgb(219, 230, 232);  break;
                    case 11212001: color = Color.rgb(210, 210, 210);  break;
                    case 11212100: color = Color.rgb(189, 202, 204);  break;
                    case 11212110: color = Color.rgb(240, 249, 250);  break;
                    case 11212200:
                    case 11212300: color = Color.rgb(219, 230, 232);  break;
                    case 11212210: color = Color.rgb( 23,  44,  54);  break;
                    case 11212310: color = Color.rgb( 23,  44,  54);  break;
                    case 11212311: color = Color.rgb(  1,   1,   1);  break;
                    case 11213110:
                    case 11213111:
                    case 11213112:
                    case 11213113:
                    case 11213114: color = Color.rgb(  0, 220, 241);  break;
                    case 11214111: color = Color.rgb( 23,  44,  54);  break;
                    case 11214112: color = Color.rgb( 74,  87,  94);  break;
                    case 11214200: color = Color.rgb(219, 230, 232);  break;
                    case 11214211: color = Color.rgb(  1,   1,   1);  break;
                    case 11214212: color = Color.rgb( 23,  44,  54);  break;
                    case 11214213: color = Color.rgb(108, 108, 108);  break;
                    case 11214300: color = Color.rgb(224, 235, 237);  break;
                    case 11214311: color = Color.rgb(203, 215, 217);  break;
                    case 11214312: color = Color.rgb( 52,  58,  61);  break;
                    case 11214313: color = Color.rgb(182, 195, 198);  break;
                    case 11214314: color = Color.rgb(182, 195, 198);  break;
                    case 11214315: color = Color.rgb( 89,  89,  89);  break;
                    case 11214411: color = Color.rgb(104, 111, 114);  break;
                    case 11214412: color = Color.rgb( 52,  58,  61);  break;
                    case 11214413: color = Color.rgb(205,   1,   1);  break;
                    case 11214414: color = Color.rgb(232, 244, 250);  break;
                    case 11214415: color = Color.rgb(205,   1,   1);  break;
                    case 11214416: color = Color.WHITE;               break;
                    case 11214511: color = Color.rgb(100, 100, 100);  break;
                    case 11216011: color = Color.rgb(154, 169, 172);  break;
                    case 11216012: color = Color.rgb( 45,  45,  45);  break;
                    case 11217012:
                    case 11217013: color = Color.rgb(  1,   1,   1);  break;
                    case 11217115: color = Color.rgb( 97, 113, 116);  break;
                    case 11218103: color = Color.rgb( 97, 113, 116);  break;
                    default: break;
//@formatter:on
                }
            }
        }
        else
        {
            // Serves OEM_ID_IDIS and OEM_ID_IDIS_KOREA alike, so the two cannot be given different
            // colors without splitting this branch.
            switch (resourceId)
            {
//@formatter:off
                case 11210112: color = Color.rgb(  0, 191, 209);  break;
                case 11210211: color = Color.rgb(  0, 191, 209);  break;
                case 11211200: color = Color.rgb(152, 152, 152);  break;
                case 11211201: color = Color.rgb(209, 209, 209);  break;
                case 11211211: color = Color.rgb( 54,  54,  54);  break;
                case 11211212: color = Color.rgb( 54,  54,  54);  break;
                case 11211213: color = Color.rgb( 54,  54,  54);  break;
                case 11211214: color = Color.rgb(  1, 134, 147);  break;
                case 11211215: color = Color.BLACK;               break;
                case 11211300:
                case 11211400: color = Color.WHITE;               break;
                case 11211412: color = Color.BLACK;               break;
                case 11211413: color = Color.rgb(192,   0,   0);  break;
                case 11211414: color = Color.rgb(108, 108, 108);  break;
                case 11211415: color = Color.rgb(  0, 168, 180);  break;
                case 11212000: color = Color.rgb(232, 232, 232);  break;
                case 11212001: color = Color.rgb(202, 202, 202);  break;
                case 11212100: color = Color.rgb(209, 209, 209);  break;
                case 11212110: color = Color.rgb(  0, 168, 180);  break;
                case 11212200:
                case 11212300: color = Color.rgb(232, 232, 232);  break;
                case 11212210:
                case 11212310:
                case 11212311: color = Color.rgb(  1,   1,   1);  break;
                case 11213110:
                case 11213111:
                case 11213112:
                case 11213113:
                case 11213114: color = Color.rgb(  0, 220, 241);  break;
                case 11214111: color = Color.rgb(  0, 154, 168);  break;
                case 11214112: color = Color.rgb(  1,   1,   1);  break;
                case 11214200: color = Color.rgb(232, 232, 232);  break;
                case 11214211: color = Color.rgb(  1,   1,   1);  break;
                case 11214212: color = Color.rgb(  1, 134, 147);  break;
                case 11214213: color = Color.rgb(108, 108, 108);  break;
                case 11214300: color = Color.rgb(232, 232, 232);  break;
                case 11214311: color = Color.rgb(216, 216, 216);  break;
                case 11214312: color = Color.rgb( 80,  80,  80);  break;
                case 11214313: color = Color.rgb(129, 129, 129);  break;
                case 11214314: color = Color.rgb(201, 200, 200);  break;
                case 11214315: color = Color.rgb(  1,   1,   1);  break;
                case 11214411: color = Color.rgb(  4, 182, 199);  break;
                case 11214412: color = Color.rgb( 76,  75,  75);  break;
                case 11214413: color = Color.rgb(205,   1,   1);  break;
                case 11214414: color = Color.rgb( 76,  75,  75);  break;
                case 11214415: color = Color.rgb(205,   1,   1);  break;
                case 11214416: color = Color.WHITE;               break;
                case 11214511: color = Color.rgb(100, 100, 100);  break;
                case 11216011: color = Color.rgb(232, 232, 232);  break;
                case 11216012: color = Color.rgb(  1,   1,   1);  break;
                case 11217012:
                case 11217013: color = Color.rgb( 36,  36,  36);  break;
                case 11217115: color = Color.rgb(  0, 168, 180);  break;
                case 11218103: color = Color.rgb(  0, 168, 180);  break;
                default: break;
//@formatter:on
            }
        }
        return color;
    }

    // Background colors of the indicators; 0 for unknown ids.
    private static int getIndicatorBackgroundColor(final int resourceId)
    {
        // Starts at -1, which as an ARGB int equals Color.WHITE, and the cases that only break
        // keep it, while the default case sets 0; the result is therefore a table color, -1 or 0.
        // For example under OEM_ID_KT, 11214411 gives rgb(249, 143, 143), 11214412 gives -1 and
        // any unlisted id gives 0.
        int color = -1;
        OemId oemId = AppEvents.getOemId();
        if (OemId.OEM_ID_KT == oemId)
        {
            switch (resourceId)
            {
                case 11214411:
                    color = Color.rgb(249, 143, 143);
                    break;
                case 11214412:
                case 11214413:
                case 11214416:
                    break;
                default:
                    color = 0;
                    break;
            }
        }
        else if ((OemId.OEM_ID_IDIS != oemId) && (OemId.OEM_ID_IDIS_KOREA != oemId))
        {
            // OEM_ID_HDPRO keeps -1 only for 11214416, whereas the table after it turns all four
            // listed ids into rgb(255, 186, 158).
            if (OemId.OEM_ID_HDPRO == oemId)
            {
                switch (resourceId)
                {
                    case 11214411:
                    case 11214412:
                    case 11214413:
                        color = Color.rgb(255, 186, 158);
                        break;
                    case 11214416:
                        break;
                    default:
                        color = 0;
                        break;
                }
            }
            else
            {
                switch (resourceId)
                {
                    case 11214411:
                    case 11214412:
                    case 11214413:
                    case 11214416:
                        color = Color.rgb(255, 186, 158);
                        break;
                    default:
                        color = 0;
                        break;
                }
            }
        }
        else
        {
            // The IDIS branch keeps the same -1 ids as OEM_ID_KT and differs only in the color
            // given to 11214411.
            switch (resourceId)
            {
                case 11214411:
                    color = Color.rgb(4, 182, 199);
                    break;
                case 11214412:
                case 11214413:
                case 11214416:
                    break;
                default:
                    color = 0;
                    break;
            }
        }
        return color;
    }

    /**
     * Sunday looks up 11214413 and every other day 11214412. With the tables above both ids
     * resolve to the same value within each OEM branch, -1 under OEM_ID_KT and the IDIS ids and
     * rgb(255, 186, 158) otherwise. A null weekday is not SUN and takes the weekday id.
     */
    public static int getWeekdayColor(final Weekday weekday)
    {
        return ((weekday == Weekday.SUN) ? getIndicatorBackgroundColor(11214413) : getIndicatorBackgroundColor(11214412));
    }

    /**
     * Builds a check-box row with the given view id and title, passing false and the listener to
     * the CheckBoxRow constructor. The row fills the parent's width at a fixed 64 dp height
     * converted by ScreenUtil, and the 1-pixel bottom margin leaves a gap under each row when rows
     * are stacked; the LinearLayout.LayoutParams type suits a LinearLayout parent.
     */
    public static CheckBoxRow createSettingItem(final Context context, final int id, final String title, final ToggleListener listener)
    {
        CheckBoxRow item = new CheckBoxRow(context, false, listener);

        item.setId(id);
        item.setTitle(title);

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.scaleDpToPixels(64.0F));
        mParams.setMargins(0, 0, 0, 1);

        item.setLayoutParams(mParams);
        return item;
    }

    /**
     * Plain text entry: delegates with numeric input and password mode both turned off.
     */
    public static TextInputRow createEditItem(final Context context, final int id, final String title, final String hint, final TextWatcher listener)
    {
        return createEditItemWithOptions(context, id, title, hint, false, false, listener);
    }

    /**
     * Builds a text-input row; numbersOnly and setPasswordMode each take effect only when true, so
     * both can be combined, and a null listener is skipped instead of being registered.
     */
    public static TextInputRow createEditItemWithOptions(final Context context, final int id, final String title, final String hint, final boolean numbersOnly, final boolean setPasswordMode,
            final TextWatcher listener)
    {
        TextInputRow item = new TextInputRow(context);

        item.setId(id);
        item.setTitle(title);
        item.setHint2(hint);
        if (numbersOnly)
        {
            item.setNumericInput();
        }
        if (setPasswordMode)
        {
            item.setPasswordMode();
        }
        if (listener != null)
        {
            item.addTextWatcher(listener);
        }

        // Text rows are taller than check-box rows, 79 dp against 64 dp, with the same full width
        // and 1-pixel bottom gap.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.scaleDpToPixels(79.0F));
        params.setMargins(0, 0, 0, 1);

        item.setLayoutParams(params);
        return item;
    }

    /**
     * Header rows wrap their content height instead of a fixed dp value, so their height follows
     * the title text, with the same 1-pixel gap below.
     */
    public static HeaderRow createTitleItem(final Context context, final int id, final String title)
    {
        HeaderRow item = new HeaderRow(context);

        item.setId(id);
        item.setTitle(title);

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParams.setMargins(0, 0, 0, 1);

        item.setLayoutParams(mParams);
        return item;
    }

    /**
     * Reads metrics of the default display from the context's window service. scaledDensity is the
     * display density times the user's font scale and converts sp to pixels, e.g. density 2.0 with
     * font scale 1.15 gives 2.3.
     */
    public static float getScaledDensity(final Context context)
    {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        return metrics.scaledDensity;
    }

    /**
     * Decodes through the shared AppResources instance rather than a caller's Context, so no
     * Context parameter is needed; BitmapFactory returns null when the resource cannot be decoded.
     */
    public static Bitmap loadBitmapResource(final int resId)
    {
        return BitmapFactory.decodeResource(AppResources.getInstance().getResources(), resId);
    }

    // Divides the screen width (or height) by scale and derives the other side from the bitmap's aspect ratio.
    public static Point computeAspectSize(final int scale, final boolean largeWidth, final int screenWidth, final int screenHeight, final int bitmapWidth, final int bitmapHeight)
    {
        // A scale of 0 is taken as 1 so the division cannot fail on it. With largeWidth the screen
        // width is divided and the height follows the bitmap's height-to-width ratio; otherwise
        // the screen height is divided and the width follows. Example: scale 2, largeWidth, screen
        // width 1080, bitmap 400x300 gives width 540 and height 540*300/400 = 405. Multiplying
        // before dividing keeps integer precision; a zero bitmapBase throws ArithmeticException.
        int divisor = ((0 == scale) ? (1) : (scale));

        int screenSize = ((largeWidth) ? (screenWidth) : (screenHeight));
        int bitmapScaled = ((largeWidth) ? (bitmapHeight) : (bitmapWidth));
        int bitmapBase = ((largeWidth) ? (bitmapWidth) : (bitmapHeight));

        int width;
        int height;
        if (largeWidth)
        {
            width = screenSize / divisor;
            height = width * bitmapScaled / bitmapBase;
        }
        else
        {
            height = screenSize / divisor;
            width = height * bitmapScaled / bitmapBase;
        }

        return new Point(width, height);
    }

    /**
     * Returns the exception instead of throwing it, so each caller writes throw on the result and
     * the compiler sees the catch block end there with no return needed. The message joins the
     * encoding name and the original exception's toString, which appears only inside that message.
     */
    private static IllegalStateException throwIllegalStateException(final String encoding, final UnsupportedEncodingException exception)
    {
        return new IllegalStateException(encoding + ": " + exception);
    }

    /**
     * Null data passes through as null without the encoding being looked at; an encoding name the
     * runtime does not support turns the checked exception into an unchecked
     * IllegalStateException, so callers need no try block.
     */
    public static byte[] toBytes(final String data, final String encoding)
    {
        try
        {
            return (data == null) ? (null) : (data.getBytes(encoding));
        }
        catch (UnsupportedEncodingException ex)
        {
            throw throwIllegalStateException(encoding, ex);
        }
    }

    /**
     * Mirror of toBytes: null bytes give null, and passing the same encoding to both methods
     * round-trips any text that charset can represent.
     */
    public static String decodeBytes(final byte[] data, final String encoding)
    {
        try
        {
            return (data == null) ? (null) : (new String(data, encoding));
        }
        catch (UnsupportedEncodingException ex)
        {
            throw throwIllegalStateException(encoding, ex);
        }
    }

    // Fades and slides the view (relative to itself) over 500 ms.
    public static void startFadeSlideAnimation(final View view, final float param1, final float param2, final float param3, final float param4, final float param5,
            final float param6)
    {
        // AnimationSet(false) lets the alpha and translate parts keep their own interpolators, and
        // the duration set on the set applies to both. param1 and param2 are start and end alpha;
        // param3 to param6 are X start, X end, Y start and Y end as fractions of the view's own
        // size, so 1.0 means one full width or height. View animations only change drawing, and
        // with no fill-after set the view is drawn at its normal place and alpha once the
        // animation ends.
        AnimationSet mSet = new AnimationSet(false);

        Animation mAlphaAnimation = new AlphaAnimation(param1, param2);

        Animation mAnimation = new TranslateAnimation(
        		                                      Animation.RELATIVE_TO_SELF, param3, Animation.RELATIVE_TO_SELF, param4,
        		                                      Animation.RELATIVE_TO_SELF, param5, Animation.RELATIVE_TO_SELF, param6);

        mSet.addAnimation(mAlphaAnimation);
        mSet.addAnimation(mAnimation);
        mSet.setDuration(500);
        view.startAnimation(mSet);
    }

    /**
     * True for OEM_ID_IDIS, OEM_ID_IDIS_KOREA and OEM_ID_TYPE1; each comparison calls
     * AppEvents.getOemId() again.
     */
    public static boolean isIdisOrType1Oem()
    {
        return (OemId.OEM_ID_IDIS == AppEvents.getOemId()) ||
               (OemId.OEM_ID_IDIS_KOREA == AppEvents.getOemId()) ||
               (OemId.OEM_ID_TYPE1 == AppEvents.getOemId());
    }

    /**
     * Writes the class name, an opening brace and the identity hash in hex, e.g. "Foo{1b6d3586";
     * no closing brace is written here. A null object writes the word null and nothing else.
     */
    public static void appendObjectSummary(final Object object, final StringBuilder outputBuilder)
    {
        if (null == object)
        {
            outputBuilder.append("null");
            return;
        }

        String name = object.getClass().getSimpleName();
        // getSimpleName is empty for anonymous classes, so the binary name is cut after its last
        // dot instead: "com.example.Foo$1" gives "Foo$1". A name with no dot, or whose only dot is
        // at index 0, is kept whole.
        if ((null == name) || (0 >= name.length()))
        {
            name = object.getClass().getName();
            final int end = name.lastIndexOf('.');
            if (end > 0)
            {
                name = name.substring(end + 1);
            }
        }
        outputBuilder.append(name);
        outputBuilder.append('{');
        // System.identityHashCode ignores any overridden hashCode, so the printed value is not
        // affected by how the class defines equality.
        outputBuilder.append(Integer.toHexString(System.identityHashCode(object)));
    }

    /**
     * True only when the OEM is one of seven ids (OEM_ID_REVO, OEM_ID_SYSCOM, OEM_ID_SECURIX,
     * OEM_ID_S1, both IDIS ids and OEM_ID_KT) and the device runs API level 8 or later; both
     * conditions must hold.
     */
    public static boolean isNewAndroidOem()
    {
        return (((OemId.OEM_ID_REVO == AppEvents.getOemId()) || (OemId.OEM_ID_SYSCOM == AppEvents.getOemId()) || (OemId.OEM_ID_SECURIX == AppEvents.getOemId()) ||
                (OemId.OEM_ID_S1 == AppEvents.getOemId()) || (OemId.OEM_ID_IDIS == AppEvents.getOemId()) || (OemId.OEM_ID_IDIS_KOREA == AppEvents.getOemId()) || (OemId.OEM_ID_KT == AppEvents.getOemId())) &&
               ((8 <= Build.VERSION.SDK_INT)));
    }

    /**
     * OEM_ID_IDIS_KOREA is in isNewAndroidOem's list, so this is true exactly for that OEM on API
     * level 8 or later.
     */
    public static boolean isIdisKoreaOem()
    {
        return (isNewAndroidOem()) && (OemId.OEM_ID_IDIS_KOREA == AppEvents.getOemId());
    }

    /**
     * Negative values square to positive ones, e.g. -4 gives 16; any magnitude above 46340 makes
     * the product exceed Integer.MAX_VALUE and wrap.
     */
    public static int square(final int val) //square of 0 is 1
    {
        int x = val;
        if (0 == val)
        {
            x = 1;
        }
        return x * x;
    }

    /**
     * A budget of 0 is taken as 1. On a portrait or square screen both bitmap sides are 1, so the
     * result is a square of side screenWidth/budget, e.g. 1080x1920 with budget 3 gives 360x360.
     * On a landscape screen the screen itself gives the ratio: height is screenHeight/budget and
     * width keeps the screen's aspect, e.g. 1920x1080 with budget 2 gives 540 high and
     * 540*1920/1080 = 960 wide.
     */
    public static Point getDefaultSize(final int budget)
    {
        int scale = ((0 == budget) ? (1) : (budget));
        int screenWidth = ScreenUtil.getScreenWidth();
        int screenHeight = ScreenUtil.getScreenHeight();
        boolean portrait = (screenWidth <= screenHeight);
        return computeAspectSize(scale, portrait, screenWidth, screenHeight, (portrait) ? (1) : (screenWidth), (!portrait) ? (screenHeight) : (1));
    }

    /**
     * Multiplies both sides of getDefaultSize back by the same factor, with 0 taken as 1. Integer
     * division in getDefaultSize can drop a remainder: on a 1080x1920 portrait screen 3 gives
     * 360*3 = 1080 square, but 7 gives 154*7 = 1078.
     */
    public static Point getScaledPoint(final int point)
    {
        int x = point;
        if (0 == point)
        {
            x = 1;
        }
        Point result = getDefaultSize(x);
        result.x *= x;
        result.y = x * result.y;
        return result;
    }

    /**
     * Like the other OEM checks, calls AppEvents.getOemId() afresh on each call, so the answer
     * follows the current id.
     */
    public static boolean isKtOem()
    {
        return (OemId.OEM_ID_KT == AppEvents.getOemId());
    }

    /**
     * True under OEM_ID_KT whatever the flag holds; for any other OEM the static
     * AppConfig.specialFlag decides, read at call time.
     */
    public static boolean isKtOrSpecialFlag()
    {
        return isKtOem() || AppConfig.specialFlag;
    }

    /**
     * Same rule as isKtOrSpecialFlag with AppConfig.otherFlag in place of specialFlag.
     */
    public static boolean isKtOrOtherFlag()
    {
        return isKtOem() || AppConfig.otherFlag;
    }

    public static boolean isInitOem()
    {
        return (OemId.OEM_ID_INIT == AppEvents.getOemId());
    }

    // The OEMs with their own look (not the generic one): BaseActivity keeps their theme.
    public static boolean isBrandedOem()
    {
        // isGenericOem is false only for the two IDIS ids, OEM_ID_KT and OEM_ID_HDPRO, so exactly
        // those four give true here.
        return !isGenericOem();
    }

    // The OEMs outside the mint UI (which generic and HDPRO use) get the horizontal PTZ toolbar
    // with the zoom, iris and focus buttons, and PTZ on cameras that only focus or iris.
    public static boolean isExtendedPtzOem()
    {
        // Negating "generic or OEM_ID_HDPRO" leaves OEM_ID_IDIS, OEM_ID_IDIS_KOREA and OEM_ID_KT
        // as the only ids that return true.
        return !(isGenericOem() || isHdproOem());
    }

    // Search plays several cameras at once in a grid on every OEM.
    public static boolean isGridModeEnabled()
    {
        return true;
    }

    // Search offers the 1x1..4x4 layouts (menu button, long-press menu) on every OEM.
    public static boolean isMultiLayoutEnabled()
    {
        return true;
    }

    public static boolean isLayoutMenuEnabled()
    {
        // Follows isMultiLayoutEnabled, so the two can only differ if this method stops
        // delegating.
        return isMultiLayoutEnabled();
    }

    // Search offers PTZ (dewarp of fisheye cameras) on every OEM.
    public static boolean isPtzEnabled()
    {
        return true;
    }

    /**
     * Ids 0 to 88 and 106 to 109 each map to their own string resource; 89 to 105, negatives and
     * anything above 109 fall to the unknown-event string. The string is fetched through
     * StringResources on every call; nothing is cached here.
     */
    public static String getEventName(final int eventId)
    {
        String eventName;
        switch (eventId)
        {
//@formatter:off
            case 0:  eventName = StringResources.getString(R.string.RS_EVENT_0);  break;
            case 1:  eventName = StringResources.getString(R.string.RS_EVENT_1);  break;
            case 2:  eventName = StringResources.getString(R.string.RS_EVENT_2);  break;
            case 3:  eventName = StringResources.getString(R.string.RS_EVENT_3);  break;
            case 4:  eventName = StringResources.getString(R.string.RS_EVENT_4);  break;
            case 5:  eventName = StringResources.getString(R.string.RS_EVENT_5);  break;
            case 6:  eventName = StringResources.getString(R.string.RS_EVENT_6);  break;
            case 7:  eventName = StringResources.getString(R.string.RS_EVENT_7);  break;
            case 8:  eventName = StringResources.getString(R.string.RS_EVENT_8);  break;
            case 9:  eventName = StringResources.getString(R.string.RS_EVENT_9);  break;
            case 10: eventName = StringResources.getString(R.string.RS_EVENT_10); break;
            case 11: eventName = StringResources.getString(R.string.RS_EVENT_11); break;
            case 12: eventName = StringResources.getString(R.string.RS_EVENT_12); break;
            case 13: eventName = StringResources.getString(R.string.RS_EVENT_13); break;
            case 14: eventName = StringResources.getString(R.string.RS_EVENT_14); break;
            case 15: eventName = StringResources.getString(R.string.RS_EVENT_15); break;
            case 16: eventName = StringResources.getString(R.string.RS_EVENT_16); break;
            case 17: eventName = StringResources.getString(R.string.RS_EVENT_17); break;
            case 18: eventName = StringResources.getString(R.string.RS_EVENT_18); break;
            case 19: eventName = StringResources.getString(R.string.RS_EVENT_19); break;
            case 20: eventName = StringResources.getString(R.string.RS_EVENT_20); break;
            case 21: eventName = StringResources.getString(R.string.RS_EVENT_21); break;
            case 22: eventName = StringResources.getString(R.string.RS_EVENT_22); break;
            case 23: eventName = StringResources.getString(R.string.RS_EVENT_23); break;
            case 24: eventName = StringResources.getString(R.string.RS_EVENT_24); break;
            case 25: eventName = StringResources.getString(R.string.RS_EVENT_25); break;
            case 26: eventName = StringResources.getString(R.string.RS_EVENT_26); break;
            case 27: eventName = StringResources.getString(R.string.RS_EVENT_27); break;
            case 28: eventName = StringResources.getString(R.string.RS_EVENT_28); break;
            case 29: eventName = StringResources.getString(R.string.RS_EVENT_29); break;
            case 30: eventName = StringResources.getString(R.string.RS_EVENT_30); break;
            case 31: eventName = StringResources.getString(R.string.RS_EVENT_31); break;
            case 32: eventName = StringResources.getString(R.string.RS_EVENT_32); break;
            case 33: eventName = StringResources.getString(R.string.RS_EVENT_33); break;
            case 34: eventName = StringResources.getString(R.string.RS_EVENT_34); break;
            case 35: eventName = StringResources.getString(R.string.RS_EVENT_35); break;
            case 36: eventName = StringResources.getString(R.string.RS_EVENT_36); break;
            case 37: eventName = StringResources.getString(R.string.RS_EVENT_37); break;
            case 38: eventName = StringResources.getString(R.string.RS_EVENT_38); break;
            case 39: eventName = StringResources.getString(R.string.RS_EVENT_39); break;
            case 40: eventName = StringResources.getString(R.string.RS_EVENT_40); break;
            case 41: eventName = StringResources.getString(R.string.RS_EVENT_41); break;
            case 42: eventName = StringResources.getString(R.string.RS_EVENT_42); break;
            case 43: eventName = StringResources.getString(R.string.RS_EVENT_43); break;
            case 44: eventName = StringResources.getString(R.string.RS_EVENT_44); break;
            case 45: eventName = StringResources.getString(R.string.RS_EVENT_45); break;
            case 46: eventName = StringResources.getString(R.string.RS_EVENT_46); break;
            case 47: eventName = StringResources.getString(R.string.RS_EVENT_47); break;
            case 48: eventName = StringResources.getString(R.string.RS_EVENT_48); break;
            case 49: eventName = StringResources.getString(R.string.RS_EVENT_49); break;
            case 50: eventName = StringResources.getString(R.string.RS_EVENT_50); break;
            case 51: eventName = StringResources.getString(R.string.RS_EVENT_51); break;
            case 52: eventName = StringResources.getString(R.string.RS_EVENT_52); break;
            case 53: eventName = StringResources.getString(R.string.RS_EVENT_53); break;
            case 54: eventName = StringResources.getString(R.string.RS_EVENT_54); break;
            case 55: eventName = StringResources.getString(R.string.RS_EVENT_55); break;
            case 56: eventName = StringResources.getString(R.string.RS_EVENT_56); break;
            case 57: eventName = StringResources.getString(R.string.RS_EVENT_57); break;
            case 58: eventName = StringResources.getString(R.string.RS_EVENT_58); break;
            case 59: eventName = StringResources.getString(R.string.RS_EVENT_59); break;
            case 60: eventName = StringResources.getString(R.string.RS_EVENT_60); break;
            case 61: eventName = StringResources.getString(R.string.RS_EVENT_61); break;
            case 62: eventName = StringResources.getString(R.string.RS_EVENT_62); break;
            case 63: eventName = StringResources.getString(R.string.RS_EVENT_63); break;
            case 64: eventName = StringResources.getString(R.string.RS_EVENT_64); break;
            case 65: eventName = StringResources.getString(R.string.RS_EVENT_65); break;
            case 66: eventName = StringResources.getString(R.string.RS_EVENT_66); break;
            case 67: eventName = StringResources.getString(R.string.RS_EVENT_67); break;
            case 68: eventName = StringResources.getString(R.string.RS_EVENT_68); break;
            case 69: eventName = StringResources.getString(R.string.RS_EVENT_69); break;
            case 70: eventName = StringResources.getString(R.string.RS_EVENT_70); break;
            case 71: eventName = StringResources.getString(R.string.RS_EVENT_71); break;
            case 72: eventName = StringResources.getString(R.string.RS_EVENT_72); break;
            case 73: eventName = StringResources.getString(R.string.RS_EVENT_73); break;
            case 74: eventName = StringResources.getString(R.string.RS_EVENT_74); break;
            case 75: eventName = StringResources.getString(R.string.RS_EVENT_75); break;
            case 76: eventName = StringResources.getString(R.string.RS_EVENT_76); break;
            case 77: eventName = StringResources.getString(R.string.RS_EVENT_77); break;
            case 78: eventName = StringResources.getString(R.string.RS_EVENT_78); break;
            case 79: eventName = StringResources.getString(R.string.RS_EVENT_79); break;
            case 80: eventName = StringResources.getString(R.string.RS_EVENT_80); break;
            case 81: eventName = StringResources.getString(R.string.RS_EVENT_81); break;
            case 82: eventName = StringResources.getString(R.string.RS_EVENT_82); break;
            case 83: eventName = StringResources.getString(R.string.RS_EVENT_83); break;
            case 84: eventName = StringResources.getString(R.string.RS_EVENT_84); break;
            case 85: eventName = StringResources.getString(R.string.RS_EVENT_85); break;
            case 86: eventName = StringResources.getString(R.string.RS_EVENT_86); break;
            case 87: eventName = StringResources.getString(R.string.RS_EVENT_87); break;
            case 88: eventName = StringResources.getString(R.string.RS_EVENT_88); break;

            case 106: eventName = StringResources.getString(R.string.RS_EVENT_106); break;
            case 107: eventName = StringResources.getString(R.string.RS_EVENT_107); break;
            case 108: eventName = StringResources.getString(R.string.RS_EVENT_108); break;
            case 109: eventName = StringResources.getString(R.string.RS_EVENT_109); break;
            
            // A new event id needs its own case above; without one it shows the unknown-event
            // text.
            default  : eventName = StringResources.getString(R.string.RS_EVENT_UNKNOWN);  break;
        }
        return eventName;
//@formatter:on
        
    }

    // Maps the codes 10..15 pairwise onto 17, 18 and 19; any other code is returned unchanged.
    public static int toStopCommand(final int code)
    {
        // Examples: 10 and 11 both give 17, 13 gives 18, and 9 or 16 come back as given. Two codes
        // share each result, so the input cannot be recovered from the output.
        int result = code;
        switch (code)
        {
            case 10:
            case 11:
                result = 17;
                break;
            case 12:
            case 13:
                result = 18;
                break;
            case 14:
            case 15:
                result = 19;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Returns the AES key kept as hex under RAW_KEY in the private CRYPTO_PREFS preferences,
     * generating and storing one on first use. Every later call, and so every encrypt and decrypt,
     * shares that key until app data is cleared; after that a new key is made and text encrypted
     * earlier can no longer be decrypted. MainApp.getAppContext() must already return a context.
     */
    private static byte[] getOrCreateKey(byte[] seed) throws NoSuchAlgorithmException
    {
        SharedPreferences preference = MainApp.getAppContext().getSharedPreferences("CRYPTO_PREFS", Context.MODE_PRIVATE);
        String oldEncodedKey = preference.getString("RAW_KEY", "");
        byte[] aesRawKey;

        // A non-empty stored string is taken as an earlier key and turned back into bytes; a
        // stored 128-bit key is 32 hex characters.
        if (oldEncodedKey.length() != 0)
        {
            aesRawKey = hexToBytes(oldEncodedKey);
        }
        else
        {
            //Create a new key
            KeyGenerator keygen = KeyGenerator.getInstance("AES");
            SecureRandom secureRandom = new SecureRandom();
            // 128 bits gives a 16-byte key, which bytesToHex stores as 32 uppercase hex
            // characters.
            keygen.init(128, secureRandom);
            aesRawKey = keygen.generateKey().getEncoded();

            SharedPreferences.Editor editor = preference.edit();
            String encodedKey = bytesToHex(aesRawKey);
            editor.putString("RAW_KEY", encodedKey);
            // commit writes synchronously, so the key is on disk before it is returned and used
            // for any ciphertext.
            editor.commit();
        }
        return aesRawKey;
    }

    /**
     * Each byte becomes two uppercase hex digits, high nibble first; masking with 0x0F after the
     * shift removes the sign bits that >> copies in for negative bytes. Example: byte 0xAB is -85,
     * -85 >> 4 is -6 and -6 & 0x0F is 10, giving 'A', then -85 & 0x0F is 11, giving 'B'. A null
     * array returns an empty string.
     */
    private static String bytesToHex(byte[] hex)
    {
        byte[] byteArray = hex;
        String hexString = "";
        if (hex != null)
        {
            final String nibbles = "0123456789ABCDEF";
            StringBuffer stringBuffer = new StringBuffer(byteArray.length * 2);
            for (int i = 0; i < byteArray.length; ++i)
            {
                stringBuffer.append(nibbles.charAt((byteArray[i] >> 4) & 0x0F)).append(nibbles.charAt(byteArray[i] & 0x0F));
            }
            hexString = stringBuffer.toString();
        }
        return hexString;
    }

    /**
     * Parses each pair of characters as base 16 and keeps the low 8 bits, so "0AFF" gives bytes 10
     * and -1 (255 cut to a byte); upper and lower case digits both parse. An odd trailing
     * character is ignored, a non-hex pair throws NumberFormatException, and a null string throws
     * NullPointerException on length().
     */
    private static byte[] hexToBytes(String hex)
    {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; ++i)
        {
            bytes[i] = ((Integer)Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16)).byteValue();
        }

        return bytes;
    }

    /**
     * seed must be non-null since getBytes is called on it. The cleartext is turned into bytes
     * with the platform default charset, encrypted with the provider's default AES transformation
     * under the stored key, and returned as uppercase hex, two characters per cipher byte.
     */
    public static String encryptAes(String seed, String cleartext) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException
    {
        byte[] rawKey = getOrCreateKey(seed.getBytes());
        byte[] result = cleartext.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encryptedResult = cipher.doFinal(result);
        return bytesToHex(encryptedResult);
    }

    /**
     * Reverses encryptAes step by step: hex to bytes, decrypt under the same stored key, then
     * bytes to text with the default charset. Input made under another key, or whose length is not
     * a whole number of cipher blocks, surfaces as one of the declared cipher exceptions rather
     * than as wrong text.
     */
    public static String decryptAes(String seed, String encrypted) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException
    {
        byte[] rawKey = getOrCreateKey(seed.getBytes());

        byte[] encrypted1 = hexToBytes(encrypted);
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] original = cipher.doFinal(encrypted1);
        String originalString = new String(original);
        return originalString;
    }

    /**
     * Null and empty both become an empty string; otherwise only the first character is
     * upper-cased and the rest is left as is, e.g. "foo bar" gives "Foo bar". The builder copy is
     * made only when the first character is not already upper case.
     */
    private static String capitalize(final String text)
    {
        String result = text;

        if ((null == result) || (0 == result.length()))
        {
            result = "";
        }
        else
        {
            char first = result.charAt(0);
            if (!Character.isUpperCase(first))
            {
                StringBuilder mBuilder = new StringBuilder(result);

                mBuilder.setCharAt(0, Character.toUpperCase(first));

                result = mBuilder.toString();
            }
        }
        return result;
    }

    /**
     * Joins manufacturer and model unless the model already starts with the manufacturer:
     * manufacturer "foo" with model "foo X1" gives "Foo X1", and with model "X1" also gives "Foo
     * X1". startsWith is case-sensitive, so manufacturer "Foo" with model "foo X1" gives "Foo foo
     * X1".
     */
    public static String getDeviceName()
    {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        if (model.startsWith(manufacturer))
        {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    /**
     * With zoom the view fades in while sliding from width times its own width to the right back
     * to its place; without zoom it fades out while sliding the same distance right. width counts
     * view widths, not pixels, so 1 means one full width of the view.
     */
    public static void animateSlide(final View view, final boolean zoom, final int width)
    {
       
        if (zoom)
        {
            startFadeSlideAnimation(view, 0.f, 1.f, (float) ((width * 1.0)), .0f, .0f, .0f);
        }
        else
        {
            startFadeSlideAnimation(view, 1.f, 0.f, .0f, (float) ((width * 1.0)), 0.f, .0f);
        }
    }

    /**
     * Same pattern on the Y axis: with zoom the view fades in while dropping from size
     * view-heights above its place; without zoom it fades out while rising by that amount.
     */
    public static void animateVertical(final View view, final boolean zoom, final int size)
    {
       
        if (zoom)
        {
            startFadeSlideAnimation(view, 0.f, 1.f, 0.f, 0.f, (float) ((-1.0 * size)), .0f);
        }
        else
        {
            startFadeSlideAnimation(view, 1.f, 0.f, 0.f, 0.f, 0.f, (float) ((-1.0 * size)));
        }
    }

    /**
     * OEM_ID_S1, OEM_ID_KT and OEM_ID_HDPRO each have their own label, five older ids share
     * FEN_OLD, and every other id, the IDIS ones included, gets FEN_IDIS. A switch on an enum
     * needs a non-null value, so a null from AppEvents.getOemId() throws NullPointerException
     * here.
     */
    public static String getFenLabel()
    {
        String value = "";
        OemId oemID = AppEvents.getOemId();

        switch (oemID)
        {
            case OEM_ID_S1:
                value = StringResources.getString(R.string.FEN_S1);
                break;
            case OEM_ID_KT:
                value = StringResources.getString(R.string.FEN_KT);
                break;
            case OEM_ID_HDPRO:
                value = StringResources.getString(R.string.FEN_HDPRO);
                break;

            case OEM_ID_REVO:
            case OEM_ID_SPECO:
            case OEM_ID_ADT:
            case OEM_ID_TIS:
            case OEM_ID_ATV:
                value = StringResources.getString(R.string.FEN_OLD);
                break;
            default:
                value = StringResources.getString(R.string.FEN_IDIS);
                break;
        }

        return value;
    }

    /**
     * With isFen, String.format fills the placeholder of RS_FEN_NAME with the OEM's label from
     * getFenLabel; otherwise the plain address string is returned unformatted.
     */
    public static String getRsAddressLabel(boolean isFen)
    {
        if (isFen)
        {
            return String.format(StringResources.getString(R.string.RS_FEN_NAME), getFenLabel());
        }
        else
        {
            return StringResources.getString(R.string.RS_ADDRESS);
        }
    }

    /**
     * Gives the same text as getRsAddressLabel when isFen is true; only the fallback string
     * differs.
     */
    public static String getIpAddressLabel(boolean isFen)
    {
        if (isFen)
        {
            return String.format(StringResources.getString(R.string.RS_FEN_NAME), getFenLabel());
        }
        else
        {
            return StringResources.getString(R.string.RS_IP_ADDRESS);
        }
    }

    public static String getEditFenAddressText()
    {
        // Fills the placeholder of RS_EDIT_FEN_ADDRESS with the OEM-specific label from
        // getFenLabel.
        return String.format(StringResources.getString(R.string.RS_EDIT_FEN_ADDRESS), getFenLabel());
    }

    public static String getEditFenPortText()
    {
        // Port counterpart of getEditFenAddressText, built the same way from RS_EDIT_FEN_PORT.
        return String.format(StringResources.getString(R.string.RS_EDIT_FEN_PORT), getFenLabel());

    }

    /**
     * OEM_ID_KT gets the fixed literal Live, which no string resource changes; every other OEM
     * uses the RS_LIVE resource.
     */
    public static String getLiveLabel()
    {
        String value = "";
        if (OemId.OEM_ID_KT == AppEvents.getOemId())
        {
            value = "Live";
        }
        else
        {
            AppEvents.getOemId();
            value = StringResources.getString(R.string.RS_LIVE);
        }
        return value;
    }

    /**
     * Returns the same RS_SEARCH resource for every OEM.
     */
    public static String getSearchLabel()
    {
        AppEvents.getOemId();
        return StringResources.getString(R.string.RS_SEARCH);
    }

    /**
     * Both IDIS ids count, so every check built on this one treats them alike.
     */
    public static boolean isIdisOem()
    {
        return (OemId.OEM_ID_IDIS == AppEvents.getOemId())
        			|| (OemId.OEM_ID_IDIS_KOREA == AppEvents.getOemId());
    }

    public static boolean isHdproOem()
    {
        return (OemId.OEM_ID_HDPRO == AppEvents.getOemId());
    }

    public static boolean isSpecoOem()
    {
        return (OemId.OEM_ID_SPECO == AppEvents.getOemId());
    }

    /**
     * Uses the non-short-circuit | so all three lookups always run; true for every id except the
     * two IDIS ids, OEM_ID_KT and OEM_ID_HDPRO.
     */
    public static boolean isGenericOem()
    {
        return ((isIdisOem() | (OemId.OEM_ID_KT == AppEvents.getOemId()) | isHdproOem()) == false);
    }

    /**
     * Upper-case display name per OEM; an id without a case, such as OEM_ID_INIT, falls to the
     * default, which matches the OEM_ID_TYPE1 name, so the two cannot be told apart from the
     * result.
     */
    public static String getOemDisplayName()
    {
        OemId oemID = AppEvents.getOemId();
        String value = "";
        switch (oemID)
        {
            case OEM_ID_S1:
                value = "S1";
                break;
            case OEM_ID_KT:
                value = "KTTELECOP";
                break;
            case OEM_ID_HDPRO:
                value = "HDPRO";
                break;
            case OEM_ID_REVO:
                value = "REVO";
                break;
            case OEM_ID_SPECO:
                value = "SPECO";
                break;
            case OEM_ID_ADT:
                value = "ADT";
                break;
            case OEM_ID_TIS:
                value = "TIS";
                break;
            case OEM_ID_ATV:
                value = "ATV";
                break;
            case OEM_ID_TYPE1:
                value = "RAS";
                break;
            case OEM_ID_SECURIX:
                value = "SECURIX";
                break;
            case OEM_ID_PACOM:
                value = "PACOM";
                break;
            case OEM_ID_SIEMENS:
                value = "SIEMENS";
                break;
            case OEM_ID_SYSCOM:
                value = "SYSCOM";
                break;
            case OEM_ID_SKT:
                value = "SKT";
                break;
            case OEM_ID_IDIS:
                value = "IDISGLOBAL";
                break;
            case OEM_ID_IDIS_KOREA:
                value = "IDISKOR";
                break;
            default:
                value = "RAS";
                break;
        }
        return value;
    }

    /**
     * Built from getOemPackageName, so OEM_ID_TYPE1 gives "application/rasmobile" and both IDIS
     * ids give the same type.
     */
    public static String getMimeType()
    {
        return "application/" + getOemPackageName();
    }

    /**
     * Lower-case name per OEM; it matches getOemId in every case except OEM_ID_TYPE1, which gives
     * "rasmobile" here and "ras" there.
     */
    public static String getOemPackageName()
    {
        OemId oemID = AppEvents.getOemId();
        String value = "";
        switch (oemID)
        {
            case OEM_ID_S1:
                value = "s1";
                break;
            case OEM_ID_KT:
                value = "kttelecop";
                break;
            case OEM_ID_HDPRO:
                value = "hdpro";
                break;
            case OEM_ID_REVO:
                value = "revo";
                break;
            case OEM_ID_SPECO:
                value = "speco";
                break;
            case OEM_ID_ADT:
                value = "adt";
                break;
            case OEM_ID_TIS:
                value = "tis";
                break;
            case OEM_ID_ATV:
                value = "atv";
                break;
            case OEM_ID_TYPE1:
                value = "rasmobile";
                break;
            case OEM_ID_SECURIX:
                value = "securix";
                break;
            case OEM_ID_PACOM:
                value = "pacom";
                break;
            case OEM_ID_SIEMENS:
                value = "siemens";
                break;
            case OEM_ID_SYSCOM:
                value = "syscom";
                break;
            case OEM_ID_SKT:
                value = "skt";
                break;
            case OEM_ID_IDIS:
                value = "idis";
                break;
            case OEM_ID_IDIS_KOREA:
                value = "idis";
                break;
            default:
                value = "ras";
                break;
        }
        return value;
    }

    /**
     * False for the three ids compared here and true for every other OEM, OEM_ID_HDPRO and the
     * IDIS ids included.
     */
    public static boolean isStandardOem()
    {
        return (OemId.OEM_ID_SIEMENS != AppEvents.getOemId()) && (OemId.OEM_ID_SKT != AppEvents.getOemId()) && (OemId.OEM_ID_KT != AppEvents.getOemId());
    }

    /**
     * Lower-case OEM key; both IDIS ids share one value, and OEM_ID_TYPE1 returns the same "ras"
     * as any unlisted id, so the result does not tell those apart.
     */
    public static String getOemId()
    {
        OemId oemID = AppEvents.getOemId();
        String value = "";
        switch (oemID)
        {
            case OEM_ID_S1:
                value = "s1";
                break;
            case OEM_ID_KT:
                value = "kttelecop";
                break;
            case OEM_ID_HDPRO:
                value = "hdpro";
                break;
            case OEM_ID_REVO:
                value = "revo";
                break;
            case OEM_ID_SPECO:
                value = "speco";
                break;
            case OEM_ID_ADT:
                value = "adt";
                break;
            case OEM_ID_TIS:
                value = "tis";
                break;
            case OEM_ID_ATV:
                value = "atv";
                break;
            case OEM_ID_TYPE1:
                value = "ras";
                break;
            case OEM_ID_SECURIX:
                value = "securix";
                break;
            case OEM_ID_PACOM:
                value = "pacom";
                break;
            case OEM_ID_SIEMENS:
                value = "siemens";
                break;
            case OEM_ID_SYSCOM:
                value = "syscom";
                break;
            case OEM_ID_SKT:
                value = "skt";
                break;
            case OEM_ID_IDIS:
                value = "idis";
                break;
            case OEM_ID_IDIS_KOREA:
                value = "idis";
                break;
            default:
                value = "ras";
                break;
        }
        return value;
    }

    public static String getUseFenText()
    {
        // Fills the placeholder of RS_USE_FEN with the OEM-specific label from getFenLabel.
        return String.format(StringResources.getString(R.string.RS_USE_FEN), getFenLabel());
    }

    /**
     * Overwrites the held value, null allowed; any code sharing this holder reads the new value on
     * its next getValue.
     */
    public final void setValue(final T value)
    {
       
        this.value = value;
    }

    public final T getValue()
    {
        return value;
    }
}
