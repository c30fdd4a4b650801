package com.frame.abs.business.controller.v4.HomePage.control;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.model.tool.MFreeDataSynchronizer;

import java.util.HashMap;
import java.util.Map;

/**
 * 新人任务弹窗：NewPeopleTaskPopOpenMsg先向服务器取新人任务（TaskManage/getNewPeopleTaskInfo），
 * 取到后打开弹窗显示任务说明、奖励和进度；去完成打开任务页；没有新人任务时提示
 */
public class NewPeopleTaskHandle extends ComponentBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "NewPeopleTaskPopOpenMsg";
    public static final String POP_PAGE = "新人任务弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "新人任务弹窗-";
    public static final String TEXT_DES = POP_PAGE_PREFIX + "任务说明";
    public static final String TEXT_MONEY = POP_PAGE_PREFIX + "奖励金额";
    public static final String TEXT_PROGRESS = POP_PAGE_PREFIX + "进度";
    public static final String BUTTON_GO = POP_PAGE_PREFIX + "去完成按钮";
    public static final String BUTTON_CLOSE = POP_PAGE_PREFIX + "关闭按钮";
    /** 打开消息带来的对象KEY（按钮回消息时带回，接收方按它认领） */
    protected String objKey = "";
    /** 打开消息带来的监听KEY（预请求链的监听组件）：弹窗关闭后回monitorPopNoOpenMsgHandle，链接着往下走 */
    protected String monitorKey = "";
    /** 请求的辨识卡 */
    public static final String ID_CARD = "NewPeopleTaskHandle";

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = openMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = goClickHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = closeClickHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = taskInfoResultMsgHandle(id, msg, parameter);
        }
        return isHandle;
    }

    protected boolean openMsgHandle(String id, String msg, Object parameter) {
        if (!msg.equals(OPEN_MSG)) {
            return false;
        }
        objKey = "";
        monitorKey = "";
        if (parameter instanceof ControlMsgParam) {
            ControlMsgParam controlMsgParam = (ControlMsgParam) parameter;
            objKey = controlMsgParam.getObjKey() == null ? "" : controlMsgParam.getObjKey();
            monitorKey = controlMsgParam.getReciveObjKey() == null ? "" : controlMsgParam.getReciveObjKey();
        }
        requestServer("TaskManage", "getNewPeopleTaskInfo", "download", new HashMap<String, String>());
        return true;
    }

    /** 去完成：关闭弹窗并打开任务页 */
    protected boolean goClickHandle(String id, String msg, Object parameter) {
        if (!msg.equals("MSG_CLICK") || !id.equals(BUTTON_GO)) {
            return false;
        }
        closePop();
        Factoray.getInstance().getMsgObject().sendMessage("TaskV5MsgPageOpen", "TaskV5PageId", "", "");
        return true;
    }

    /** 关闭按钮：关闭弹窗 */
    protected boolean closeClickHandle(String id, String msg, Object parameter) {
        if (!msg.equals("MSG_CLICK") || !id.equals(BUTTON_CLOSE)) {
            return false;
        }
        closePop();
        return true;
    }

    /** 关闭弹窗；打开时带了监听KEY的，通知预请求链这个弹窗已结束 */
    protected void closePop() {
        getUIManager().closePage(POP_PAGE);
        if (!monitorKey.isEmpty()) {
            Factoray.getInstance().getMsgObject().sendMessage("monitorPopNoOpenMsgHandle", monitorKey, "", "");
            monitorKey = "";
        }
    }

    protected void openPop() {
        getUIManager().openPage(POP_PAGE);
    }

    protected UIManager getUIManager() {
        return (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
    }

    protected void setText(String uiCode, String content) {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(uiCode);
        if (view instanceof UITextView) {
            ((UITextView) view).setText(content);
        }
    }

    /** 不依赖模型的服务器请求，结果以DataSynchronizerDowload/DataSynchronizerUpload回给辨识卡（NewPeopleTaskHandle） */
    protected void requestServer(String serverObjKey, String serverMsgKey, String synType, HashMap<String, String> param) {
        PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        param.put("userId", personInfoRecord.getUserId());
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        MFreeDataSynchronizer freeSynchronizer = (MFreeDataSynchronizer) dataSynchronizer.getDataSyncObj("DataSyncModelFreeUse");
        freeSynchronizer.startSyn(serverObjKey, serverMsgKey, synType, ID_CARD, param);
    }

    /** 同步结果的字段（结果消息参数里returnData的JSON），没有时为空串 */
    protected String getReturnValue(Object parameter, String key) {
        if (!(parameter instanceof Map)) {
            return "";
        }
        Object returnData = ((Map<?, ?>) parameter).get("returnData");
        try {
            return new org.json.JSONObject(String.valueOf(returnData)).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    protected String getErrCode(Object parameter) {
        Object errCode = parameter instanceof Map ? ((Map<?, ?>) parameter).get("errCode") : null;
        return errCode == null ? "" : errCode.toString();
    }

    protected String getErrMsg(Object parameter) {
        Object errMsg = parameter instanceof Map ? ((Map<?, ?>) parameter).get("errMsg") : null;
        return errMsg == null || errMsg.toString().isEmpty() ? "网络异常，请重试" : errMsg.toString();
    }

    /** 新人任务信息的结果：有任务时打开弹窗 */
    protected boolean taskInfoResultMsgHandle(String id, String msg, Object parameter) {
        if (!id.equals(ID_CARD)) {
            return false;
        }
        if (msg.equals("DataSynchronizerDowload")) {
            if (!"10000".equals(getErrCode(parameter))) {
                toastTips(getErrMsg(parameter));
            } else if (getReturnValue(parameter, "des").isEmpty()) {
                toastTips("暂无新人任务");
            } else {
                openPop();
                setText(TEXT_DES, getReturnValue(parameter, "des"));
                setText(TEXT_MONEY, getReturnValue(parameter, "money") + "元");
                setText(TEXT_PROGRESS, getReturnValue(parameter, "completeNum") + "/" + getReturnValue(parameter, "allNum"));
            }
            return true;
        }
        if (msg.equals("DataSynchronizerDowloadFail")) {
            toastTips("网络异常，请重试");
            return true;
        }
        return false;
    }

    /** 打开消息参数（ControlMsgParam的Map）里的值，没有时用默认值 */
    protected String getParamValue(Object parameter, String key, String defValue) {
        if (parameter instanceof ControlMsgParam && ((ControlMsgParam) parameter).getParam() instanceof Map) {
            Object value = ((Map<?, ?>) ((ControlMsgParam) parameter).getParam()).get(key);
            if (value != null && !value.toString().isEmpty()) {
                return value.toString();
            }
        }
        return defValue;
    }

    /** 带对象KEY发消息（接收方按ControlMsgParam.objKey认领） */
    protected void sendWithObjKey(String msg, String id) {
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        controlMsgParam.setObjKey(objKey);
        controlMsgParam.setParam(new HashMap<String, Object>());
        Factoray.getInstance().getMsgObject().sendMessage(msg, id, "", controlMsgParam);
    }
}
