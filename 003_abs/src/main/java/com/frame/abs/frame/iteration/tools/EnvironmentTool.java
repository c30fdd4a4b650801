/*
 * A process-wide singleton that other code queries for the application context, the current
 * activity, the display metrics and the app's files subdirectories. Setting the application
 * context also hooks a lifecycle recorder. From then on, the live-activity list is kept both by
 * explicit setActivity calls and by creation and destruction callbacks. Screen values come from
 * the current activity when one is set, otherwise from the application context.
 */
package com.frame.abs.frame.iteration.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.frame.abs.frame.base.ToolsObjectBase;

import java.io.File;
import java.util.ArrayList;

/**
 * 运行环境：应用上下文、当前Activity、打开的Activity列表、资源目录和屏幕尺寸。
 * 目录与壳工程的EnvironmentTool相同（filesDir/official、filesDir/temp），壳把数据文件拷贝到那里。
 */
public class EnvironmentTool extends ToolsObjectBase {
    /**
     * Created lazily by getInstance; because the getter is synchronized, two threads can't create
     * separate instances.
     */
    private static EnvironmentTool environmentTool = null;
    private Context applicationContext = null;
    private Activity activity = null;
    private Class className = null;
    /** 当前存活的Activity（按创建顺序） */
    private final ArrayList<Activity> activitys = new ArrayList<>();
    private Application registeredApp = null;

    public static synchronized EnvironmentTool getInstance() {
        if (environmentTool == null) {
            environmentTool = new EnvironmentTool();
        }
        return environmentTool;
    }

    public void setApplicationContext(Context context) {
        this.applicationContext = context;
        Context app = context == null ? null : context.getApplicationContext();
        // Comparing with registeredApp stops repeated calls with the same application from
        // stacking duplicate recorders; a different Application object gets its own recorder.
        if (app instanceof Application && app != registeredApp) {
            registeredApp = (Application) app;
            registeredApp.registerActivityLifecycleCallbacks(new ActivityRecorder());
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        // The contains check avoids a duplicate when the recorder has already added this activity.
        // Entries leave the list only through the recorder's destroy callback.
        if (activity != null && !activitys.contains(activity)) {
            activitys.add(activity);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /** 当前存活的Activity列表 */
    public ArrayList<Activity> getActivitys() {
        // A new list is returned, so changes made by the caller don't reach the recorded list.
        return new ArrayList<>(activitys);
    }

    public void setClassName(Class className) {
        this.className = className;
    }

    public Class getClassName() {
        return className;
    }

    /** 正式资源目录，assets/init下的文件由壳拷贝到这里 */
    public String getOfficialDir() {
        return makeDir("official");
    }

    /** 临时目录 */
    public String getTempDir() {
        return makeDir("temp");
    }

    public int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * getMetrics().density + 0.5f);
    }

    public float px2dp(float px) {
        // No rounding on the way back: 28 px at density 2.75 gives about 10.18 dp.
        return px / getMetrics().density;
    }

    public int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getMetrics().heightPixels;
    }

    private DisplayMetrics getMetrics() {
        Context context = activity != null ? activity : applicationContext;
        return context.getResources().getDisplayMetrics();
    }

    private String makeDir(String name) {
        // The subdirectory is created under the app's internal files directory on each call.
        // mkdirs leaves an existing directory alone, so repeated calls return the same path.
        File dir = new File(applicationContext.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** 记录Activity的创建与销毁 */
    private class ActivityRecorder implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            // Activities created before setApplicationContext registered the recorder are captured
            // only if setActivity is called for them.
            if (!activitys.contains(a)) {
                activitys.add(a);
            }
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            // Removing on destroy keeps finished activities out of the list; the remaining
            // callbacks are left empty.
            activitys.remove(a);
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }
    }
}
