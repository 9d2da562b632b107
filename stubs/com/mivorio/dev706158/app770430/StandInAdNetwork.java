package com.mivorio.dev706158.app770430;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mivorio.dev706158.app770430.ads.AdPlacement;

/**
 * Stand-in for the ad network, which is not part of this build: a plain banner and an
 * interstitial that never has an ad, so its pending action always runs at once.
 */
final class StandInAdNetwork {
    static View createBanner(Context context, AdPlacement placement) {
        TextView banner = new TextView(context);
        banner.setText(R.string.ad_banner_label);
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.rgb(255, 224, 130));
        banner.setTextColor(Color.BLACK);
        banner.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return banner;
    }

    static final class Interstitial extends InterstitialHelperBase {
        @Override
        protected boolean isLoaded() {
            return false;
        }

        @Override
        protected boolean isReady() {
            return false;
        }

        @Override
        protected int getAdType() {
            return AdDisplayState.ON_AD_CLOSED;
        }

        @Override
        protected void loadAd() {
        }

        @Override
        protected boolean canShowAd(Activity activityContext) {
            return false;
        }
    }
}
