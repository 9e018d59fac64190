/*
 * Counts started activities to tell listeners when the app as a whole enters or leaves the
 * foreground; only the step from 0 to 1 and the step from 1 to 0 notify anyone. init creates the
 * one shared instance and registers it with the Application, and get returns it, or null before
 * init. Listeners sit in a copy-on-write list, so adding one while a notification loop runs is
 * allowed.
 */
package com.sydedex.remoteanalytics.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 前后台切换监听：第一个Activity启动时进入前台，最后一个停止时进入后台
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static ForegroundCallbacks instance;

    private final Application application;
    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    private int startedActivities = 0;

    private ForegroundCallbacks(Application application) {
        this.application = application;
    }

    /**
     * Registers once for each Application; a process has one.
     */
    public static ForegroundCallbacks init(Application application) {
        // A different Application gets a fresh instance whose count starts at 0; the same
        // Application gets the existing one back without a second registration.
        if (instance == null || instance.application != application) {
            instance = new ForegroundCallbacks(application);
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static ForegroundCallbacks get() {
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The old value is compared: A starts (0 to 1, foreground), B starts (1 to 2), A stops (2
        // to 1), B stops (1 to 0, background).
        if (startedActivities++ == 0) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0) {
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
