/*
 * Shared base for the Robolectric tests. Before each test it puts back the static state that
 * HippoConfigAnalytics, Logger, JniService and HippoRemoteConfig keep across tests. A test then
 * launches UnityPlayerActivity, runs queued main-thread work with idle, and reads what reached the
 * analytics SDK and the game from the lines logged under their tags.
 */
package com.norlanex.xiuxian;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.norlanex.service.JniService;
import com.sydedex.remoteanalytics.analytics.HippoConfigAnalytics;
import com.sydedex.remoteanalytics.util.Logger;
import com.sydedex.remoteconfig.HippoRemoteConfig;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as the launcher does, on a 1080 px wide screen; static state is reset for each test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public abstract class GameTest {
    protected ActivityController<UnityPlayerActivity> game;

    @Before
    public void resetStaticState() throws Exception {
        // These are private statics of HippoConfigAnalytics reached by reflection; if a field is
        // renamed, getDeclaredField throws and every test fails in setup.
        for (String name : new String[] {"presetConstants", "presetVariates", "presetFilters"}) {
            field(name).set(null, null);
        }
        // The tests expect this "0" to come out as last_session_timestamp=0 in the first update
        // event.
        field("lastSessionTimeStamp").set(null, "0");
        ((Map<?, ?>) field("foregroundMap").get(null)).clear();
        Logger.isDebug = false;
        JniService.isDebug = false;
        HippoRemoteConfig.constants = HippoRemoteConfig.filters = null;
    }

    @After
    public void closeGame() {
        // Tests that destroy the game themselves set game to null so it is not destroyed twice.
        if (game != null) {
            game.destroy();
        }
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field field = HippoConfigAnalytics.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    protected void start() {
        // setup runs create, start, postCreate, resume and visible; idle then runs what those
        // steps posted, such as the ad SDK's init success.
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void broadcast(String constants, String filters) {
        // LocalBroadcastManager delivers through the main looper, so idle is needed before the
        // receiver has run.
        Intent intent = new Intent("analyticsAction").putExtra("constants", constants).putExtra("filters", filters);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        idle();
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The events that reached the analytics SDK. */
    protected static List<String> sent() {
        return logs("MANAnalytics");
    }

    /** The last message that the game received. */
    protected static String toGame() {
        List<String> messages = logs("Unity");
        // With no message yet, get(-1) throws IndexOutOfBoundsException.
        return messages.get(messages.size() - 1);
    }
}
