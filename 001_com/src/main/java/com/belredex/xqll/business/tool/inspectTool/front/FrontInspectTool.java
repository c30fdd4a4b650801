/*
 * Runs the pre-start check for a task and returns a FrontResult. A null task or an app that is not
 * installed leaves all flags false. An app found in the SDK install record, or whose installer
 * package equals this application's package, gets joinRePlay. Any other installed app gets both
 * unload and filtration.
 */
package com.belredex.xqll.business.tool.inspectTool.front;

import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.inspectTool.EnvironmentConditionBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.FrameKeyDefine;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.frame.iteration.tools.softInfoTool.InstallationSourceTool;

/**
 * 开始任务前的检测（前置检测）：任务的应用已装时，经本平台（本应用或SDK安装记录）安装的可加入重玩，
 * 其他来源安装的要先卸载，且不在列表里显示
 */
public class FrontInspectTool extends ToolsObjectBase {
    protected EnvironmentConditionBase condition = new EnvironmentConditionBase();

    public FrontResult getFrontResultObj(TaskBase taskObj) {
        FrontResult result = new FrontResult();
        // A null task returns a fresh result with every flag false, the same as an app that is not
        // installed.
        if (taskObj == null || !condition.isInstall(taskObj)) {
            return result;
        }
        // The SDK install record is checked first. The installer-source lookup runs only when that
        // check fails.
        if (condition.isInstallBySdk(taskObj) || isSourceSelf(taskObj.getAppPackageName())) {
            result.setJoinRePlay(true);
            return result;
        }
        result.setUnload(true);
        result.setFiltration(true);
        return result;
    }

    protected boolean isSourceSelf(String packageName) {
        InstallationSourceTool tool = (InstallationSourceTool) Factoray.getInstance().getTool(FrameKeyDefine.InstallationSourceTool);
        String source = tool.getInstallationPackageName(EnvironmentTool.getInstance().getApplicationContext(), packageName);
        // Compares the package that installed the app with this application's own package, and
        // treats an empty source as not self. Example: if another store's package installed the
        // app, this returns false, so the task is unloaded and filtered.
        return !SystemTool.isEmpty(source) && source.equals(EnvironmentTool.getInstance().getApplicationContext().getPackageName());
    }
}
