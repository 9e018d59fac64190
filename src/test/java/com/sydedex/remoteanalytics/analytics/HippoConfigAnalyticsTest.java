/*
 * Exercises HippoConfigAnalytics through the launched game and reads each outcome from the
 * analytics SDK's log, where properties print sorted by key. It covers the time stamp stored at
 * start, the update event sent when config arrives by broadcast or is found at init, and how
 * constants join later events and filters choose them. It also covers the time spent on leaving
 * and the silence after destroy or a refused init.
 */
package com.sydedex.remoteanalytics.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norlanex.service.JniService;
import com.norlanex.xiuxian.GameTest;
import com.sydedex.remoteanalytics.util.SessionTimeStampHelper;
import com.sydedex.remoteconfig.HippoRemoteConfig;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HippoConfigAnalyticsTest extends GameTest {

    @Test
    public void initStoresTheStartAndTheNextUpdateCarriesTheOneBefore() {
        start();
        long firstStart = SessionTimeStampHelper.read(game.get()).getLastSessionTimeStamp();
        // The stored value is in seconds; the delta of 1 covers a second turning over between init
        // and this check.
        assertEquals(System.currentTimeMillis() / 1000, firstStart, 1);
        broadcast("{\"group\":\"b\"}", null);
        // On the first run the update carries the 0 that GameTest set, not the start just stored.
        assertTrue(sent().contains("send hp_remote_config_updated {group=b, last_session_timestamp=0}"));
        game.destroy();
        start();
        broadcast("{\"group\":\"c\"}", null);
        // After a restart the update carries the start stored by the earlier run.
        assertTrue(sent().contains("send hp_remote_config_updated {group=c, last_session_timestamp=" + firstStart + "}"));
    }

    @Test
    public void broadcastConstantsJoinEventsAndFiltersPickThem() {
        start();
        broadcast("{\"group\":\"b\"}", "[level_up, pay]");
        // The config's group=b is expected to override the caller's group while gold is kept;
        // other is not in the filter and sends nothing.
        HippoConfigAnalytics.sendEvent("level_up", Map.of("group", "caller", "gold", "5"));
        HippoConfigAnalytics.sendEvent("other");
        // A broadcast without constants keeps group=b, as the second update shows, and its filter
        // of pay now drops level_up.
        broadcast(null, "[\"pay\"]");
        HippoConfigAnalytics.sendEvent("level_up");
        HippoConfigAnalytics.sendEvent("pay");
        List<String> sent = sent();
        assertEquals(List.of("send hp_remote_config_updated {group=b, last_session_timestamp=0}",
                "send level_up {gold=5, group=b}", "send hp_remote_config_updated {group=b, last_session_timestamp=0}",
                "send pay {group=b}"), sent.subList(sent.size() - 4, sent.size()));
    }

    @Test
    public void configHeldByTheRemoteConfigModuleIsReadAtInit() {
        // These are set before start, so init finds them by reflection and sends the update
        // without a broadcast; event 10003 is outside the filter and sends nothing.
        HippoRemoteConfig.constants = "{\"group\":\"r\"}";
        HippoRemoteConfig.filters = "[\"pay\"]";
        start();
        JniService.onEvent(10003);
        HippoConfigAnalytics.sendEvent("pay");
        List<String> sent = sent();
        assertEquals(List.of("send hp_remote_config_updated {group=r, last_session_timestamp=0}", "send pay {group=r}"),
                sent.subList(sent.size() - 2, sent.size()));
    }

    @Test
    public void leavingTheAppSendsTheTimeSpent() throws InterruptedException {
        HippoRemoteConfig.constants = "{\"group\":\"r\"}";
        long before = System.currentTimeMillis();
        start();
        Thread.sleep(50);
        game.pause().stop();
        long elapsed = System.currentTimeMillis() - before;
        String session = sent().get(sent().size() - 1);
        assertTrue(session, session.startsWith("send hp_remote_config_session {group=r, time_spent="));
        // Stripping non-digits leaves only time_spent's digits because group=r has none; the value
        // must be at least the 50 ms slept and at most the milliseconds measured around it.
        long spent = Long.parseLong(session.replaceAll("\\D", ""));
        assertTrue(spent >= 50 && spent <= elapsed);
    }

    @Test
    public void gameAndJniEventsGoOutAndDestroyStopsTheReceiver() {
        HippoConfigAnalytics.openDebugLog();
        start();
        JniService.onEvent(10004, "unit");
        HippoConfigAnalytics.sendEvent("plain");
        assertTrue(sent().containsAll(List.of("send 10004 {value=unit}", "send plain {}")));
        // Logger writes info lines only while isDebug is true, so this line depends on
        // openDebugLog having set it.
        assertTrue(logs("HippoConfigAnalytics").contains("HippoConfigAnalytics init succeeded."));
        game.destroy();
        game = null;
        broadcast("{\"group\":\"late\"}", null);
        assertTrue(sent().stream().noneMatch(event -> event.contains("late")));
    }

    @Test
    public void initNeedsAnActivityAndKeys() {
        // An Application is refused as not an Activity and a null appKey is refused too; neither
        // leaves a receiver, so the broadcast below sends nothing.
        HippoConfigAnalytics.init(RuntimeEnvironment.getApplication(), "key", "secret", "app");
        HippoConfigAnalytics.init(Robolectric.buildActivity(Activity.class).get(), null, "secret", "app");
        broadcast("{\"group\":\"b\"}", null);
        assertEquals(List.of("HippoConfigAnalytics init failed.Context is not Activity.",
                "HippoConfigAnalytics init failed. Aliyun's appKey or Aliyun's appSecret is null."),
                logs("HippoConfigAnalytics"));
        assertEquals(List.of(), sent());
    }
}
