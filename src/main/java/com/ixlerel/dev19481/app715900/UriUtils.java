/*
 * Static checks and text helpers for links on the custom page, all working from the parsed parts
 * of an android.net.Uri.
 */
package com.ixlerel.dev19481.app715900;

import android.net.Uri;

/**
 * Classifies the links of the custom page and gives their text for messages.
 */
public final class UriUtils {
    private UriUtils() {
    }

    /** An app link (scheme andromo) opens a screen of this app. */
    public static boolean isAppLink(Uri uri) {
        return "andromo".equals(uri.getScheme());
    }

    /** The URI without its scheme, as it is encoded: "example.com/a%20b", "name@example.com". */
    public static String getDisplayText(Uri uri) {
        String text = uri.getEncodedSchemeSpecificPart();
        return text.startsWith("//") ? text.substring(2) : text;
    }

    public static String decodeDisplayText(String text) {
        return Uri.decode(text);
    }

    /** The tel URI with only the number's dialable characters left. */
    public static Uri cleanTelUri(Uri uri) {
        // "tel:+1 (555) 010-0000" becomes "tel:+15550100000"; pause and wait characters (, and ;)
        // as well as * and # are kept.
        return Uri.fromParts("tel", uri.getSchemeSpecificPart().replaceAll("[^0-9+*#,;]", ""), null);
    }

    /** The app's own asset pages load in the web view; other pages open in other apps. */
    public static boolean shouldLoadInWebView(Uri uri) {
        return "file".equals(uri.getScheme()) && uri.getPath() != null
                && uri.getPath().startsWith("/android_asset/");
    }
}
