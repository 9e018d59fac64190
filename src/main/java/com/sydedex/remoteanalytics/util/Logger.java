/*
 * Writes every message under the one tag HippoConfigAnalytics; debug and info lines appear only
 * while the shared isDebug flag is true, error lines always.
 */
package com.sydedex.remoteanalytics.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "HippoConfigAnalytics";

    public static boolean isDebug = false;

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
