/*
 * Extends the task template with the gold amount read from passGoldNumber. TaskTemplateManage
 * creates it for entries under the custom-gold category key.
 */
package com.frame.abs.business.model.taskTemplate;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 * 自定义金币任务（应用赚等）：赚满 passGoldNumber 金币即达标。
 */
public class CustomGoldTask extends TaskTemplateBase {
    protected String passGoldNumber = "0";

    @Override
    public void jsonToObject(JSONObject jsonObject) {
        super.jsonToObject(jsonObject);
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        // Stored as text; any numeric comparison against earnings is left to the callers.
        passGoldNumber = jsonTool.getString(jsonObject, "passGoldNumber");
    }

    public String getPassGoldNumber() { return passGoldNumber; }
}
