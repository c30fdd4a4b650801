/*
 * Holds what the user entered for one step. StepBase.creatData sets the step key and type. The
 * content is set with setStepResultContent or read back from server data through jsonToObj.
 */
package com.belredex.xqll.business.model.audit.rePlayManage;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;
import org.json.JSONObject;

/**
 * 步骤结果：上传的文字或图片地址
 */
public class StepResult extends BusinessModelBase {
    protected String stepObjKey = "";
    protected String stepType = "";
    protected String stepResultContent = "";

    /**
     * 从服务器数据的一条记录读入各字段（字段名即JSON键）
     */
    public void jsonToObj(JSONObject obj) {
        // A null record keeps the current values, including the key and type set by the owning
        // step.
        if (obj == null) {
            return;
        }
        // Reading a record replaces the key and type that StepBase set with the server's values.
        stepObjKey = ModelJsonTool.getString(obj, "stepObjKey");
        stepType = ModelJsonTool.getString(obj, "stepType");
        stepResultContent = ModelJsonTool.getString(obj, "stepResultContent");
    }

    public String getStepObjKey() {
        return stepObjKey;
    }

    public void setStepObjKey(String stepObjKey) {
        this.stepObjKey = stepObjKey;
    }

    public String getStepType() {
        return stepType;
    }

    public void setStepType(String stepType) {
        this.stepType = stepType;
    }

    public String getStepResultContent() {
        return stepResultContent;
    }

    public void setStepResultContent(String stepResultContent) {
        this.stepResultContent = stepResultContent;
    }

}
