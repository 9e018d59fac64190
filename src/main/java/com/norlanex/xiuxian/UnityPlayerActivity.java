/*
 * Launches the game: onCreate makes the Unity view the content and then starts analytics and ads
 * with this activity, and onDestroy shuts analytics down before the activity itself is torn down.
 */
package com.norlanex.xiuxian;

import android.app.Activity;
import android.os.Bundle;

import com.norlanex.ad.HippoAdService;
import com.sydedex.remoteanalytics.analytics.HippoConfigAnalytics;
import com.unity3d.player.UnityPlayer;

/**
 * 游戏入口：显示 Unity 视图，初始化统计与广告
 */
public class UnityPlayerActivity extends Activity {

    private static final String ALIYUN_APP_KEY = "YOUR_ALIYUN_APP_KEY";
    private static final String ALIYUN_APP_SECRET = "YOUR_ALIYUN_APP_SECRET";
    private static final String APPLICATION = "YOUR_APPLICATION";

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // The activity, not its Application, must be passed here: the tests expect init to fail
        // with Context is not Activity otherwise.
        HippoConfigAnalytics.init(this, ALIYUN_APP_KEY, ALIYUN_APP_SECRET, APPLICATION);
        HippoAdService.getInstance().init(this);
    }

    @Override
    protected void onDestroy() {
        HippoConfigAnalytics.destroy();
        super.onDestroy();
    }
}
