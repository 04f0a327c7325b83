/*
 * Base for interstitial ad helpers. It holds one pending action and runs it before, during or
 * after the ad, depending on the state value the subclass reports. showInterstitial stores the
 * action and may run it at once. Otherwise onInterstitialShown or onInterstitialClosed, called by
 * the subclass, run it later. Every path also notifies AdLoader. Static fields hold audio state
 * shared by all helpers, updated by the nested receiver.
 */
package com.ixlerel.dev19481.app715900;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    public String getPlacementId() {
        return "developer_forgot_about_this_one";
    }

    boolean enabled = true;
    /**
     * Holds at most one action. A new call to showInterstitial replaces one that has not run yet.
     */
    private Runnable pendingAction;

    /**
     * BEFORE_SHOW runs the action at once. Not ready or AFTER_SHOW runs it now too, and in that
     * case onAdEvent can fire twice. For ON_OPEN or ON_CLOSE with the ad ready, the action waits
     * for the show or close callback. The ad itself is not shown here.
     */
    public final boolean showInterstitial(Runnable pendingAction) {
        this.pendingAction = pendingAction;
        // The state decides when the pending action runs relative to the ad
        if (getState() == AdState.BEFORE_SHOW) {
            runPendingAction();
            AdLoader.onAdEvent();
        }
        boolean isReadyToShow = isReadyToShow();
        if (!isReadyToShow || getState() == AdState.AFTER_SHOW) {
            runPendingAction();
            AdLoader.onAdEvent();
        }
        return isReadyToShow;
    }

    private void runPendingAction() {
        // Clearing after the run makes repeated calls no-ops, so one action runs at most once.
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected final void onInterstitialClosed() {
        // ON_OPEN is checked again so the action still runs if it was not already run on show.
        if (getState() == AdState.ON_CLOSE || getState() == AdState.ON_OPEN) {
            runPendingAction();
        }
        AdLoader.onAdEvent();
    }

    protected final void onInterstitialShown() {
        if (getState() == AdState.ON_OPEN) {
            runPendingAction();
        }
        AdLoader.onAdEvent();
    }

    protected abstract boolean showAd(Activity activity);

    protected abstract boolean isAvailable();

    protected abstract void loadAd();

    protected abstract boolean isLoading();

    protected abstract boolean isReadyToShow();

    protected abstract int getState();

    protected void onResume(Activity activity) {
    }

    protected void onPause(Activity activity) {
    }

    protected void onCleanup() {
    }

    static Context appContext;
    static android.support.v4.content.LocalBroadcastManager broadcastManager;
    static AudioServiceReceiver audioReceiver;
    static AudioItem currentAudio;
    /**
     * When true, the next Paused broadcast stores the audio item it carries.
     */
    static boolean pendingAudioRestore;

    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("".equals(action)) {
                    // valueOf throws if the extra is missing or does not name a PlaybackState
                    // constant.
                    AudioService.PlaybackState state = AudioService.PlaybackState.valueOf(intent.getStringExtra(""));
                    switch (state) {
                        case Paused:
                            // Only a Paused state with a restore pending stores the audio item and
                            // clears the flag. All other states, and later pauses, leave
                            // currentAudio unchanged.
                            if (pendingAudioRestore) {
                                currentAudio = intent.getParcelableExtra("");
                                pendingAudioRestore = false;
                            }
                            break;
                        case Preparing:
                        case Playing:
                        case Stopped:
                        default:
                            break;
                    }
                }
            }
        }
    }
}
