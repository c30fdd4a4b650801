/*
 * Records tasks that failed the install history check in the day's cannot-play model, and answers
 * whether a task is already there.
 */
package com.belredex.xqll.business.tool;

import com.belredex.xqll.business.model.general.canNotPlayTaskRAMManage.DayCanNotPlayTaskManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

/**
 * 历史安装检测（HttpApiQueryDeviceIsSoftwareSync）不通过的任务：记入当天不能做的任务，带服务器给的原因
 */
public class TaskHistoryInstallTool extends ToolsObjectBase {

    public void addTask(String taskObjKey, String errorMessage) {
        DayCanNotPlayTaskManage manage = (DayCanNotPlayTaskManage) Factoray.getInstance().getModel(DayCanNotPlayTaskManage.objKey);
        // A null message is stored as an empty string. The model is written to file right away so
        // the entry persists.
        manage.addNowUserCanNotPlayTask(taskObjKey, errorMessage == null ? "" : errorMessage);
        manage.writeFile();
    }

    public boolean isInList(String taskObjKey) {
        DayCanNotPlayTaskManage manage = (DayCanNotPlayTaskManage) Factoray.getInstance().getModel(DayCanNotPlayTaskManage.objKey);
        return manage.isNoCanPlayTask(taskObjKey);
    }
}
