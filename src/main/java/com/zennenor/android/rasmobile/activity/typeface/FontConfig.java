/*
 * Holds text styling settings and two static lookups: getTypeface picks a font and getTextSize
 * picks a size from an id. Both branch on AppEvents.getOemId(), so the two checked OemId values
 * get bundled asset fonts and their own size table.
 */
package com.zennenor.android.rasmobile.activity.typeface;

import android.graphics.Typeface;

import com.zennenor.android.rasmobile.AppEvents;
import com.zennenor.android.rasmobile.OemId;
import com.zennenor.android.rasmobile.util.DeviceCapabilities;

public class FontConfig {
    /**
     * Public mutable defaults that callers set per text item; orientation is fixed from
     * DeviceCapabilities.isLargeScreen() when the object is built.
     */
    public boolean scaled = false;
    public int orientation = DeviceCapabilities.isLargeScreen() ? -1 : 1;
    public int marginX = 0;
    public int marginY = 0;
    public int paddingLeft = 0;
    public int paddingTop = 0;
    public boolean italic = false;
    public int lineSpacing = 0;
    public int letterSpacing = 0;

    public static Typeface getTypeface(int typefaceStyle) {
        Typeface typeface;
        // Without an AssetManager in AppResources no typeface is chosen and null is returned, even
        // for OEMs that would use system fonts.
        if (AppResources.getInstance().getAssets() == null) {
            typeface = null;
        } else {
            boolean isIdis = AppEvents.getOemId() == OemId.OEM_ID_IDIS || AppEvents.getOemId() == OemId.OEM_ID_IDIS_KOREA;
            // For the two checked OEM ids the font comes from TypefaceLoader's cached asset fonts;
            // otherwise style 1 maps to the system bold font and any other style to the default
            // font.
            if (isIdis) {
                typeface = TypefaceLoader.getTypeface(typefaceStyle);
            } else if (typefaceStyle == 1) {
                typeface = Typeface.DEFAULT_BOLD;
            } else {
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }

    /**
     * Looks up a size for a text id; the starting value 16.0 survives only for ids whose case just
     * breaks.
     */
    public static float getTextSize(int textSizeId) {

        float textSize = 16.0f;


        // The check is negated, so this first table serves every OEM except the two checked ones,
        // and the else branch serves those two.
        if (OemId.OEM_ID_IDIS != AppEvents.getOemId() && OemId.OEM_ID_IDIS_KOREA != AppEvents.getOemId()) {
            switch (textSizeId) {
                // For example, id 11211412 gives 18.0 here but 19.0 in the other table.
                case 11210112:
                    textSize = 23.3f;
                    break;
                case 11211211:
                    break;
                case 11211212:
                case 11211215:
                    textSize = 12.5f;
                    break;
                case 11211412:
                    textSize = 18.0f;
                    break;
                case 11211413:
                    textSize = 14.5f;
                    break;
                // 11211414 gives 13.5 here, while the other table groups it with 11211211 and
                // keeps 16.0.
                case 11211414:
                    textSize = 13.5f;
                    break;
                case 11211415:
                    textSize = 14.5f;
                    break;
                case 11211416:
                    textSize = 14.5f;
                    break;
                case 11212110:
                    textSize = 15.0f;
                    break;
                case 11212210:
                case 11212310:
                case 11212311:
                    textSize = 17.5f;
                    break;
                // Unlisted ids fall to 10.0 in both tables.
                default:
                    textSize = 10.0f;
                    break;
            }
        } else {
            switch (textSizeId) {
                // This table differs from the first only for 11210112 (25.0 vs 23.3), 11211412 and
                // 11211414; every other id gives the same size.
                case 11210112:
                    textSize = 25.0f;
                    break;
                case 11211211:
                case 11211414:
                    break;
                case 11211212:
                case 11211215:
                    textSize = 12.5f;
                    break;
                case 11211412:
                    textSize = 19.0f;
                    break;
                case 11211413:
                    textSize = 14.5f;
                    break;
                case 11211415:
                    textSize = 14.5f;
                    break;
                case 11211416:
                    textSize = 14.5f;
                    break;
                case 11212110:
                    textSize = 15.0f;
                    break;
                case 11212210:
                case 11212310:
                case 11212311:
                    textSize = 17.5f;
                    break;
                default:
                    textSize = 10.0f;
                    break;
            }
        }
        return textSize;
    }
}
