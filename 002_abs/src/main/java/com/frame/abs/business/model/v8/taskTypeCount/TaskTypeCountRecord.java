/*
 * Model for today's gold, silver and bronze task counts shown as a summary, fetched from
 * TaskManage/getTaskTypeCount. jsonToObj resets through initData before reading. A response that
 * cannot be parsed, or that lacks returnData, therefore leaves isShow false and every count at
 * "0". Counts are kept as strings, exactly as returned.
 */
package com.frame.abs.business.model.v8.taskTypeCount;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 * 用户今日金、银、铜牌任务的完成数（账单页汇总显示），isShow为假时不显示
 * 服务器 TaskManage/getTaskTypeCount，应答content.returnData（JSON文本）里是各字段
 */
public class TaskTypeCountRecord extends BusinessModelBase {
    public static final String objKey = "TaskTypeCountRecord";
    /**
     * Defaults to false, so the summary stays hidden until a parsed response sets it.
     */
    protected boolean isShow = false;
    protected String goldCount = "0";
    protected String silverCount = "0";
    protected String bronzeCount = "0";

    public TaskTypeCountRecord() {
        this.serverRequestObjKey = "TaskManage";
        this.serverRequestMsgKey = "getTaskTypeCount";
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        this.requestUrl = softInfo.getRequestDoMain();
    }

    @Override
    public void jsonToObj(String json) {
        initData();
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject content = jsonTool.jsonToObject(json);
        if (content == null) {
            return;
        }
        // returnData is JSON text inside the outer object and is parsed separately.
        JSONObject data = jsonTool.jsonToObject(jsonTool.getString(content, "returnData"));
        if (data == null) {
            return;
        }
        // Read as a boolean; because of the reset above, false is also the result when the data
        // object is missing.
        isShow = jsonTool.getBool(data, "isShow");
        goldCount = jsonTool.getString(data, "goldCount");
        silverCount = jsonTool.getString(data, "silverCount");
        bronzeCount = jsonTool.getString(data, "bronzeCount");
    }

    /** 恢复默认值 */
    public void initData() {
        isShow = false;
        goldCount = "0";
        silverCount = "0";
        bronzeCount = "0";
    }

    public boolean isShow() {
        return isShow;
    }

    public String getGoldCount() {
        return goldCount;
    }

    public String getSilverCount() {
        return silverCount;
    }

    public String getBronzeCount() {
        return bronzeCount;
    }
}
