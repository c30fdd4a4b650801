/*
 * Display data for a text-entry step whose typed text is its submitted result. creatData keeps the
 * step's StepResult as typed and starts inputText from its content when that content is non-empty.
 * setInputText writes each edit both to inputText and to typed. getResult returns the text,
 * reading null as an empty string.
 */
package com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData;

import com.belredex.xqll.business.model.audit.rePlayManage.StepResult;
import com.belredex.xqll.business.model.audit.auditTaskManage.StepBase;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

/**
 * 填写文字步骤：用户输入的值即提交结果
 */
public class WriteTextValiataShowData extends StepDataBase {
    /** 用户当前输入 */
    protected String inputText = "";
    protected String stepTipsImageLocalUrl = "";
    protected String stepTipsImageOnlineUrl = "";
    /** 步骤配置里的结果：输入同时记在这里，页面重建步骤行（例如应用回到前台）后仍在 */
    protected StepResult typed;

    public WriteTextValiataShowData() {
        stepType = "writeTextValiata";
        isResultStep = true;
    }

    @Override
    public void creatData(StepBase step) {
        super.creatData(step);
        stepTipsImageOnlineUrl = step.getStepUniversalImageOnlineUrl();
        stepTipsImageLocalUrl = step.getStepUniversalImageLoacalUrl();
        typed = step.getStepResult();
        // An empty or missing saved result leaves inputText at its current value, which is an
        // empty string on a new object.
        if (step.getStepResult() != null && !SystemTool.isEmpty(step.getStepResult().getStepResultContent())) {
            inputText = step.getStepResult().getStepResultContent();
        }
    }

    @Override
    protected String getResult() {
        return inputText == null ? "" : inputText;
    }

    public String getInputText() { return inputText; }
    public void setInputText(String inputText) {
        this.inputText = inputText;
        if (typed != null) {
            typed.setStepResultContent(inputText);
        }
    }
    public String getStepTipsImageLocalUrl() { return stepTipsImageLocalUrl; }
    public String getStepTipsImageOnlineUrl() { return stepTipsImageOnlineUrl; }
}
