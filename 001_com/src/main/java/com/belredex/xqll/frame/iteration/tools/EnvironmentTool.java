/*
 * Process-wide singleton that holds the Application, the application context and the current
 * Activity, and resolves SDK directories under the app's internal files directory. The application
 * context comes from setApplicationContext or, failing that, from the first Activity set. The
 * directory and unit helpers need it to be non-null by the time they are called.
 */
package com.belredex.xqll.frame.iteration.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.io.File;

/**
 * SDK的运行环境：Application、应用上下文、当前Activity和SDK的资源目录（files/belreDex，临时文件在其下UseTempFile）
 */
public class EnvironmentTool extends ToolsObjectBase {
    private static EnvironmentTool environmentTool = null;
    private Application m_application = null;
    private Context applicationContext = null;
    private Activity activity = null;

    public static synchronized EnvironmentTool getInstance() {
        if (environmentTool == null) {
            environmentTool = new EnvironmentTool();
        }
        return environmentTool;
    }

    public void setM_application(Application application) {
        this.m_application = application;
    }

    public void setApplicationContext(Context context) {
        // Keeps the application context rather than the given one, so passing an Activity does not
        // hold that Activity here.
        this.applicationContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * 没有设置时用当前Activity的应用上下文
     */
    public Context getApplicationContext() {
        if (applicationContext == null && activity != null) {
            applicationContext = activity.getApplicationContext();
        }
        return applicationContext;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        // An Activity supplies the application context only while none is set; later Activities
        // leave it unchanged.
        if (applicationContext == null && activity != null) {
            applicationContext = activity.getApplicationContext();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * SDK的正式资源目录，assets/init下SDK的文件（v19）由AssetsCopyTool拷贝到这里
     */
    public String getOfficialDir() {
        return makeDir("belreDex");
    }

    public String getTempDir() {
        return makeDir("belreDex/UseTempFile");
    }

    public int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28 px.
        return (int) (dp * getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public int px2dp(float px) {
        return (int) (px / getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private String makeDir(String name) {
        // The result of mkdirs is not checked and the path is returned either way; each call
        // recreates the directory if it was removed.
        File dir = new File(getApplicationContext().getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
