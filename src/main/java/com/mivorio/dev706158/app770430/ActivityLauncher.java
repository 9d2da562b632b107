/*
 * Sends every screen start through the shared interstitial: the startActivity call becomes the
 * ad's pending action and runs when getAdType() says.
 */
package com.mivorio.dev706158.app770430;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen through the interstitial, which runs the start when its ad rules allow.
 */
final class ActivityLauncher {
    static void start(final Activity activity, final Intent intent) {
        AdHelper.getInterstitial().showAd(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
