/*
 * Adds an ad-network banner to a screen's layout and owns the single, lazily created interstitial
 * helper that ActivityLauncher and onAdEvent share. The helper is a NetworkInterstitialHelper, and
 * its answers come from the ad network's static calls. onAdEvent asks for a new ad only when the
 * helper is enabled and no ad is ready or loading.
 */
package com.ixlerel.dev19481.app715900;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.ixlerel.dev19481.app715900.ads.AdConfig;

import adnetwork.AdNetwork;

/**
 * Puts the ad network's banner into a screen's ad layout, and keeps the app's one interstitial
 * helper supplied with ads.
 */
public final class AdLoader {
    /**
     * Created on the first getInterstitialHelper call and kept for the life of the process.
     */
    private static InterstitialHelperBase interstitialHelper;

    private AdLoader() {
    }

    public static void load(Activity activity, LinearLayout adLayout) {
        load(activity, adLayout, AdConfig.DEFAULT);
    }

    public static void load(Activity activity, LinearLayout adLayout, AdConfig config) {
        // The constant's enum name, for example "CONTENT_AD_UNIT", is what the network receives.
        View banner = AdNetwork.requestBanner(activity, config.name());
        // Nothing is added when the screen has no ad layout or the network returns no banner.
        if (adLayout != null && banner != null) {
            adLayout.addView(banner);
        }
    }

    /** After each interstitial event the next ad is asked for, unless one is ready or loading. */
    public static void onAdEvent() {
        InterstitialHelperBase helper = getInterstitialHelper();
        if (helper.isAvailable() && !helper.isLoading() && !helper.isReadyToShow()) {
            helper.loadAd();
        }
    }

    /**
     * Synchronized, so two first calls at the same time still create only one helper.
     */
    static synchronized InterstitialHelperBase getInterstitialHelper() {
        if (interstitialHelper == null) {
            interstitialHelper = new NetworkInterstitialHelper();
        }
        return interstitialHelper;
    }

    /** The interstitial helper over the ad network; a screen opens when its ad is closed. */
    static final class NetworkInterstitialHelper extends InterstitialHelperBase {
        @Override
        protected boolean showAd(Activity activity) {
            return AdNetwork.showInterstitial(activity);
        }

        @Override
        protected boolean isAvailable() {
            // enabled is a field of the base helper, so availability is set there and not asked of
            // the network.
            return enabled;
        }

        @Override
        protected void loadAd() {
            // Loads with the application context, so a load holds no screen.
            AdNetwork.loadInterstitial(AndromoApplication.getAppContext(), getPlacementId());
        }

        @Override
        protected boolean isLoading() {
            return AdNetwork.isInterstitialLoading();
        }

        @Override
        protected boolean isReadyToShow() {
            return AdNetwork.isInterstitialReady();
        }

        @Override
        protected int getState() {
            // ON_CLOSE makes the pending screen start wait until the ad is closed.
            return AdState.ON_CLOSE;
        }
    }
}
