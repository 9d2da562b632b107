/*
 * Sessions, events and parameters only go to the Android log here, unlike the Flurry SDK, which
 * reports analytics to its servers.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics SDK, which is not served: keeps whether a session is active
 * and writes the session and each event to the Android log under the tag "Flurry".
 */
public final class a {
    private static final String TAG = "Flurry";
    private static boolean active;

    /** Starts a session, then tells the listener. */
    public static void a(Context context, b listener) {
        active = true;
        Log.i(TAG, "session started for " + context.getPackageName());
        if (listener != null) {
            listener.a();
        }
    }

    /** Whether a session is active. */
    public static boolean a() {
        return active;
    }

    /** Logs an event with its parameters. */
    public static void a(String event, Map<String, String> parameters) {
        Log.i(TAG, "event " + event + " " + parameters);
    }

    /** Sets a parameter sent with the session. */
    public static void a(String name, String value) {
        Log.i(TAG, "parameter " + name + "=" + value);
    }

    /** Ends the session. */
    public static void b() {
        active = false;
        Log.i(TAG, "session ended");
    }
}
