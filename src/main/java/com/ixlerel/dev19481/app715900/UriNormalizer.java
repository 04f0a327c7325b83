/*
 * Two URI fixes for links on the custom page: normalize lower-cases the scheme, and resolve first
 * adds http to a link that has no scheme.
 */
package com.ixlerel.dev19481.app715900;

import android.net.Uri;

/**
 * Brings the links of the custom page into the form other apps expect.
 */
public final class UriNormalizer {
    private UriNormalizer() {
    }

    /**
     * The URI with its scheme in lower case, as Android matches schemes. The int is the caller's
     * link kind; every kind is normalized the same way.
     */
    public static Uri normalize(Uri uri, int kind) {
        return uri.normalizeScheme();
    }

    /** A link without a scheme is taken as a web address. */
    public static Uri resolve(Uri uri) {
        return uri.getScheme() == null ? Uri.parse("http://" + uri) : uri.normalizeScheme();
    }
}
