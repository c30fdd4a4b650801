/*
 * Finds the first app from the NoPassSoftInfoManage list that is installed on the phone, and
 * exposes its name or package name. The scan is skipped, giving no app, when the SoftInfo tool
 * says anti-cheating is off. If that tool is missing from the registry, the scan still runs.
 */
package com.belredex.xqll.business.tool;

import com.belredex.xqll.business.model.SoftInfo;
import com.belredex.xqll.business.model.appInfo.AppInfo;
import com.belredex.xqll.business.model.appInfo.NoPassSoftInfoManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

/**
 * 防作弊：手机上装了黑名单（NoPassSoftInfoManage，防作弊同步下载）里的应用时不让做任务。
 * SoftInfo关闭防作弊时不检测
 */
public class TaskAntiCheatingTool extends ToolsObjectBase {

    /**
     * 第一个已安装的黑名单应用，没有时null
     */
    protected AppInfo getNoPassApp() {
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfoTool");
        if (softInfo != null && !softInfo.isOpenAntiCheating()) {
            return null;
        }
        NoPassSoftInfoManage manage = (NoPassSoftInfoManage) Factoray.getInstance().getModel(NoPassSoftInfoManage.objKey);
        for (AppInfo app : manage.getSoftInfoList()) {
            // Entries with an empty package name are skipped. When several listed apps are
            // installed, the list order decides which one is reported.
            if (!SystemTool.isEmpty(app.getPackageName()) && SystemTool.isInstall(app.getPackageName())) {
                return app;
            }
        }
        return null;
    }

    /**
     * 已安装的黑名单应用的名称，没有时空串
     */
    public String getNoPassAppName() {
        AppInfo app = getNoPassApp();
        return app == null ? "" : app.getSoftwareName();
    }

    /**
     * 已安装的黑名单应用的包名，没有时空串
     */
    public String getNoPassPackageName() {
        AppInfo app = getNoPassApp();
        return app == null ? "" : app.getPackageName();
    }
}
