/*
 * Static glue between screens and ads. setupAd fills a screen's banner slot and logs the banner.
 * One interstitial is created lazily and shared by every screen, and interstitialFinished reloads
 * it after it has run its action.
 */
package com.mivorio.dev706158.app770430;

import android.app.Activity;
import android.widget.LinearLayout;

import com.mivorio.dev706158.app770430.ads.AdPlacement;

/**
 * Joins the screens to the ad network: banners in the ad slots and the one interstitial.
 */
final class AdHelper {
    /**
     * Null until the first getInterstitial call, so interstitialFinished does nothing before then.
     */
    private static InterstitialHelperBase interstitial;

    /**
     * Fills the slot with a banner for placement and reports the shown banner.
     */
    static void setupAd(Activity activity, LinearLayout layout, AdPlacement placement) {
        // A null layout means the screen has no slot, so nothing is added or tracked.
        if (layout != null) {
            layout.addView(StandInAdNetwork.createBanner(activity, placement));
            Analytics.trackBannerAd();
        }
    }

    static InterstitialHelperBase getInterstitial() {
        if (interstitial == null) {
            interstitial = new StandInAdNetwork.Interstitial();
            interstitial.loadAd();
        }
        return interstitial;
    }

    /**
     * Readies the next interstitial once the last one has run its action.
     */
    static void interstitialFinished() {
        if (interstitial != null && !interstitial.isLoaded()) {
            interstitial.loadAd();
        }
    }
}
