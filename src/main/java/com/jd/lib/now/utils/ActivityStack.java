package com.jd.lib.now.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's own record of the screens it opened, newest on top.
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final Stack<Activity> activities = new Stack<Activity>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.push(activity);
    }

    /**
     * Finishes the newest screen that is still open; screens already closed are dropped on the way.
     */
    public void popTop() {
        while (!activities.isEmpty()) {
            Activity top = activities.pop();
            if (!top.isFinishing() && !top.isDestroyed()) {
                top.finish();
                return;
            }
        }
    }

    public int size() {
        return activities.size();
    }
}
