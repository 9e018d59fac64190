/*
 * Runs analytics that add remote configuration parameters to events. init checks the context and
 * keys, initializes the Aliyun-backed Analytics, rotates a stored session timestamp, registers a
 * receiver for "analyticsAction" broadcasts, then reads config through Reflection and starts
 * foreground tracking. Both config paths fill the static presetConstants, presetVariates and
 * presetFilters. Whenever constants are present, both paths refill foregroundMap and send
 * hp_remote_config_updated. sendEvent merges presetConstants into the caller's values and, when
 * filters exist, sends only the events they name. All state is static, so the object from
 * getInstance holds nothing of its own.
 */
package com.sydedex.remoteanalytics.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.sydedex.remoteanalytics.listener.ForegroundCallbacks;
import com.sydedex.remoteanalytics.util.ApplicationUtil;
import com.sydedex.remoteanalytics.util.DataTypeConversionUtil;
import com.sydedex.remoteanalytics.util.Logger;
import com.sydedex.remoteanalytics.util.SessionTimeStampHelper;
import com.sydedex.remoteanalytics.util.SessionTimeStampUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HippoConfigAnalytics {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile HippoConfigAnalytics hippoConfigAnalytics;
    /**
     * Created when the class loads, before init supplies its keys.
     */
    private static Analytics analytics = HPAliyunAnalytics.getInstance();

    private static Context mContext;
    private static LocalBroadcastManager localBroadcastManager;
    private static BroadcastReceiver broadcastReceiver = null;
    /**
     * Stays null until the broadcast or the reflection lookup supplies it. A broadcast always
     * replaces it, while reflection fills it only if it is still null.
     */
    private static Map<String, String> presetConstants = null;
    private static List<String> presetVariates = null;
    private static List<String> presetFilters = null;
    private static SessionTimeStampUtil result;
    /**
     * Keeps "0" when no earlier timestamp was stored, as on a first launch.
     */
    private static String lastSessionTimeStamp = "0";

    private static long enterTime = 0;
    private static long exitTime = 0;
    private static long foregroundTime = 0;
    /**
     * Shared between config updates and background events. It is refilled from presetConstants on
     * each update and gets time_spent at each switch to the background.
     */
    private static Map<String, String> foregroundMap = new HashMap<String, String>();

    public static HippoConfigAnalytics getInstance() {
        if (hippoConfigAnalytics == null) {
            synchronized (HippoConfigAnalytics.class) {
                if (hippoConfigAnalytics == null) {
                    hippoConfigAnalytics = new HippoConfigAnalytics();
                }
            }
        }
        return hippoConfigAnalytics;
    }

    public static void init(Context context, String aliyunAppKey, String aliyunAppSecret, String application) {
        Logger.i("hippo_analytics_sdk_version_name:1.1.0, hippo_analytics_sdk_version_code:2");
        Application theApplication = ApplicationUtil.application();
        // A non-Activity context aborts init before anything is initialized or registered.
        if (context instanceof Activity) {
            mContext = context;
        } else {
            Logger.e("HippoConfigAnalytics init failed.Context is not Activity.");
            return;
        }
        if (aliyunAppKey == null || aliyunAppSecret == null) {
            Logger.e("HippoConfigAnalytics init failed. Aliyun's appKey or Aliyun's appSecret is null.");
            return;
        }
        // 阿里云数据统计初始化
        analytics.init(theApplication, mContext, aliyunAppKey, aliyunAppSecret, application);
        // 读取上次session时间戳
        result = SessionTimeStampHelper.read(context);
        // Read before the write below, so lastSessionTimeStamp holds the previous launch's value
        // rather than this one.
        if (result != null) {
            lastSessionTimeStamp = String.valueOf(result.getLastSessionTimeStamp());
        }
        // 写入本次session时间戳
        result = new SessionTimeStampUtil();
        // Stored in seconds, whereas the foreground times below are in milliseconds.
        result.setLastSessionTimeStamp(System.currentTimeMillis() / 1000);
        SessionTimeStampHelper.write(context, result);
        // 获取本地广播管理器
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        // 注册广播来接收远程配置参数
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Serializable serializableConstants = intent.getSerializableExtra("constants");
                // Constants are parsed as JSON from toString(); on a JSONException presetConstants
                // keeps its previous value, and that old value is still logged and used below.
                if (serializableConstants != null) {
                    try {
                        presetConstants = DataTypeConversionUtil.jsonObjectToHashMap(new JSONObject(serializableConstants.toString()));
                    } catch (JSONException jsonException) {
                        Logger.e("JSONObject error: " + jsonException.getMessage());
                    }
                    Logger.i("broadcastReceiver results：presetConstants: " + presetConstants);
                }
                Serializable serializableVariates = intent.getSerializableExtra("variates");
                if (serializableVariates != null) {
                    presetVariates = DataTypeConversionUtil.stringToArrayList(serializableVariates.toString());
                    Logger.i("broadcastReceiver results：presetVariates: " + presetVariates);
                }
                // Filters come as a String extra, while constants and variates are read as
                // Serializable.
                String filters = intent.getStringExtra("filters");
                if (filters != null) {
                    presetFilters = DataTypeConversionUtil.stringToArrayList(filters);
                    Logger.i("broadcastReceiver results：presetFilters: " + presetFilters);
                }
                // 把通过广播获取到的参数添加到前后台统计事件中，以及触发remote_config_updated事件
                if (presetConstants != null) {
                    // Clearing drops keys the new config lacks, and also removes time_spent until
                    // the next switch to the background.
                    foregroundMap.clear();
                    foregroundMap.putAll(presetConstants);
                    sendUpdateEvent();
                }
            }
        };
        // 在本地广播管理器上注册接收器
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("analyticsAction"));
        // 反射获取远程配置参数
        hpReflection();
        // 前后台统计
        sendSpentEvent(theApplication);
        Logger.d("HippoConfigAnalytics init succeeded.");
    }

    private static void sendSpentEvent(Application application) {
        // 前后台统计初始化
        ForegroundCallbacks.init(application);
        // Foreground entry stores a start time; background exit turns it into a duration and sends
        // it.
        ForegroundCallbacks.get().addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                Logger.d("当前程序切换到前台");
                enterTime = System.currentTimeMillis();
            }

            @Override
            public void onBecameBackground() {
                Logger.d("当前程序切换到后台");
                exitTime = System.currentTimeMillis();
                // Duration in ms, e.g. entering at 10000 and leaving at 25500 gives 15500. If no
                // foreground callback came first, enterTime is 0 and the result equals exitTime.
                foregroundTime = exitTime - enterTime;
                // 发送本次在前台停留的时长
                foregroundMap.put("time_spent", String.valueOf(foregroundTime));
                // Sends the shared foregroundMap itself, so the current constants travel with
                // time_spent.
                analytics.sendEvent("hp_remote_config_session", foregroundMap);
            }
        });
    }

    private static void sendUpdateEvent() {
        Map<String, String> updateMap = new HashMap<String, String>();
        // A fresh map keeps last_session_timestamp out of presetConstants and foregroundMap.
        updateMap.putAll(presetConstants);
        // 上次session时间戳
        updateMap.put("last_session_timestamp", lastSessionTimeStamp);
        // 发送触发remote_config_updated事件
        analytics.sendEvent("hp_remote_config_updated", updateMap);
    }

    /********************************数据统计部分代码***********************************/
    public static void sendEvent(String name) {
        sendEvent(name, null);
    }

    public static void sendEvent(String name, Map<String, String> addKeyValueMap) {
        // 将广播获取到的参数添加进用户自定义事件中
        Map<String, String> eventMap = new HashMap<String, String>();
        // Constants are put after the caller's values, so config wins on a shared key, e.g. caller
        // level=3 and constant level=5 sends 5.
        if (addKeyValueMap != null && addKeyValueMap.size() > 0) {
            eventMap.putAll(addKeyValueMap);
        }
        if (presetConstants != null) {
            eventMap.putAll(presetConstants);
        }
        // 过滤出需要发送的事件
        if (presetFilters != null && presetFilters.size() > 0) {
            // The event is sent once per matching entry, so a name listed twice in the filters is
            // sent twice.
            for (int i = 0; i < presetFilters.size(); i++) {
                if (name.equals(presetFilters.get(i))) {
                    analytics.sendEvent(name, eventMap);
                }
            }
        } else {
            // Missing or empty filters let every event through.
            analytics.sendEvent(name, eventMap);
        }
    }

    /*******************************原生反射获取远程配置参数代码************************/
    private static void hpReflection() {
        // Each field is filled only if still null, so values from a broadcast received earlier are
        // kept.
        if (presetConstants == null) {
            // 反射获取远程配置constants参数，若无值则为null
            if (Reflection.reflectConstants() != null) {
                try {
                    // If parsing throws, presetConstants stays null and the update event below is
                    // not sent.
                    presetConstants = DataTypeConversionUtil.jsonObjectToHashMap(new JSONObject(Reflection.reflectConstants()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.i("reflection results: presetConstants: " + presetConstants);
            }
        }

        if (presetVariates == null) {
            // 反射获取远程配置variates参数，若无值则为null
            if (Reflection.reflectVariates() != null) {
                presetVariates = DataTypeConversionUtil.stringToArrayList(Reflection.reflectVariates());
                Logger.i("reflection results: presetVariates: " + presetVariates);
            }
        }

        if (presetFilters == null) {
            // 反射获取远程配置filters参数，若无值则为null
            if (Reflection.reflectFilters() != null) {
                presetFilters = DataTypeConversionUtil.stringToArrayList(Reflection.reflectFilters());
                Logger.i("reflection results: presetFilters: " + presetFilters);
            }
        }
        // 把原生反射获取到的参数添加到前后台统计事件中，以及触发remote_config_updated事件
        if (presetConstants != null) {
            foregroundMap.clear();
            foregroundMap.putAll(presetConstants);
            sendUpdateEvent();
        }
    }

    public static void openDebugLog() {
        Logger.isDebug = true;
        Logger.d("HippoConfigAnalytics openDebugLog: succeeded");
    }

    public static void destroy() {
        // Only the context and the broadcast receiver are released; the config fields and the
        // foreground listener stay as they are.
        mContext = null;
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
        }
    }
}
