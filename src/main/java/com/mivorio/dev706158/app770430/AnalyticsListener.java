/*
 * Implements callback a() of interface b by first passing a fixed package_name pair to a.a, then
 * sending an app_launch event whose map carries the same pair.
 */
package com.mivorio.dev706158.app770430;

import com.flurry.android.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Listen for Flurry analytics events
 */
final class AnalyticsListener implements com.flurry.android.b {
    @Override
    public final void a() {
        a.a("package_name", "com.mivorio.dev706158.app770430");

        Map<String, String> params = new HashMap<String, String>();
        params.put("package_name", "com.mivorio.dev706158.app770430");
        a.a("app_launch", params);
    }
}
