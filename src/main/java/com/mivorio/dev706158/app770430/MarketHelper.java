/*
 * Reads the store choice and store links from string and boolean resources through the application
 * instance, pulls the asin out of a query string, and starts view intents with a fallback. The
 * methods that call getInstance need MivorioApplication.onCreate to have run first.
 */
package com.mivorio.dev706158.app770430;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The store this build targets, read from the app's settings (market_store), and its links.
 */
final class MarketHelper {
    private static String getStore() {
        return MivorioApplication.getInstance().getString(R.string.market_store);
    }

    static boolean isAmazonMarket() {
        return "amazon".equals(getStore());
    }

    static boolean isAlternateStore() {
        return "alternate".equals(getStore());
    }

    /**
     * Some stores take no wallpaper apps; the build says so in disable_wallpapers.
     */
    static boolean disablesWallpapers() {
        return MivorioApplication.getInstance().getResources().getBoolean(R.bool.disable_wallpapers);
    }

    /**
     * The value of the link's asin parameter, or "" when it has none.
     */
    static String getAsin(String path) {
        // With no '?', indexOf gives -1 and the whole path is searched. The first asin parameter
        // wins: "details?id=x&asin=B0TEST" gives "B0TEST".
        for (String parameter : path.substring(path.indexOf('?') + 1).split("&")) {
            if (parameter.startsWith("asin=")) {
                return parameter.substring("asin=".length());
            }
        }
        return "";
    }

    /**
     * The alternate store's link prefix with the sublink appended, or "" when the build names no
     * such store.
     */
    static String getAlternateStoreLink(Context context, String path) {
        String prefix = context.getString(R.string.alternate_store_link);
        return prefix.length() == 0 ? "" : prefix + path;
    }

    /**
     * Opens link, or fallback when no app takes link.
     */
    static void openLink(Context context, String link, String fallback) {
        try {
            context.startActivity(viewIntent(link));
        } catch (ActivityNotFoundException e) {
            // If no app takes fallback either, this second exception reaches the caller.
            context.startActivity(viewIntent(fallback));
        }
    }

    private static Intent viewIntent(String link) {
        // NEW_TASK lets callers pass a non-Activity context such as the application, as the tests
        // do.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
