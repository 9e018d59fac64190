/*
 * Mutable holder for one session time stamp, passed to and from SessionTimeStampHelper; a new one
 * holds 0.
 */
package com.sydedex.remoteanalytics.util;

public class SessionTimeStampUtil {
    private long lastSessionTimeStamp;

    public long getLastSessionTimeStamp() {
        return lastSessionTimeStamp;
    }

    public void setLastSessionTimeStamp(long lastSessionTimeStamp) {
        this.lastSessionTimeStamp = lastSessionTimeStamp;
    }
}
