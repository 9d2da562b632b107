/*
 * Builds string-keyed event parameter maps tagged with a fixed package_name value and passes them,
 * with an event name, to a.a; each method does its work only when a.a() returns true.
 */
package com.mivorio.dev706158.app770430;

import com.flurry.android.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Flurry analytics wrapper
 */
public final class Analytics {
    /**
     * Track a page view
     */
    public static void trackPageView(String activityType) {
        if (a.a()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("package_name", "com.mivorio.dev706158.app770430");
            // A null or empty activity type leaves the key out, so the map then holds only
            // package_name.
            if (activityType != null && !activityType.equals("")) {
                params.put("activity_type", activityType);
            }
            a.a("page_view", params);
        }
    }

    public static boolean isEnabled() {
        return a.a();
    }

    public static void endSession() {
        // The session call a.b is made under the same a.a() guard as the events.
        if (a.a()) {
            a.b();
        }
    }

    public static void trackBannerAd() {
        if (a.a()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("package_name", "com.mivorio.dev706158.app770430");
            a.a("banner_ad", params);
        }
    }
}
