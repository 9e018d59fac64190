/*
 * Keeps one session time stamp in a private preferences file and hands it back in a
 * SessionTimeStampUtil. read returns null when the key was never written, so a first run differs
 * from a stored 0; write uses apply, which updates the in-memory copy at once and saves to disk
 * later.
 */
package com.sydedex.remoteanalytics.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 在本地保存session时间戳
 */
public class SessionTimeStampHelper {
    private static final String PREFERENCES = "hippo_remote_analytics";
    private static final String KEY = "last_session_timestamp";

    public static SessionTimeStampUtil read(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (!preferences.contains(KEY)) {
            return null;
        }
        SessionTimeStampUtil result = new SessionTimeStampUtil();
        result.setLastSessionTimeStamp(preferences.getLong(KEY, 0));
        return result;
    }

    public static void write(Context context, SessionTimeStampUtil result) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putLong(KEY, result.getLastSessionTimeStamp()).apply();
    }
}
