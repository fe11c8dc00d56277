/*
 * Stand-in for the maker's ad SDK, which no registry serves: it makes no network call, shows
 * nothing and answers every request as a network that has no ad to give.
 */
package com.lordavia.ad.core;

import android.util.Log;

public class Logger {
    private static final String TAG = "AdLogger";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
