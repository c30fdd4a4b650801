/*
 * Base for the objects that open one callback business's main page. It reacts only to the internal
 * business notice whose control parameter carries the key type_objId_taskHandle built from its own
 * two fields. When the key matches, it calls openBzMainPage, which subclasses implement. Both
 * fields must be set before messages arrive, or no key will match.
 */
package com.frame.abs.business.controller.taskFactory.TaskContentFrame.frame.BzContentHandleExtend.Tool.ckbusiness;

import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

/**
 * 回调业务的具体处理基类：任务首页点"开始任务"时，AdCallbackBzContentHandle以
 * ("任务业务模块","任务业务内部通知", 键为 业务类型_配置对象id_taskHandle 的控件通知对象) 通知本对象，
 * 本对象打开该业务的主体界面（子类实现openBzMainPage）。
 */
public class CkBusinessHandleBase {
    /**
     * bzObjId and ckBzType together form the key that receiveMsg matches.
     */
    protected String bzObjId = "";
    protected String ckBzType = "";
    /**
     * Stored and returned by its accessors, but not read elsewhere in this class.
     */
    protected ControlMsgParam controlMsgParamObj = null;

    public boolean receiveMsg(String id, String msg, Object parameter) {
        if (id.equals("任务业务模块") && msg.equals("任务业务内部通知") && parameter instanceof ControlMsgParam) {
            String objKey = ((ControlMsgParam) parameter).getObjKey();
            // For example, ckBzType "BzVoiceRedPackage" and bzObjId "7" match only the object key
            // "BzVoiceRedPackage_7_taskHandle".
            if ((ckBzType + "_" + bzObjId + "_taskHandle").equals(objKey)) {
                openBzMainPage();
                return true;
            }
        }
        return false;
    }

    /** 打开业务主体界面，子类实现 */
    protected void openBzMainPage() {
    }

    public void setBzObjId(String bzObjId) { this.bzObjId = bzObjId; }
    public String getBzObjId() { return bzObjId; }
    public void setCkBzType(String ckBzType) { this.ckBzType = ckBzType; }
    public String getCkBzType() { return ckBzType; }
    public void setControlMsgParamObj(ControlMsgParam controlMsgParamObj) { this.controlMsgParamObj = controlMsgParamObj; }
    public ControlMsgParam getControlMsgParamObj() { return controlMsgParamObj; }
}
