/*
 * Models one phase of an audit task and the steps under it. creatData is the entry point. It
 * copies the phase's text fields through jsonToObj, keeps the owning task, and takes the phase key
 * from "objKey". It then rebuilds stepObjList with one StepBase per object entry of "stepList",
 * passing itself so each step can reach its phase and, through it, the task. All values stay as
 * the server strings; nothing is parsed to numbers or booleans. The list getter returns the live
 * list, so caller edits change the phase.
 */
package com.belredex.xqll.business.model.audit.auditTaskManage;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * 任务的一个阶段，objKey为服务器给的阶段KEY（订单的stageObjectKey）
 */
public class PhaseBase extends BusinessModelBase {
    protected String phaseName = "";
    protected String phaseDes = "";
    protected String appTiYanTime = "";  // 体验时长（秒）
    protected String completionTimeOut = "";  // 完成时限（秒）
    protected String installTips = "";
    /**
     * Kept as the raw string; no flag conversion is done here.
     */
    protected String isPullTask = "";
    protected String phaseEntryType = "";  // "personal"个人阶段
    protected String phaseFlags = "";
    /**
     * Amount as sent by the server; callers parse it themselves.
     */
    protected String userPhaseMoney = "";
    protected String phaseSort = "";
    protected String timeInterval = "";
    protected String phaseOrderBy = "";
    protected String stairTypeKey = "";

    /**
     * 从服务器数据的一条记录读入各字段（字段名即JSON键）
     */
    public void jsonToObj(JSONObject obj) {
        // A null record leaves every field unchanged.
        if (obj == null) {
            return;
        }
        // objKey is not read here; creatData sets it separately, so calling jsonToObj alone keeps
        // the old key.
        phaseName = ModelJsonTool.getString(obj, "phaseName");
        phaseDes = ModelJsonTool.getString(obj, "phaseDes");
        appTiYanTime = ModelJsonTool.getString(obj, "appTiYanTime");
        completionTimeOut = ModelJsonTool.getString(obj, "completionTimeOut");
        installTips = ModelJsonTool.getString(obj, "installTips");
        isPullTask = ModelJsonTool.getString(obj, "isPullTask");
        phaseEntryType = ModelJsonTool.getString(obj, "phaseEntryType");
        phaseFlags = ModelJsonTool.getString(obj, "phaseFlags");
        userPhaseMoney = ModelJsonTool.getString(obj, "userPhaseMoney");
        phaseSort = ModelJsonTool.getString(obj, "phaseSort");
        timeInterval = ModelJsonTool.getString(obj, "timeInterval");
        phaseOrderBy = ModelJsonTool.getString(obj, "phaseOrderBy");
        stairTypeKey = ModelJsonTool.getString(obj, "stairTypeKey");
    }

    /**
     * Rebuilt on each creatData call; the steps are created and owned by this phase.
     */
    protected ArrayList<StepBase> stepObjList = new ArrayList<StepBase>();
    /** 所属任务 */
    protected TaskBase taskBase;

    /**
     * 读一条阶段记录和它的步骤（"stepList"）
     */
    public void creatData(JSONObject obj, TaskBase task) {
        // creatData reads the fields and key itself, so it does not rely on an earlier jsonToObj
        // call.
        jsonToObj(obj);
        taskBase = task;
        setObjKey(ModelJsonTool.getString(obj, "objKey"));
        // Clearing first lets creatData run again on the same object without doubling steps: two
        // calls with 3 steps leave 3, not 6.
        stepObjList.clear();
        // A missing or non-array "stepList" yields no steps, and non-object entries are skipped.
        org.json.JSONArray steps = obj.optJSONArray("stepList");
        for (int i = 0; steps != null && i < steps.length(); i++) {
            JSONObject stepJson = steps.optJSONObject(i);
            if (stepJson == null) {
                continue;
            }
            StepBase step = new StepBase();
            // Passing this links the step to its phase; getPhaseObj().getTaskBase() then reaches
            // the task.
            step.creatData(stepJson, this);
            stepObjList.add(step);
        }
    }

    public ArrayList<StepBase> getStepObjList() {
        return stepObjList;
    }

    /**
     * Null until creatData has run.
     */
    public TaskBase getTaskBase() {
        return taskBase;
    }

    public String getPhaseName() {
        return phaseName;
    }

    public void setPhaseName(String phaseName) {
        this.phaseName = phaseName;
    }

    public String getPhaseDes() {
        return phaseDes;
    }

    public void setPhaseDes(String phaseDes) {
        this.phaseDes = phaseDes;
    }

    public String getAppTiYanTime() {
        return appTiYanTime;
    }

    public void setAppTiYanTime(String appTiYanTime) {
        this.appTiYanTime = appTiYanTime;
    }

    public String getCompletionTimeOut() {
        return completionTimeOut;
    }

    public void setCompletionTimeOut(String completionTimeOut) {
        this.completionTimeOut = completionTimeOut;
    }

    public String getInstallTips() {
        return installTips;
    }

    public void setInstallTips(String installTips) {
        this.installTips = installTips;
    }

    public String getIsPullTask() {
        return isPullTask;
    }

    public void setIsPullTask(String isPullTask) {
        this.isPullTask = isPullTask;
    }

    public String getPhaseEntryType() {
        return phaseEntryType;
    }

    public void setPhaseEntryType(String phaseEntryType) {
        this.phaseEntryType = phaseEntryType;
    }

    public String getPhaseFlags() {
        return phaseFlags;
    }

    public void setPhaseFlags(String phaseFlags) {
        this.phaseFlags = phaseFlags;
    }

    public String getUserPhaseMoney() {
        return userPhaseMoney;
    }

    public void setUserPhaseMoney(String userPhaseMoney) {
        this.userPhaseMoney = userPhaseMoney;
    }

    public String getPhaseSort() {
        return phaseSort;
    }

    public void setPhaseSort(String phaseSort) {
        this.phaseSort = phaseSort;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getPhaseOrderBy() {
        return phaseOrderBy;
    }

    public void setPhaseOrderBy(String phaseOrderBy) {
        this.phaseOrderBy = phaseOrderBy;
    }

    public String getStairTypeKey() {
        return stairTypeKey;
    }

    public void setStairTypeKey(String stairTypeKey) {
        this.stairTypeKey = stairTypeKey;
    }

}
