/*
 * Int codes for the moment the interstitial helper runs its pending action, in the order an ad
 * passes through them; a helper reports one from getState.
 */
package com.ixlerel.dev19481.app715900;

/**
 * When an interstitial's pending action runs: before the ad is shown, right after the show call,
 * when the ad opens, or when it closes.
 */
public final class AdState {
    public static final int BEFORE_SHOW = 0;
    public static final int AFTER_SHOW = 1;
    public static final int ON_OPEN = 2;
    public static final int ON_CLOSE = 3;

    private AdState() {
    }
}
