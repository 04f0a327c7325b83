/*
 * Reads the page index and the display mode from a private preferences file named LayoutPrefs;
 * both are 0 when never stored.
 */
package com.ixlerel.dev19481.app715900;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored layout choices of the screens.
 */
public final class LayoutPrefs {
    private static final String PREFS = "LayoutPrefs";

    private LayoutPrefs() {
    }

    public static int getPageIndex(Context context) {
        return prefs(context).getInt("page_index", 0);
    }

    public static int getDisplayMode(Context context) {
        return prefs(context).getInt("display_mode", 0);
    }

    /**
     * Opened on each call; nothing here writes the values.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
