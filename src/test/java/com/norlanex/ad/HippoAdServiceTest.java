/*
 * Runs HippoAdService inside the launched game and checks two outputs: the calls logged under the
 * ad SDK's tag and the last message the game received. HippoAdSdk fires each show's callbacks
 * before returning, so results are checked right after each call.
 */
package com.norlanex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norlanex.service.JniService;
import com.norlanex.xiuxian.GameTest;
import com.norlanex.xiuxian.UnityPlayerActivity;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HippoAdServiceTest extends GameTest {
    /**
     * This is the start of the line that UnityPlayer logs for each game message, so a full line is
     * this prefix plus, for example, 1|1|shop.
     */
    private static final String REWARD = "UnitySendMessage JniService.OnVideoAdReward ";
    private final HippoAdService ads = HippoAdService.getInstance();

    @Test
    public void startInitsTheSdkLoadsTheAdsAndShowsTheSplash() {
        start();
        // These loads run only after the SDK's init success, which HippoAdSdk posts to the main
        // looper; the idle in start lets it run.
        assertTrue(logs("HippoAdSdk").containsAll(List.of("load RewardVideo YOUR_REWARD_VIDEO_ID",
                "load FullScreenVideo YOUR_FULL_SCREEN_VIDEO_ID", "loadNativeExpressAd YOUR_NATIVE_EXPRESS_ID 900x642",
                "loadAndShowSplashAd YOUR_SPLASH_ID")));
        assertTrue(sent().containsAll(List.of("send 20009 {}", "send 20008 {}")));
    }

    @Test
    public void rewardVideoIsShownAndItsCallbacksReachTheGame() {
        start();
        ads.showVideo("unit", "shop");
        assertTrue(sent().containsAll(List.of("send 10004 {value=YOUR_REWARD_VIDEO_ID}",
                "send 10006 {value=YOUR_REWARD_VIDEO_ID}", "send 10005 {value=YOUR_REWARD_VIDEO_ID}")));
        assertEquals(REWARD + "1|1|shop", toGame());
        ads.showFullScreenVideo("unit", "level");
        // A native close must leave the game's last message unchanged. A second reward-video close
        // with no new completion is expected to send 2 with level, the scene of the latest show
        // call.
        ads.hippoAdsClosed("NativeExpress", "YOUR_NATIVE_EXPRESS_ID", "");
        assertEquals(REWARD + "1|1|shop", toGame());
        ads.hippoAdsClosed("RewardVideo", "YOUR_REWARD_VIDEO_ID", "");
        assertEquals(REWARD + "2|1|level", toGame());
    }

    @Test
    public void fullScreenVideoIsShownButNotInDebug() {
        start();
        ads.showFullScreenVideo("unit", "level");
        JniService.isDebug = true;
        ads.showFullScreenVideo("unit", "level");
        // The show lines are counted rather than looked up, so the call made in debug must add no
        // second one.
        assertEquals(1, Collections.frequency(logs("HippoAdSdk"), "show FullScreenVideo YOUR_FULL_SCREEN_VIDEO_ID"));
    }

    @Test
    public void nativeAdIsCentredOnXAndClosesInDebug() {
        start();
        ads.showNativeExpress("unit", "menu", 1000f);
        JniService.isDebug = true;
        // Closing still hides the native ad while debug is on.
        ads.closeNativeExpress("unit", "menu");
        assertTrue(logs("HippoAdSdk").containsAll(List.of("setNativeExpressPosition YOUR_NATIVE_EXPRESS_ID 0,679",
                "show NativeExpress YOUR_NATIVE_EXPRESS_ID", "hideNativeExpressAd")));
    }

    @Test
    public void notReadyAndErrorReportTwoAndDebugRewardsAtOnce() {
        // The activity is created but the looper is not idled, so the posted init success has not
        // run and nothing is loaded; both shows below are expected to fail with 2 and their own
        // scene.
        game = Robolectric.buildActivity(UnityPlayerActivity.class).create();
        ads.showVideo("unit", "early");
        assertEquals(REWARD + "2|1|early", toGame());
        ads.showNativeExpress("unit", "menu", 500f);
        assertEquals(REWARD + "2|1|menu", toGame());
        idle();
        JniService.isDebug = true;
        // In debug the reward is sent at once with 1, and the SDK's show is never called.
        ads.showVideo("unit", "debug");
        assertEquals(REWARD + "1|1|debug", toGame());
        assertFalse(logs("HippoAdSdk").contains("show RewardVideo YOUR_REWARD_VIDEO_ID"));
    }
}
