/*
 * Static helpers for what the device offers. They cover Amazon detection, store ids and URIs built
 * from a "details?id=" sublink, opening links with a fallback, app links that open this app's
 * screens, and the wallpaper restriction. Methods that use AndromoApplication.getAppContext answer
 * false while it is still null. Link opening depends on startActivity throwing
 * ActivityNotFoundException when no app takes the intent.
 */
package com.ixlerel.dev19481.app715900;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.UserManager;

/**
 * What the device offers for opening links, stores and wallpapers.
 */
public final class DeviceCapabilities {
    private DeviceCapabilities() {
    }

    public static boolean isAmazonDevice() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Amazon's id of the app a "details?id=<package>" sublink names; "" for other sublinks. */
    public static String getAmazonAppId(String sublink) {
        String packageName = getPackageName(sublink);
        // "details?id=com.a.b" gives "android?p=com.a.b"; a sublink without an id gives "".
        return packageName.length() > 0 ? "android?p=" + packageName : "";
    }

    private static String getPackageName(String sublink) {
        // The sublink is parsed as a market URI only to read its id parameter; null or other
        // sublinks give null, which becomes "" on the next line.
        String id = sublink != null && sublink.startsWith("details?")
                ? Uri.parse("market://" + sublink).getQueryParameter("id") : null;
        return id != null ? id : "";
    }

    /** True when this build is for another store than Google Play (alternative_store_uri is set). */
    public static boolean usesAlternativeStore() {
        Context context = AndromoApplication.getAppContext();
        // An empty alternative_store_uri string means the build uses Google Play.
        return context != null && context.getString(R.string.alternative_store_uri).length() > 0;
    }

    /** The alternative store's URI of the app a sublink names, or "" when there is none. */
    public static String getAlternativeStoreUri(Context context, String sublink) {
        String template = context.getString(R.string.alternative_store_uri);
        String packageName = getPackageName(sublink);
        // The template is a format string whose first argument is the package; if either the
        // template or the package is empty, the result is "".
        return template.length() > 0 && packageName.length() > 0 ? String.format(template, packageName) : "";
    }

    /** Opens uri, or fallbackUri when no app takes uri. */
    public static void openLink(Context context, String uri, String fallbackUri) {
        try {
            openUrl(context, uri);
        } catch (ActivityNotFoundException e) {
            // The fallback is tried only after the first link finds no app, and a second failure
            // is swallowed.
            try {
                openUrl(context, fallbackUri);
            } catch (ActivityNotFoundException ignored) {
                // no app takes either link
            }
        }
    }

    /** Views the URL in another app; throws ActivityNotFoundException when none takes it. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A context that is not an activity, such as the application context, needs NEW_TASK to
        // start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Messages are written to sms and smsto URIs; any other URI is viewed. */
    public static Intent createOpenUriIntent(Uri uri, String scheme) {
        boolean message = "sms".equals(scheme) || "smsto".equals(scheme);
        // SENDTO opens a message composer for sms and smsto; the scheme is passed separately, so
        // it must match uri's own scheme.
        return new Intent(message ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
    }

    /**
     * Opens an app link, andromo://&lt;screen class&gt;[/&lt;page&gt;], as that screen of this
     * app with the page as its NAVIGATION_PAGE extra. False when the link names no screen.
     */
    public static boolean openAppLink(Activity activity, Uri uri) {
        String appPackage = activity.getPackageName();
        try {
            Class<?> screen = Class.forName(appPackage + "." + uri.getHost());
            if (!Activity.class.isAssignableFrom(screen)) {
                return false;
            }
            Intent intent = new Intent(activity, screen);
            if (uri.getPath() != null && uri.getPath().length() > 0) {
                intent.putExtra(appPackage + ".NAVIGATION_PAGE", uri.getPath());
            }
            ActivityLauncher.start(activity, intent);
            return true;
        } catch (ClassNotFoundException | ActivityNotFoundException e) {
            return false;
        }
    }

    /** True where this user may not change the wallpaper. */
    public static boolean isRestricted() {
        Context context = AndromoApplication.getAppContext();
        // Below API 24, or before the app context exists, the answer is false without asking
        // UserManager.
        return context != null && Build.VERSION.SDK_INT >= 24
                && ((UserManager) context.getSystemService(Context.USER_SERVICE))
                .hasUserRestriction(UserManager.DISALLOW_SET_WALLPAPER);
    }
}
