/*
 * Base for third-party SDK tools. Subclasses override initSdk and openDetail. They share helpers
 * that read the SDK config model, the current Activity and Application from EnvironmentTool, the
 * logged-in user id and the app's log switch. Both base hooks are empty, so a tool with nothing to
 * initialise or open needs no override.
 */
package com.frame.abs.frame.iteration.tools.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.frame.abs.business.model.localFileModel.SdkConfig;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.SystemTool;

/**
 * 第三方任务墙/广告SDK工具基类：启动时SdkInitHandle调initSdk，打开列表时调openDetail。
 * sdkConfig是本地配置sdkconfig.json（各SDK的appId、appKey）。
 */
public class SdkBase extends ToolsObjectBase {
    protected SdkConfig sdkConfig;

    public SdkBase() {
        // Read once when the tool is constructed, so the config model must already be registered
        // with Factoray by then.
        sdkConfig = (SdkConfig) Factoray.getInstance().getModel(SdkConfig.objKey);
    }

    /** 初始化SDK；没有SDK要初始化的工具什么也不做 */
    public void initSdk() {
    }

    /** 打开SDK的列表（详情）页 */
    public void openDetail() {
    }

    public Activity getActivity() {
        return EnvironmentTool.getInstance().getActivity();
    }

    public Application getApplication() {
        Context context = EnvironmentTool.getInstance().getApplicationContext();
        // Falls back to the current Activity's application context when EnvironmentTool has none.
        if (context == null && getActivity() != null) {
            context = getActivity().getApplicationContext();
        }
        // If neither source gives an Application, the instanceof check returns null instead of
        // throwing on a bad cast.
        return context instanceof Application ? (Application) context : null;
    }

    /** 当前登录用户的id */
    public String getUserId() {
        PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        // A missing PersonInfoRecord model gives an empty string instead of null.
        return personInfoRecord == null ? "" : personInfoRecord.getUserId();
    }

    /** SDK日志开关跟随应用日志开关 */
    public boolean isOpenLog() {
        return SystemTool.isIsOpenLog();
    }
}
