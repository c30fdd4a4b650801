/*
 * Holds one task template entry from the task configuration: identity, display texts, category,
 * client executor type, parent task, reward, media links, completion-tip type, daily limit and
 * sort order. jsonToObject fills every field from one JSON object, and subclasses call it before
 * reading their own extra fields. setTaskType lets TaskTemplateManage write the category key into
 * templates whose entry gives no taskType.
 */
package com.frame.abs.business.model.taskTemplate;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 * 任务模板（goallist配置中的一项）：任务id、名称、类型（limitTask限次任务/dayTask每日任务…）、
 * 客户端执行器类型clientControlType（见ExcuteTaskObjRegister）、父任务、奖励等。
 */
public class TaskTemplateBase extends BusinessModelBase {
    protected String taskId = "";
    protected String taskName = "";
    protected String taskDescription = "";
    protected String taskIcon = "";
    protected String taskType = "";
    protected String clientControlType = "";
    protected String parentTaskId = "";
    /**
     * This holds "0" only until jsonToObject runs, which overwrites it with whatever getString
     * returns for rewardCoins.
     */
    protected String rewardCoins = "0";
    protected String withdrawalAmount = "";
    protected String videoUrl = "";
    protected String gameId = "";
    /** 完成后由哪个任务尾处理提示：空或CommonCompleteTips、WithdrawCompleteTips、NextTaskPushCompleteTips */
    protected String completeTipsType = "";
    /**
     * dayLimitNum and order are read with getInt. order is what TaskTemplateManage sorts templates
     * by.
     */
    protected int dayLimitNum = 0;
    protected int order = 0;

    /**
     * Nothing is reset beforehand; every field is overwritten from the given object, so reusing an
     * instance leaves no earlier values behind.
     */
    public void jsonToObject(JSONObject jsonObject) {
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        taskId = jsonTool.getString(jsonObject, "taskId");
        taskName = jsonTool.getString(jsonObject, "taskName");
        // The JSON key here is taskDesc, not taskDescription.
        taskDescription = jsonTool.getString(jsonObject, "taskDesc");
        taskIcon = jsonTool.getString(jsonObject, "taskIcon");
        taskType = jsonTool.getString(jsonObject, "taskType");
        clientControlType = jsonTool.getString(jsonObject, "clientControlType");
        parentTaskId = jsonTool.getString(jsonObject, "parentTaskId");
        rewardCoins = jsonTool.getString(jsonObject, "rewardCoins");
        withdrawalAmount = jsonTool.getString(jsonObject, "withdrawalAmount");
        videoUrl = jsonTool.getString(jsonObject, "videoUrl");
        gameId = jsonTool.getString(jsonObject, "gameId");
        completeTipsType = jsonTool.getString(jsonObject, "completeTipsType");
        dayLimitNum = jsonTool.getInt(jsonObject, "dayLimitNum");
        order = jsonTool.getInt(jsonObject, "order");
    }

    public String getTaskId() { return taskId; }
    public String getTaskName() { return taskName; }
    public String getTaskDescription() { return taskDescription; }
    public String getTaskIcon() { return taskIcon; }
    public String getTaskType() { return taskType; }
    /**
     * The only setter; TaskTemplateManage calls it after parsing to fill in an empty taskType.
     */
    public void setTaskType(String taskType) { this.taskType = taskType; }
    public String getClientControlType() { return clientControlType; }
    public String getParentTaskId() { return parentTaskId; }
    public String getRewardCoins() { return rewardCoins; }
    public String getWithdrawalAmount() { return withdrawalAmount; }
    public String getVideoUrl() { return videoUrl; }
    public String getGameId() { return gameId; }
    public String getCompleteTipsType() { return completeTipsType; }
    public int getDayLimitNum() { return dayLimitNum; }
    public int getOrder() { return order; }
}
