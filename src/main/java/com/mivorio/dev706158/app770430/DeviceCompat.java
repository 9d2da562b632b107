/*
 * Asks the package manager which wallpaper intents some installed app can take, and opens the
 * system wallpaper picker through a chooser titled from resources.
 */
package com.mivorio.dev706158.app770430;

import android.app.Activity;
import android.content.Intent;

/**
 * What the device offers for setting a photo as wallpaper.
 */
final class DeviceCompat {
    /**
     * Whether an app takes ACTION_ATTACH_DATA for images, so the set-as chooser is used even
     * where the system predates it.
     */
    static boolean prefersSetAsChooser() {
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * Whether the device's wallpaper picker has to stand in for a missing set-as handler.
     */
    static boolean needsCustomSetAs() {
        // True whenever any activity takes ACTION_SET_WALLPAPER; nothing else is checked.
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    static void showCustomSetAs(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }

    private static boolean resolves(Intent intent) {
        // Reads the application instance, so these checks work only after
        // MivorioApplication.onCreate has set it.
        return intent.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }
}
