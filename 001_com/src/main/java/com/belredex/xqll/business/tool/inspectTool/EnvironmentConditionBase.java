/*
 * Two installation checks on a task's app package: whether the package is installed on the device,
 * and whether the install record model lists it as installed through this SDK.
 */
package com.belredex.xqll.business.tool.inspectTool;

import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.installRecordManage.InstallRecordManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

/**
 * 任务环境检测条件的基类：任务的应用是否已装、是否经本SDK安装（安装记录）
 */
public class EnvironmentConditionBase {

    public EnvironmentConditionBase() {
    }

    /**
     * 任务的应用是否已安装（没有包名的任务按未安装）
     */
    public boolean isInstall(TaskBase taskObj) {
        String packageName = taskObj.getAppPackageName();
        // An empty package name short-circuits to false before the system is asked.
        return !SystemTool.isEmpty(packageName) && SystemTool.isInstall(packageName);
    }

    /**
     * 应用是否由本SDK的任务下载安装
     */
    public boolean isInstallBySdk(TaskBase taskObj) {
        InstallRecordManage record = (InstallRecordManage) Factoray.getInstance().getModel(InstallRecordManage.objKey);
        // A missing InstallRecordManage model counts as not installed by the SDK.
        return record != null && record.isHavePackageName(taskObj.getAppPackageName());
    }
}
