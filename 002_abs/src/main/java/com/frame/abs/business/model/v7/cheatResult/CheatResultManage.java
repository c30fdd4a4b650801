/*
 * Server-backed ban check. The constructor sets both download and upload to
 * UserManage/checkUserDisabledState on the SoftInfo domain, and jsonToObj reads the isBan flag
 * from the reply's returnData.
 */
package com.frame.abs.business.model.v7.cheatResult;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 * 服务端反作弊结果：上传设备信息（ip、androidId、mac、oaId、IMEI）检查用户是否被封禁。
 * 服务器UserManage/checkUserDisabledState，returnData.isBan为"1"时已封禁
 */
public class CheatResultManage extends BusinessModelBase {
    public static final String objKey = "CheatResultManage";
    protected boolean isBan = false;

    public CheatResultManage() {
        this.serverRequestObjKey = "UserManage";
        this.serverRequestMsgKey = "checkUserDisabledState";
        this.uploadServerRequestObjKey = "UserManage";
        this.uploadServerRequestMsgKey = "checkUserDisabledState";
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        this.requestUrl = softInfo.getRequestDoMain();
    }

    @Override
    public void jsonToObj(String json) {
        // Reset before parsing, so the flag reflects only this reply.
        isBan = false;
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject content = jsonTool.jsonToObject(json);
        // returnData is a JSON string inside the reply and is parsed again before the flag is
        // read.
        JSONObject data = jsonTool.jsonToObject(jsonTool.getString(content, "returnData"));
        isBan = jsonTool.getBool(data, "isBan");
    }

    public boolean isBan() {
        return isBan;
    }
}
