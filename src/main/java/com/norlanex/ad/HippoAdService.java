/*
 * Connects a Unity game activity to the HippoAdSdk. init sizes the native ad from the screen and
 * starts the SDK. On success it preloads reward, full-screen and native ads, then shows a splash.
 * The game's show and close calls store their scene string in the shared static sceneId. The SDK
 * then calls back into this object as its ads listener, and those callbacks report rewards and
 * events to JniService using the stored scene. The reward result depends on the video-complete
 * callback for the reward unit arriving before its close callback, with rewardVideoComplete
 * carrying the flag between them.
 */
package com.norlanex.ad;

import android.app.Application;
import android.util.DisplayMetrics;
import android.util.Log;

import com.sydedex.ads.api.HippoAdSdk;
import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.listener.IHippoSDKInitListener;
import com.sydedex.ads.style.NativeExpressStyle;
import com.norlanex.service.JniService;
import com.norlanex.xiuxian.UnityPlayerActivity;

/**
 * Hippo广告服务类
 */
public class HippoAdService implements IAdsListener {

    private static final String TAG = "HippoAdService";
    /**
     * Created lazily by getInstance, which init's success callback also uses to show the splash.
     */
    private static HippoAdService hippoAdService;

    private static String REWARD_VIDEO_ID = "YOUR_REWARD_VIDEO_ID";
    private static String FULL_SCREEN_VIDEO_ID = "YOUR_FULL_SCREEN_VIDEO_ID";
    private static String NATIVE_EXPRESS_ID = "YOUR_NATIVE_EXPRESS_ID";
    private static String SPLASH_ID = "YOUR_SPLASH_ID";

    private float ScreenHeight;
    /**
     * The 642 defaults hold until init replaces both values with ones scaled to the screen.
     */
    private int AdWidth = 642;
    private int AdHeight = 642;
    private UnityPlayerActivity activity;
    /**
     * Static and overwritten by every show or close call, so callbacks report the scene of the
     * latest request.
     */
    private static String sceneId;
    /**
     * Set by hippoAdsVideoComplete, then read and reset in hippoAdsClosed.
     */
    private boolean rewardVideoComplete;

    public static HippoAdService getInstance() {
        if (hippoAdService == null) {
            hippoAdService = new HippoAdService();
        }
        return hippoAdService;
    }

    public void initWithApplication(Application app) {}

    /**
     * 初始化广告SDK并预加载广告
     */
    public void init(UnityPlayerActivity activity) {
        this.activity = activity;

        DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();
        int devicesWidth = dm.widthPixels;
        ScreenHeight = dm.heightPixels;
        // Width is 900/1080 of the screen width, e.g. 1080 px gives 900 and 720 gives 600; height
        // is 0.714 of that, so 900 gives 642 after truncation.
        AdWidth = (int) (devicesWidth * 1.0 / 1080 * 900);
        AdHeight = (int) (AdWidth * 0.714);
        Log.e(TAG, devicesWidth + "@" + ScreenHeight);
        // Ads are only preloaded inside onSuccess, so on failure nothing is requested here.
        HippoAdSdk.init(this.activity, new IHippoSDKInitListener() {
            @Override
            public void onFailure(int code, String msg) {
                Log.e(TAG, "Init Hippo AD onFailure");
            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "Init Hippo AD onSuccess");
                HippoAdSdk.loadRewardVideoAds(REWARD_VIDEO_ID);
                HippoAdSdk.loadFullScreenVideoAds(FULL_SCREEN_VIDEO_ID);
                NativeExpressStyle nst = new NativeExpressStyle();
                nst.setRadius(20);
                HippoAdSdk.loadNativeExpressAd(NATIVE_EXPRESS_ID, AdWidth, AdHeight, nst);
                getInstance().showSplash();
                JniService.onEvent(20009);
            }
        });
        // Registered right after the init call, not inside the success callback.
        HippoAdSdk.setAdsListener(this);
    }

    /**
     * 播放激励短视频
     */
    public void showVideo(String unitId, String scene) {
        Log.e(TAG, "showVideo");
        sceneId = scene;
        // Debug builds skip the SDK entirely and grant the reward at once with result 1.
        if (JniService.isDebug) {
            JniService.onVideoAdReward(1, 1, sceneId);
            return;
        }
        JniService.onEvent(10003);
        if (HippoAdSdk.isLoaded(REWARD_VIDEO_ID)) {
            HippoAdSdk.showRewardVideoAds(REWARD_VIDEO_ID, activity);
        } else {
            // With no loaded ad, result 2 is reported immediately; this is the same code the close
            // callback uses for an unfinished video.
            JniService.onVideoAdReward(2, 1, sceneId);
        }
    }

    /**
     * 播放全屏短视频
     */
    public void showFullScreenVideo(String unitId, String scene) {
        Log.e(TAG, "showFullScreenVideo");
        sceneId = scene;
        if (JniService.isDebug) {
            return;
        }
        // When nothing is loaded, the call returns silently with no report to the game.
        if (HippoAdSdk.isLoaded(FULL_SCREEN_VIDEO_ID)) {
            HippoAdSdk.showFullScreenVideoAds(FULL_SCREEN_VIDEO_ID, activity);
        }
    }

    /**
     * 展示原生模板广告，x 为广告中心的纵向位置
     */
    public void showNativeExpress(String unitId, String scene, float x) {
        Log.e(TAG, "showNativeExpress");
        sceneId = scene;
        if (JniService.isDebug) {
            return;
        }
        // x is the vertical centre, so the top edge is x minus half the height, e.g. x=1200 with
        // AdHeight 642 gives 879; the left edge is 0.
        HippoAdSdk.setNativeExpressPosition(NATIVE_EXPRESS_ID, 0, (int) (x - AdHeight / 2.0));
        HippoAdSdk.showNativeExpressAd(NATIVE_EXPRESS_ID, activity);
    }

    /**
     * 隐藏原生模板广告
     */
    public void closeNativeExpress(String unitId, String scene) {
        Log.e(TAG, "closeNativeExpress");
        sceneId = scene;
        // Unlike the show methods, hiding is not skipped in debug builds.
        HippoAdSdk.hideNativeExpressAd();
    }

    /**
     * 展示开屏广告
     */
    public void showSplash() {
        Log.e(TAG, "showSplash");
        HippoAdSdk.loadAndShowSplashAd(SPLASH_ID);
        JniService.onEvent(20008);
    }

    @Override
    public void hippoAdsLoaded(String type, String id) {
        Log.e(TAG, "Hippo AD hippoAdsLoaded" + type + "|" + id);
    }

    @Override
    public void hippoAdsShown(String type, String id) {
        Log.e(TAG, "Hippo AD hippoAdsShown" + type + "|" + id);
        JniService.onEvent(10004, id);
    }

    @Override
    public void hippoAdsClicked(String type, String id) {
        Log.e(TAG, "Hippo AD hippoAdsClicked");
    }

    @Override
    public void hippoAdsClosed(String type, String unitId, String extra) {
        Log.e(TAG, "Hippo AD hippoAdsClosed" + type + "|" + unitId + "|" + extra);
        // Only a reward video reports, with the current sceneId: 1 once it played to the end, else 2.
        if (REWARD_VIDEO_ID.equals(unitId)) {
            JniService.onVideoAdReward(rewardVideoComplete ? 1 : 2, 1, sceneId);
            // Reset so the next reward ad starts as not completed.
            rewardVideoComplete = false;
        }
        JniService.onEvent(10005, unitId);
    }

    @Override
    public void hippoAdsVideoComplete(String type, String id, String extra) {
        Log.e(TAG, "Hippo AD hippoAdsVideoComplete" + type + "|" + id + "|" + extra);
        // The OR keeps the flag true once set; completions of other units leave it unchanged.
        rewardVideoComplete |= REWARD_VIDEO_ID.equals(id);
        JniService.onEvent(10006, id);
    }

    @Override
    public void hippoAdsError(String type, String id, int errCode, String errMsg) {
        Log.e(TAG, "Hippo AD hippoAdsError:" + type + "|" + id + "|" + errMsg);
        // Any ad error, whatever its type, reports result 2 with the current sceneId.
        JniService.onVideoAdReward(2, 1, sceneId);
    }

}
