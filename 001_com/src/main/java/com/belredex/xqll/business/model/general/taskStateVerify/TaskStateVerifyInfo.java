/*
 * Holds the server's verification code and message for one task. The string form of jsonToObj
 * clears both, then fills them from the record under "TaskStateVerifyInfo".
 */
package com.belredex.xqll.business.model.general.taskStateVerify;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;
import org.json.JSONObject;

/**
 * 服务器对一个任务能否做的校验结果（KEY "<taskObjKey>_TaskStateVerifyInfo"），code "1"可做
 */
public class TaskStateVerifyInfo extends BusinessModelBase {
    protected String code = "";
    protected String msg = "";

    /**
     * 从服务器数据的一条记录读入各字段（字段名即JSON键）
     */
    public void jsonToObj(JSONObject obj) {
        if (obj == null) {
            return;
        }
        code = ModelJsonTool.getString(obj, "code");
        msg = ModelJsonTool.getString(obj, "msg");
    }

    @Override
    public void jsonToObj(String json) {
        // Cleared first, so an answer without the record leaves "" and is not read as the earlier
        // result.
        code = "";
        msg = "";
        // The record key is fixed, even though each instance serves one task.
        jsonToObj(ModelJsonTool.getRecord(json, "TaskStateVerifyInfo"));
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
