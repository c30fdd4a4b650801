/*
 * Process-wide holder of the application Context and the current Activity, plus helpers built on
 * the Context. Other tools reach both through getInstance instead of passing them around. The
 * Context must be set before any directory or dp2px call, because those read it without a null
 * check.
 */
package com.frame.appTest.frame.iteration.tools;

import android.app.Activity;
import android.content.Context;

import com.frame.appTest.frame.base.ToolsObjectBase;

import java.io.File;

/**
 * 运行环境：应用上下文、当前Activity和资源目录
 */
public class EnvironmentTool extends ToolsObjectBase {
    private static EnvironmentTool environmentTool = null;
    /**
     * Must be set, through setApplicationContext, before getOfficialDir, getTempDir or dp2px are
     * used, or they fail on a null reference.
     */
    private Context applicationContext = null;
    private Activity activity = null;

    public static synchronized EnvironmentTool getInstance() {
        if (environmentTool == null) {
            environmentTool = new EnvironmentTool();
        }
        return environmentTool;
    }

    public void setApplicationContext(Context context) {
        this.applicationContext = context;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * MainActivity sets this in onCreate and again in every onResume.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * 正式资源目录，assets/init下的文件拷贝到这里
     */
    public String getOfficialDir() {
        return makeDir("official");
    }

    public String getTempDir() {
        return makeDir("temp");
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, cast to 28.
     */
    public int dp2px(float dp) {
        return (int) (dp * applicationContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Under the app's internal files directory; the result of mkdirs is ignored, so the path is
     * returned even if the directory could not be made.
     */
    private String makeDir(String name) {
        File dir = new File(applicationContext.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
