/*
 * Drives the real-name certification popup: opening it, toggling the agreement checkbox, checking
 * the name and ID number, uploading them, and handling the upload result. receiveMsg passes each
 * message down a chain of handlers and stops at the first one that claims it. The ControlMsgParam
 * stored when the popup opens is handed back unchanged in the close and success messages. A submit
 * shows a loading view and sends an upload message tagged with idCard. The success and failure
 * handlers match replies by that tag and close the loading view; on failure they offer a retry
 * that sends the current input again.
 */
package com.frame.abs.business.controller.v7.signInPage.bodyCertification.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.model.UserInfo;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.business.view.v7.BodyCertificationPopManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;
import java.util.Objects;

/**
 * 实名认证弹窗
 */
public class BodyCertificationPopHandle extends ComponentBase {
    /**
     * Tag placed in the upload request and matched as the id of the sync success and failure
     * replies; it is also the user data and message prefix for the retry confirm, so changing it
     * breaks that pairing.
     */
    protected String idCard = "BodyCertificationPopHandle";
    protected BodyCertificationPopManage bodyCertificationPopManage = (BodyCertificationPopManage) Factoray.getInstance().getTool("BodyCertificationPopManage");
    /**
     * Set only when the open message carries a parameter. It is read when the popup is closed or
     * binding succeeds, so those messages carry whatever the last open supplied, or null if none
     * arrived.
     */
    protected ControlMsgParam controlMsgParam;

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        // Handlers are tried in order and the first one returning true ends the chain. Each
        // matches distinct id and message pairs, except openPopMsgHandle, which checks only the
        // message name.
        boolean isHandle = false;
        if (!isHandle) isHandle = openPopMsgHandle(id, msg, parameter);
        if (!isHandle) isHandle = closePopHandle(id, msg, parameter);
        if (!isHandle) isHandle = clickMsgHandle(id, msg, parameter);
        if (!isHandle) isHandle = syncSucHandle(id, msg, parameter);
        if (!isHandle) isHandle = syncFailHandle(id, msg, parameter);
        if (!isHandle) isHandle = syncFailReTryHandle(id, msg, parameter);
        if (!isHandle) isHandle = xyClickMsgHandle(id, msg, parameter);
        if (!isHandle) isHandle = xyCheckMsgHandle(id, msg, parameter);
        return isHandle;
    }

    /**
     * 打开弹窗消息
     *
     * @param id        控件ID
     * @param msg       消息
     * @param parameter 自定义数据
     * @return 是否第一时间消息处理
     */
    protected boolean openPopMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (msg.equals("BodyCertificationPopOpenMsg")) {
            // A null parameter leaves the popup closed and returns false, so the open message
            // falls through to the remaining handlers.
            if (parameter != null) {
                controlMsgParam = (ControlMsgParam) parameter;
            } else {
                return isHandle;
            }
            bodyCertificationPopManage.openPop();
            // Each opening resets the agreement checkbox to unchecked, so consent must be given
            // again before submitting.
            bodyCertificationPopManage.setCheck(false);
            isHandle = true;
        }
        return isHandle;
    }

    /**
     * 点击关闭弹窗处理
     *
     * @param id        控件ID
     * @param msg       消息
     * @param parameter 自定义数据
     * @return 是否第一时间消息处理
     */
    protected boolean closePopHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (id.equals("实名认证弹窗") && msg.equals("MSG_CLICK")) {
            bodyCertificationPopManage.closePop();
            // Notifies listeners that the popup was dismissed, passing back the parameter stored
            // at open time.
            Factoray.getInstance().getMsgObject().sendMessage("BodyCertificationPopBingdingCloseMsg", "", "", controlMsgParam);
            isHandle = true;
        }
        return isHandle;
    }

    /**
     * 同步成功处理
     *
     * @param id        控件ID
     * @param msg       消息
     * @param parameter 自定义数据
     * @return 是否第一时间消息处理
     */
    protected boolean syncSucHandle(String id, String msg, Object parameter) {
        if (id.equals(idCard) && msg.equals("DataSynchronizerUpload")) {
            // The loading view opened in sendBingdingCardMsg is closed for any reply, success or
            // error.
            loaddingClose();
            HashMap<String, String> map = (HashMap<String, String>) parameter;
            // Only errCode "10000" counts as success. Any other code, including a missing one,
            // keeps the popup open and shows the server's errMsg.
            if (Objects.equals(map.get("errCode"), "10000")) {
                bodyCertificationPopManage.closePop();
                PersonInfoRecord personInfoObj = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
                ((UserInfo) Factoray.getInstance().getModel(personInfoObj.getUserId() + "_UserInfo")).setRealName(true);
                Factoray.getInstance().getMsgObject().sendMessage("BodyCertificationPopBingdingSucMsg", "", "", controlMsgParam);
            } else {
                showErrTipsV2(idCard, map.get("errMsg"), "2");
            }
            return true;
        }
        return false;
    }

    /**
     * 选框点击
     *
     * @param id        控件ID
     * @param msg       消息
     * @param parameter 自定义数据
     * @return 是否第一时间消息处理
     */
    protected boolean xyCheckMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (id.equals("实名认证弹窗-内容层-协议层-复选框") && msg.equals("MSG_CLICK")) {
            // Flips the stored checked state on each click; clickMsgHandle reads it before
            // allowing a submit.
            if (bodyCertificationPopManage.isCheck()) {
                bodyCertificationPopManage.setCheck(false);
            } else {
                bodyCertificationPopManage.setCheck(true);
            }
            isHandle = true;
        }
        return isHandle;
    }

    /**
     * 同步失败消息
     *
     * @param id        控件ID
     * @param msg       消息
     * @param parameter 自定义数据
     * @return 是否第一时间消息处理
     */
    protected boolean syncFailHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (id.equals(idCard) && msg.equals("DataSynchronizerUploadFail")) {
            loaddingClose();
            // The user data ties the retry button to this component, because syncFailReTryHandle
            // listens for idCard plus "_确定消息" from PopProcess.
            String customMsg = idCard;
            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            String content = "网络异常，请点击重试！";
            tipsManage.setTipsInfo(content);
            tipsManage.setSureText("重试");
            tipsManage.setUserData(customMsg);
            tipsManage.showSureTipsPage();
            tipsManage.clearPopupInfo();
            return true;
        }
        return isHandle;
    }

    /**
     * 确定消息
     * 同步重试
     *
     * @param id        控件ID
     * @param msg       消息
     * @param parameter 自定义数据
     * @return 是否第一时间消息处理
     */
    protected boolean syncFailReTryHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (id.equals("PopProcess") && msg.equals(idCard + "_确定消息")) {
            // Retry reads the name and ID number from the popup again instead of reusing the
            // failed request, so any edits made in the meantime are sent. The local idCard shadows
            // the field, and sendBingdingCardMsg still uses the field as the reply tag.
            String name = bodyCertificationPopManage.getName();
            String idCard = bodyCertificationPopManage.getIdcard();
            sendBingdingCardMsg(idCard, name);
            return true;
        }
        return isHandle;
    }

    /**
     * 协议点击处理
     *
     * @param id        控件ID
     * @param msg       消息
     * @param parameter 自定义数据
     * @return 是否第一时间消息处理
     */
    protected boolean xyClickMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (id.equals("实名认证弹窗-内容层-协议层-协议名称") && msg.equals("MSG_CLICK")) {
            // Opens the agreement page; the empty-string parameter carries no data.
            Factoray.getInstance().getMsgObject().sendMessage("FlexibleEmpAgreementsOpenMsg", "", "", "");
            isHandle = true;
        }
        return isHandle;
    }

    /**
     * 点击消息
     *
     * @param id        控件ID
     * @param msg       消息
     * @param parameter 自定义数据
     * @return 是否第一时间消息处理
     */
    protected boolean clickMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        //实名认证提交按钮
        if (id.equals("实名认证弹窗-内容层-提交认证按钮") && msg.equals("MSG_CLICK")) {
            // Checks run in this order: agreement, name, ID number present, ID number length. The
            // first failure shows a toast and returns true, so no upload starts. Example: with the
            // agreement checked and a name filled in, a 17-character number stops at the length
            // check.
            if (!bodyCertificationPopManage.isCheck()) {
                TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                tipsManage.setTipsInfo("请先同意协议！");
                tipsManage.showToastTipsPage();
                tipsManage.clearPopupInfo();
                return true;
            }
            String name = bodyCertificationPopManage.getName();
            String idCard = bodyCertificationPopManage.getIdcard();
            if (SystemTool.isEmpty(name)) {
                TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                tipsManage.setTipsInfo("请输入姓名！");
                tipsManage.showToastTipsPage();
                tipsManage.clearPopupInfo();
                return true;
            }
            if (SystemTool.isEmpty(idCard)) {
                TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                tipsManage.setTipsInfo("请输入身份证号！");
                tipsManage.showToastTipsPage();
                tipsManage.clearPopupInfo();
                return true;
            }
            // Only the length is checked, not the characters, so an 18-character value of any
            // content is sent.
            if (idCard.length() != 18) {
                TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                tipsManage.setTipsInfo("请输入18位身份证号！");
                tipsManage.showToastTipsPage();
                tipsManage.clearPopupInfo();
                return true;
            }
            sendBingdingCardMsg(idCard, name);
            isHandle = true;
        }
        return isHandle;
    }

    /**
     * 绑定身份证
     */
    protected void sendBingdingCardMsg(String userIdCard, String realName) {
        // The loading view stays up until syncSucHandle or syncFailHandle closes it.
        loaddingShow("加载中...");
        PersonInfoRecord personInfoObj = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        UserInfo userInfo = (UserInfo) Factoray.getInstance().getModel(personInfoObj.getUserId() + "_UserInfo");
        // A local ControlMsgParam is built for the request. The field set when the popup opened
        // stays untouched for the later close or success message.
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, String> map = new HashMap<>();
        // The "idCard" key holds the component tag field, while the user's ID number goes under
        // "useridCard".
        map.put("idCard", idCard);
        map.put("userId", userInfo.getUserId());
        map.put("realName", realName);
        map.put("useridCard", userIdCard);
        map.put("phone", userInfo.getPhoneNumber());
        //证件类型：身份证
        map.put("cardType", "idcard");
        controlMsgParam.setParam(map);

        // The handlers above accept replies named DataSynchronizerUpload or
        // DataSynchronizerUploadFail that carry this component's tag as id.
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload", "HttpApiFlexibleEmploymentUserSignSync", "", controlMsgParam);
    }
}
