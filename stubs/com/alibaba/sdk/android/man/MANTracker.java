/*
 * Stand-in for the Aliyun Mobile Analytics SDK's tracker: each event is logged with its name and
 * properties.
 */
package com.alibaba.sdk.android.man;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class MANTracker {

    public void send(Map<String, String> hit) {
        Map<String, String> properties = new TreeMap<String, String>(hit);
        String eventLabel = properties.remove(MANHitBuilders.EVENT_LABEL);
        Log.i(MANAnalytics.TAG, "send " + eventLabel + " " + properties);
    }
}
