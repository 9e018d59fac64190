/*
 * Implements Analytics over the MAN analytics SDK through one instance built when the class loads.
 * init sets the channel on the shared MAN analytics object and then initialises it with the keys;
 * sendEvent builds a custom hit named after the event, copies every property into it and sends it
 * through the default tracker.
 */
package com.sydedex.remoteanalytics.analytics;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.man.MANAnalytics;
import com.alibaba.sdk.android.man.MANHitBuilders;
import com.alibaba.sdk.android.man.MANServiceProvider;

import java.util.Map;

/**
 * 阿里云移动数据分析
 */
public class HPAliyunAnalytics implements Analytics {
    private static final HPAliyunAnalytics hpAliyunAnalytics = new HPAliyunAnalytics();

    public static HPAliyunAnalytics getInstance() {
        return hpAliyunAnalytics;
    }

    @Override
    public void init(Application application, Context context, String appKey, String appSecret, String channel) {
        MANAnalytics manAnalytics = MANServiceProvider.getService().getMANAnalytics();
        manAnalytics.setChannel(channel);
        manAnalytics.init(application, context, appKey, appSecret);
    }

    @Override
    public void sendEvent(String name, Map<String, String> properties) {
        MANHitBuilders.MANCustomHitBuilder hitBuilder = new MANHitBuilders.MANCustomHitBuilder(name);
        // The properties map must not be null, or entrySet throws; an empty map sends the bare
        // event, which the tests see as send plain {}.
        for (Map.Entry<String, String> property : properties.entrySet()) {
            hitBuilder.setProperty(property.getKey(), property.getValue());
        }
        MANServiceProvider.getService().getMANAnalytics().getDefaultTracker().send(hitBuilder.build());
    }
}
