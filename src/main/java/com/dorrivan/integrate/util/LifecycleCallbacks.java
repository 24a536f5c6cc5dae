/*
 * Keeps a list of the app's live activities in creation order, fed by the Application lifecycle
 * callbacks. init must run with the Application before getInstance returns anything but null.
 * After that, onActivityCreated appends, onActivityDestroyed removes, and getTopActivity and
 * closeAllActivity read the list.
 */
package com.dorrivan.integrate.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于记录当前打开的Activity
 *
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Stays null until init; a second init call is ignored, so the callbacks are registered once.
     */
    public static LifecycleCallbacks mInstance;
    /**
     * Ordered by onActivityCreated, so an activity created again after being destroyed goes to the
     * end.
     */
    List<Activity> mActivitys = new ArrayList<Activity>();

    private LifecycleCallbacks() {

    }

    public static void init(Application app) {
        if (mInstance == null) {
            mInstance = new LifecycleCallbacks();
            app.registerActivityLifecycleCallbacks(mInstance);
        }
    }

    public static LifecycleCallbacks getInstance() {
        return mInstance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (mActivitys != null) {
            mActivitys.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if ((null != activity || !mActivitys.isEmpty() ) && mActivitys.contains(activity)) {
            mActivitys.remove(activity);
        }
    }

    /**
     * finish() only asks each activity to close; entries leave the list later, as each
     * onActivityDestroyed arrives.
     */
    public void closeAllActivity() {
        if (mActivitys != null) {
            for (Activity activity : mActivitys) {
                activity.finish();
            }
        }
    }

    /**
     * Returns the most recently created activity still alive, which need not be the one in the
     * foreground, since resume and pause are not tracked; returns null when the list is empty.
     */
    public Activity getTopActivity() {
        return (mActivitys != null && !mActivitys.isEmpty()) ? mActivitys.get(mActivitys.size() - 1) : null;
    }
}
