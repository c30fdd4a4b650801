/*
 * Plain holder that the host project fills and hands to MainEnter.start, which copies each value
 * into framework tools: an application context, an activity, a Class, an advertising id (oaid) and
 * an app version string. Setters store exactly what they are given with no checks, so any value
 * never set reads back as null.
 */
package com.frame.abs;

import android.app.Activity;
import android.content.Context;

//该类负责承接从外部（主工程）获取初始所需数据
public class AppParam {

    public void setContent(Context pApplication)
    {
        m_applicationContext = pApplication;
    }

    public Context getContent()
    {
        return m_applicationContext;
    }
    private Context m_applicationContext;

    public void setActivity(Activity pActivity)
    {
        m_activity = pActivity;
    }

    public Activity getActivity()
    {
        return m_activity;
    }
    private Activity m_activity;


    public void setClassName(Class pClassName)
    {
        className = pClassName;
    }

    public Class getClassName()
    {
        return className;
    }
    protected Class className;

    protected String oaid;

    protected  String apkVersion;

    public String getApkVersion() {
        return apkVersion;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
