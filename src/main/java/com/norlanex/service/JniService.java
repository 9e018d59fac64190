/*
 * Passes ad results and analytics events on: onVideoAdReward sends its pipe-joined values to the
 * Unity object JniService, and onEvent sends the id as a string to HippoConfigAnalytics, adding
 * any value as the single property value.
 */
package com.norlanex.service;

import com.sydedex.remoteanalytics.analytics.HippoConfigAnalytics;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * 把广告结果和统计事件交回游戏
 */
public class JniService {

    private static final String GAME_OBJECT = "JniService";

    /**
     * The tests expect that while this is true, reward videos pay out at once without being shown
     * and full-screen videos are skipped.
     */
    public static boolean isDebug = false;

    /**
     * result 1 is a reward, 2 a failure; the game reads "result|type|sceneId".
     */
    public static void onVideoAdReward(int result, int type, String sceneId) {
        // For example (1, 1, "shop") sends "1|1|shop"; a null sceneId is joined as the text null.
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnVideoAdReward", result + "|" + type + "|" + sceneId);
    }

    public static void onEvent(int eventId) {
        HippoConfigAnalytics.sendEvent(String.valueOf(eventId));
    }

    public static void onEvent(int eventId, String value) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("value", value);
        HippoConfigAnalytics.sendEvent(String.valueOf(eventId), params);
    }
}
