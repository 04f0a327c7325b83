/*
 * Sends the user to the system wallpaper picker through one shared ACTION_SET_WALLPAPER intent.
 * isAvailable checks through the app context that some activity takes it, and shouldFallback gives
 * the same answer.
 */
package com.ixlerel.dev19481.app715900;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The system's wallpaper picker, for when no app takes a photo to "set as".
 */
public final class WallpaperFallback {
    /**
     * One intent serves both the check and the start.
     */
    private static final Intent PICKER = new Intent(Intent.ACTION_SET_WALLPAPER);

    private WallpaperFallback() {
    }

    /** True when the device has a wallpaper picker. */
    public static boolean isAvailable() {
        Context context = AndromoApplication.getAppContext();
        return context != null && PICKER.resolveActivity(context.getPackageManager()) != null;
    }

    /** True when a failed "set as" should go to the picker instead of setting the photo itself. */
    public static boolean shouldFallback() {
        return isAvailable();
    }

    public static void applyFallback(Activity activity) {
        // Started from an activity, so no NEW_TASK flag is needed; startActivity throws
        // ActivityNotFoundException when nothing takes the intent, which isAvailable checks for in
        // advance.
        activity.startActivity(PICKER);
    }
}
