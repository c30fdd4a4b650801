/*
 * Holds one fission task period's number and date range, read from a JSON object.
 */
package com.frame.abs.business.model.v6.invitePage;

import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 * 一期裂变（邀请）任务的配置：期号与起止日期（yyyyMMdd），用户的邀请收益按期号分开记
 */
public class FissionTaskConfigSummary {
    protected String periodNum = "0";
    protected String startDate = "";
    protected String endDate = "";

    public void jsonToObj(JSONObject obj) {
        // A null object leaves the current values, by default periodNum "0" and empty dates.
        if (obj == null) {
            return;
        }
        JsonTool jsonTool = new JsonTool();
        // All three fields are overwritten with no presence check, so a record missing a key gets
        // whatever JsonTool returns for it.
        periodNum = jsonTool.getString(obj, "periodNum");
        startDate = jsonTool.getString(obj, "startDate");
        endDate = jsonTool.getString(obj, "endDate");
    }

    public String getPeriodNum() {
        return periodNum;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
