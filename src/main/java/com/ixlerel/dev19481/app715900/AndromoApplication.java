/*
 * At process start, stores the application context for static callers such as DeviceCapabilities
 * and the ad helper. It also sets InterstitialHelperBase's static context, broadcast manager and
 * audio receiver before any screen runs. All of this is static and lasts for the process, and
 * getAppContext returns null until onCreate has run.
 */
package com.ixlerel.dev19481.app715900;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * The app's Application: keeps its context for code that has none, and registers the audio
 * receiver of InterstitialHelperBase once, on the class's LocalBroadcastManager.
 */
public class AndromoApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        InterstitialHelperBase.appContext = appContext;
        InterstitialHelperBase.broadcastManager = LocalBroadcastManager.getInstance(appContext);
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        // The receiver only acts on the empty action, the name the audio service broadcasts under.
        InterstitialHelperBase.broadcastManager.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
    }
}
