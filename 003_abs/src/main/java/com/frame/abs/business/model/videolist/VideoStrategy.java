/*
 * Holds one video strategy entry: task name, strategy text, reward amount, icon and video URL, all
 * as text. VideoStrategyManage creates one per list item, sets its key and calls jsonToObject to
 * fill it.
 */
package com.frame.abs.business.model.videolist;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 * 一条视频攻略：所属任务名、攻略说明、奖励金额、图标、视频地址（来自bzcontentlist配置）。
 */
public class VideoStrategy extends BusinessModelBase {
    protected String taskName = "";
    protected String strategyDesc = "";
    protected String taskRewardAmount = "";
    protected String localIcon = "";
    protected String videoUrl = "";

    /**
     * Every field is overwritten from the given object, with no reset beforehand. Values stay as
     * the text that getString returns, so the reward amount is not checked as a number.
     */
    public void jsonToObject(JSONObject jsonObject) {
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        taskName = jsonTool.getString(jsonObject, "taskName");
        strategyDesc = jsonTool.getString(jsonObject, "strategyDesc");
        taskRewardAmount = jsonTool.getString(jsonObject, "taskRewardAmount");
        localIcon = jsonTool.getString(jsonObject, "localIcon");
        videoUrl = jsonTool.getString(jsonObject, "videoUrl");
    }

    public String getTaskName() { return taskName; }
    public String getStrategyDesc() { return strategyDesc; }
    public String getTaskRewardAmount() { return taskRewardAmount; }
    public String getLocalIcon() { return localIcon; }
    public String getVideoUrl() { return videoUrl; }
}
