/*
 * Tracks the task whose detail page is open and the phase selected on each type's detail page. The
 * open task is kept in the LastTaskOpenRecord model and looked up through AllTaskExecuteManage
 * each time it is read. The selected phases are fields of this tool. Setting a task clears all
 * three phases, so a phase picked for one task never carries over to another.
 */
package com.belredex.xqll.business.tool;

import com.belredex.xqll.business.model.LastTaskOpenRecord;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.AllTaskExecuteManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

/**
 * 详情页打开记录：当前打开的任务（记在LastTaskOpenRecord里，由TaskOpenHelperTool打开详情页时写入）
 * 以及各类型详情页当前选中的阶段
 */
public class TaskFallPageOpenRecords extends ToolsObjectBase {
    public static final String objKey = "TaskFallPageOpenRecords";

    protected String auditPhaseObjKey = "";
    protected String appprogramPhaseObjKey = "";
    protected String gamePhaseObjKey = "";

    /**
     * 当前打开的任务；没有记录或任务已不在任务列表里时为null
     */
    public TaskBase getTaskBase() {
        LastTaskOpenRecord record = (LastTaskOpenRecord) Factoray.getInstance().getModel(LastTaskOpenRecord.objKey);
        // Null is returned unless the record exists, its SDK page flag is set and a task key is
        // stored. Only then is the task manager asked.
        if (record == null || !record.isSdkLastPage() || SystemTool.isEmpty(record.getLastTaskObjKey())) {
            return null;
        }
        AllTaskExecuteManage allTaskExecuteManage = (AllTaskExecuteManage) Factoray.getInstance().getModel("AllTaskExecuteManage");
        return allTaskExecuteManage.getTaskObj(record.getLastTaskObjKey());
    }

    /**
     * 记录打开的任务（null为清除），各类型选中的阶段回到空
     */
    public void setTaskBase(TaskBase taskBase) {
        LastTaskOpenRecord record = (LastTaskOpenRecord) Factoray.getInstance().getModel(LastTaskOpenRecord.objKey);
        // Passing null clears the stored open task.
        record.setSdkPage(taskBase);
        // The phases are cleared on every call, including a call with null.
        auditPhaseObjKey = "";
        appprogramPhaseObjKey = "";
        gamePhaseObjKey = "";
    }

    public String getAuditPhaseObjKey() {
        return auditPhaseObjKey;
    }

    public void setAuditPhaseObjKey(String auditPhaseObjKey) {
        // A null phase key is stored as an empty string; the other two phase setters do the same.
        this.auditPhaseObjKey = auditPhaseObjKey == null ? "" : auditPhaseObjKey;
    }

    public String getAppprogramPhaseObjKey() {
        return appprogramPhaseObjKey;
    }

    public void setAppprogramPhaseObjKey(String appprogramPhaseObjKey) {
        this.appprogramPhaseObjKey = appprogramPhaseObjKey == null ? "" : appprogramPhaseObjKey;
    }

    public String getGamePhaseObjKey() {
        return gamePhaseObjKey;
    }

    public void setGamePhaseObjKey(String gamePhaseObjKey) {
        this.gamePhaseObjKey = gamePhaseObjKey == null ? "" : gamePhaseObjKey;
    }
}
