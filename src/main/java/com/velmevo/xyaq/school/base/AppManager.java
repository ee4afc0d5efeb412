/*
 * Keeps a process-wide stack of live activities so the app can finish them all at once and then
 * end its own process. BaseActivity pushes itself in onCreate and removes itself in onDestroy.
 */
package com.velmevo.xyaq.school.base;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Activity 栈管理
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束所有 Activity
     */
    public void killAllActivity() {
        // Iterates over a copy so that removals from activityStack during the loop cannot break
        // the iteration.
        for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 退出应用
     */
    public void AppExit(Context context) {
        killAllActivity();
        // Runs after every activity has been asked to finish, and the process ends without waiting
        // for their onDestroy calls.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
