/*
 * Routes every screen start through the shared interstitial helper. The start becomes the helper's
 * pending action, and the ad is shown only when showInterstitial reports that one is ready.
 */
package com.ixlerel.dev19481.app715900;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens. The start is the pending action of the app's interstitial helper,
 * which runs it when its ad state says; the ad is shown when one is ready.
 */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void start(final Activity activity, final Intent intent) {
        InterstitialHelperBase interstitial = AdLoader.getInterstitialHelper();
        if (interstitial.showInterstitial(() -> activity.startActivity(intent))) {
            interstitial.showAd(activity);
        }
    }
}
