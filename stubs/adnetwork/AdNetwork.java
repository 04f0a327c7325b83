package adnetwork;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad network, which is not rebuilt here: it serves no banner and never has an
 * interstitial ready, so every screen shows no ad and every pending action runs at once.
 */
public final class AdNetwork {
    private AdNetwork() {
    }

    /** The banner view for the ad unit, or null when there is no ad: always null here. */
    public static View requestBanner(Context context, String adUnit) {
        return null;
    }

    public static void loadInterstitial(Context context, String placementId) {
    }

    public static boolean isInterstitialLoading() {
        return false;
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    /** Shows the ready interstitial; false when none was shown, which is always here. */
    public static boolean showInterstitial(Activity activity) {
        return false;
    }
}
