/*
 * Stand-in for the Aliyun Mobile Analytics SDK's analytics: it keeps its keys and logs.
 */
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Stores the init keys and channel, logs init, and hands out one shared tracker.
 */
public class MANAnalytics {
    static final String TAG = "MANAnalytics";
    private final MANTracker tracker = new MANTracker();
    private String appKey;
    private String appSecret;
    private String channel;

    public void init(Application application, Context context, String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        Log.i(TAG, "init " + appKey + " channel " + channel);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public MANTracker getDefaultTracker() {
        return tracker;
    }
}
