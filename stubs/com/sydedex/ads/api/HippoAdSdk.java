/*
 * Stand-in for the Hippo ad SDK (an ad service, not rebuilt): it logs each call and answers
 * through the listeners as the SDK would. Nothing is drawn.
 */
package com.sydedex.ads.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.listener.IHippoSDKInitListener;
import com.sydedex.ads.style.NativeExpressStyle;

import java.util.HashSet;
import java.util.Set;

/**
 * Answers listeners at once, except init's onSuccess, which is posted to the main looper; every
 * load succeeds and ids stay in one static set, so setAdsListener must come first.
 */
public class HippoAdSdk {
    private static final String TAG = "HippoAdSdk";
    private static final Set<String> loaded = new HashSet<String>();
    private static IAdsListener adsListener;

    public static void init(Activity activity, final IHippoSDKInitListener listener) {
        Log.i(TAG, "init " + activity.getClass().getSimpleName());
        loaded.clear();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public static void setAdsListener(IAdsListener listener) {
        Log.i(TAG, "setAdsListener " + listener.getClass().getSimpleName());
        adsListener = listener;
    }

    public static void loadRewardVideoAds(String id) {
        load("RewardVideo", id);
    }

    public static void loadFullScreenVideoAds(String id) {
        load("FullScreenVideo", id);
    }

    public static void loadNativeExpressAd(String id, int width, int height, NativeExpressStyle style) {
        Log.i(TAG, "loadNativeExpressAd " + id + " " + width + "x" + height);
        load("NativeExpress", id);
    }

    private static void load(String type, String id) {
        Log.i(TAG, "load " + type + " " + id);
        loaded.add(id);
        adsListener.hippoAdsLoaded(type, id);
    }

    public static boolean isLoaded(String id) {
        Log.i(TAG, "isLoaded " + id + " " + loaded.contains(id));
        return loaded.contains(id);
    }

    public static void showRewardVideoAds(String id, Activity activity) {
        showVideo("RewardVideo", id);
    }

    public static void showFullScreenVideoAds(String id, Activity activity) {
        showVideo("FullScreenVideo", id);
    }

    private static void showVideo(String type, String id) {
        // A shown video reports complete then closed at once, and its id stays loaded.
        if (show(type, id)) {
            adsListener.hippoAdsVideoComplete(type, id, "");
            adsListener.hippoAdsClosed(type, id, "");
        }
    }

    private static boolean show(String type, String id) {
        Log.i(TAG, "show " + type + " " + id);
        if (!loaded.contains(id)) {
            adsListener.hippoAdsError(type, id, -1, "not loaded");
            return false;
        }
        adsListener.hippoAdsShown(type, id);
        return true;
    }

    public static void setNativeExpressPosition(String id, int left, int top) {
        Log.i(TAG, "setNativeExpressPosition " + id + " " + left + "," + top);
    }

    public static void showNativeExpressAd(String id, Activity activity) {
        show("NativeExpress", id);
    }

    public static void hideNativeExpressAd() {
        Log.i(TAG, "hideNativeExpressAd");
    }

    public static void loadAndShowSplashAd(String id) {
        Log.i(TAG, "loadAndShowSplashAd " + id);
        adsListener.hippoAdsShown("Splash", id);
        adsListener.hippoAdsClosed("Splash", id, "");
    }
}
