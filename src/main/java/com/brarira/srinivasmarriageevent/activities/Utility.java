/*
 * Static helpers that load the Oswald typeface from assets and fetch a drawable using the
 * theme-aware call where the API level allows it.
 */
package com.brarira.srinivasmarriageevent.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class Utility
{
    /**
     * Both typeface helpers load the same asset and build a new Typeface on every call, with no
     * caching.
     */
    public static Typeface setTypeFace_fm(Context c)
    {
        return Typeface.createFromAsset(c.getAssets(), "Oswald-Regular.ttf");
    }

    public static Typeface setTypeFace_crown(Context c)
    {
        return Typeface.createFromAsset(c.getAssets(), "Oswald-Regular.ttf");
    }


    public static Drawable getDrawable(int id, ShareActivity shareActivity)
    {
        // From API 21 the overload that takes a theme resolves theme attributes; older releases
        // fall back to the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            return shareActivity.getResources().getDrawable(id,
                    shareActivity.getTheme());
        } else
        {
            // noinspection deprecation
            return shareActivity.getResources().getDrawable(id);
        }
    }
}
