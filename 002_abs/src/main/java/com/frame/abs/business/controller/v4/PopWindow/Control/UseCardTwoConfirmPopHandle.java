package com.frame.abs.business.controller.v4.PopWindow.Control;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;
import com.frame.abs.business.model.v8.cardinfo.HomePageGetCanCardInfo;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.model.tool.MFreeDataSynchronizer;

import java.util.HashMap;
import java.util.Map;

/**
 * 使用卡牌的二次确认弹窗：UseCardTwoConfirmPopOpenMsg打开；确定向服务器使用可用卡牌（CardManage/useCard），
 * 成功提示并回NoCardTipsMsg（首页预请求链继续），失败提示服务器的说明；取消关闭并回NoCardTipsMsg
 */
public class UseCardTwoConfirmPopHandle extends ComponentBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "UseCardTwoConfirmPopOpenMsg";
    public static final String POP_PAGE = "卡牌使用确认弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "卡牌使用确认弹窗-";
    public static final String TEXT_DES = POP_PAGE_PREFIX + "内容";
    public static final String BUTTON_SURE = POP_PAGE_PREFIX + "确定按钮";
    public static final String BUTTON_CANCEL = POP_PAGE_PREFIX + "取消按钮";
    /** 打开消息带来的对象KEY（按钮回消息时带回，接收方按它认领） */
    protected String objKey = "";
    /** 打开消息带来的监听KEY（预请求链的监听组件）：弹窗关闭后回monitorPopNoOpenMsgHandle，链接着往下走 */
    protected String monitorKey = "";
    /** 请求的辨识卡 */
    public static final String ID_CARD = "UseCardTwoConfirmPopHandle";

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = openMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = sureClickHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = cancelClickHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = useResultMsgHandle(id, msg, parameter);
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
        openPop();
        HomePageGetCanCardInfo canCardInfo = (HomePageGetCanCardInfo) Factoray.getInstance().getModel(HomePageGetCanCardInfo.objKey);
        String name = canCardInfo.getCardName().isEmpty() ? canCardInfo.getCardType() : canCardInfo.getCardName();
        setText(TEXT_DES, "确定使用" + name + "吗？");
        return true;
    }

    /** 确定：向服务器使用卡牌 */
    protected boolean sureClickHandle(String id, String msg, Object parameter) {
        if (!msg.equals("MSG_CLICK") || !id.equals(BUTTON_SURE)) {
            return false;
        }
        HomePageGetCanCardInfo canCardInfo = (HomePageGetCanCardInfo) Factoray.getInstance().getModel(HomePageGetCanCardInfo.objKey);
        HashMap<String, String> param = new HashMap<>();
        param.put("cardType", canCardInfo.getCardType());
        loaddingShow("使用中...");
        requestServer("CardManage", "useCard", "upload", param);
        return true;
    }

    /** 取消：关闭弹窗，首页预请求链继续 */
    protected boolean cancelClickHandle(String id, String msg, Object parameter) {
        if (!msg.equals("MSG_CLICK") || !id.equals(BUTTON_CANCEL)) {
            return false;
        }
        closePop();
        Factoray.getInstance().getMsgObject().sendMessage("NoCardTipsMsg", "", "", "");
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

    /** 不依赖模型的服务器请求，结果以DataSynchronizerDowload/DataSynchronizerUpload回给辨识卡（UseCardTwoConfirmPopHandle） */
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

    /** 使用卡牌的结果 */
    protected boolean useResultMsgHandle(String id, String msg, Object parameter) {
        if (!id.equals(ID_CARD)) {
            return false;
        }
        if (msg.equals("DataSynchronizerUpload")) {
            loaddingClose();
            if ("10000".equals(getErrCode(parameter))) {
                closePop();
                toastTips("卡牌使用成功");
                Factoray.getInstance().getMsgObject().sendMessage("NoCardTipsMsg", "", "", "");
            } else {
                toastTips(getErrMsg(parameter));
            }
            return true;
        }
        if (msg.equals("DataSynchronizerUploadFail")) {
            loaddingClose();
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
