/*
 * Robolectric tests of InterstitialHelperBase and the app's setup. A stub helper with a fixed
 * state and readiness checks when the pending action runs across showInterstitial,
 * onInterstitialShown and onInterstitialClosed, and that a newer action replaces an older one.
 * Another test sends audio-state broadcasts through the manager AndromoApplication registered on
 * and checks that only Paused clears pendingAudioRestore. The last test checks that Glide decodes
 * as PREFER_ARGB_8888.
 */
package com.ixlerel.dev19481.app715900;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsAndAudioTest {
    /** An interstitial helper whose ad state and readiness the test sets. */
    static final class Helper extends InterstitialHelperBase {
        final int state;
        final boolean ready;

        Helper(int state, boolean ready) {
            this.state = state;
            this.ready = ready;
        }

        /**
         * showAd succeeds only when ready, matching isReadyToShow, so both answers agree.
         */
        @Override protected boolean showAd(Activity activity) { return ready; }
        @Override protected boolean isAvailable() { return true; }
        @Override protected void loadAd() { }
        @Override protected boolean isLoading() { return false; }
        @Override protected boolean isReadyToShow() { return ready; }
        @Override protected int getState() { return state; }
    }

    @Test
    public void pendingActionRunsOnceWhenItsStateSays() {
        // Runs counted after showInterstitial, after the ad is shown and after it is closed.
        int[][] expected = {
                {AdState.BEFORE_SHOW, 1, 1, 1}, {AdState.AFTER_SHOW, 1, 1, 1},
                {AdState.ON_OPEN, 0, 1, 1}, {AdState.ON_CLOSE, 0, 0, 1}};
        for (int[] row : expected) {
            for (boolean ready : new boolean[] {true, false}) {
                Helper helper = new Helper(row[0], ready);
                // A one-element array lets the lambda change the count.
                int[] runs = new int[1];
                String where = "state " + row[0] + " ready " + ready;
                // For ON_OPEN with an ad ready, the count is 0 after this call, 1 after
                // onInterstitialShown and still 1 after close; with no ad ready, every state has
                // run the action once already.
                assertEquals(where, ready, helper.showInterstitial(() -> runs[0]++));
                assertEquals(where, ready ? row[1] : 1, runs[0]);
                helper.onInterstitialShown();
                assertEquals(where, ready ? row[2] : 1, runs[0]);
                helper.onInterstitialClosed();
                // Each case ends with exactly one run, so later events never repeat the action.
                assertEquals(where, 1, runs[0]);
            }
        }
    }

    @Test
    public void newerPendingActionReplacesTheOlderOne() {
        Helper helper = new Helper(AdState.ON_CLOSE, true);
        StringBuilder runs = new StringBuilder();
        helper.showInterstitial(() -> runs.append("older"));
        helper.showInterstitial(() -> runs.append("newer"));
        // Only the latest action runs; the older one is dropped, not queued.
        helper.onInterstitialClosed();
        assertEquals("newer", runs.toString());
    }

    @Test
    public void pausedAudioBroadcastEndsAPendingRestoreAndOtherStatesDoNot() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        // The same instance the application registered on, which shows its onCreate ran under
        // Robolectric.
        assertSame(manager, InterstitialHelperBase.broadcastManager);
        // Set directly on the shared static field before any broadcast.
        InterstitialHelperBase.pendingAudioRestore = true;
        for (String state : new String[] {"Preparing", "Playing", "Stopped"}) {
            // sendBroadcastSync delivers before it returns, so the flag can be checked on the next
            // line; the state name travels under the key the receiver reads.
            manager.sendBroadcastSync(new Intent("").putExtra("", state));
            assertTrue(state, InterstitialHelperBase.pendingAudioRestore);
        }
        // Only Paused ends a pending audio restore.
        manager.sendBroadcastSync(new Intent("").putExtra("", "Paused"));
        assertFalse(InterstitialHelperBase.pendingAudioRestore);
    }

    @Test
    public void glideAppliesTheAppsModule() {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        // Called by name through ReflectionHelpers instead of directly.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, ReflectionHelpers.callInstanceMethod(glide, "getDecodeFormat"));
    }
}
