/*
 * Keeps a static handle to itself for code that has no context, starts analytics, and hands
 * InterstitialHelperBase its context along with the audio receiver it registers.
 */
package com.mivorio.dev706158.app770430;

import android.app.Application;
import android.content.IntentFilter;

import com.flurry.android.a;

/**
 * The app: starts the analytics session and registers the audio state receiver.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so static helpers such as MarketHelper can read it.
        instance = this;

        // The listener logs app_launch once the session has started.
        a.a(this, new AnalyticsListener());

        // The action name is the one AudioServiceReceiver checks.
        InterstitialHelperBase.appContext = this;
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
    }
}
