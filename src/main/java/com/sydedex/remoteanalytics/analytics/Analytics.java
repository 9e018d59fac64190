/*
 * Contract for an analytics back end: init once with the app's keys and channel, then send named
 * events with string properties.
 */
package com.sydedex.remoteanalytics.analytics;

import android.app.Application;
import android.content.Context;

import java.util.Map;

/**
 * 数据统计接口
 */
public interface Analytics {

    void init(Application application, Context context, String appKey, String appSecret, String channel);

    void sendEvent(String name, Map<String, String> properties);
}
