/*
 * Reads the build's ad id; StoreAnalyticsAdsTest checks that the index screen holds this value.
 */
package com.mivorio.dev706158.app770430;

import android.content.Context;

final class AdSettings {
    /**
     * The ad id from the app's settings (ad_id).
     */
    static int getAdId(Context context) {
        return context.getResources().getInteger(R.integer.ad_id);
    }
}
