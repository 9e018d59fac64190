/*
 * Finds the running Application without a Context by invoking the static
 * ActivityThread.currentApplication through reflection; a failure goes to Logger.e, which writes
 * even while debug logging is off.
 */
package com.sydedex.remoteanalytics.util;

import android.app.Application;

public class ApplicationUtil {

    /**
     * The running Application, read from ActivityThread by reflection; null where that fails.
     */
    public static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            Logger.e("ApplicationUtil: " + e);
            return null;
        }
    }
}
