package com.parse.a.b;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * The look of a ToggleIconButton: images, pressed effect and its optional text.
 */
public final class a_2
{
    // 0 swaps the bitmaps when pressed, 1 lays the colour filter h over the image
    public int a = 0;
    // 1 lays icon and text side by side, otherwise the text goes below the icon
    public int b = 0;
    // the button toggles: f and g replace d and e while it is highlighted
    public boolean c_3 = false;
    // images: normal, pressed, toggled, toggled and pressed
    public Bitmap d = null;
    public Bitmap e = null;
    public Bitmap f = null;
    public Bitmap g = null;
    // colour filter while pressed
    public int h = 0;
    // has a text
    public boolean i = false;
    // text colour, and its colour while pressed (transparent keeps j)
    public int j = 0;
    public int k = 0;
    // text size in sp (0 keeps the default)
    public float l = 0;
    public String m = null;
    // RelativeLayout rule of the text (0: none)
    public int n = 0;
    // text gravity (0: none)
    public int o = 0;
    // text margins (null: none)
    public Rect p = null;
    // text width and height
    public int q = -2;
    public int r = -2;
}
