/*
 * Routes personal-center messages to page actions: opening the center, editing data, binding a
 * phone, privacy, bills, the invite page and going back. Opening the center renders local person
 * and gold data, writes the money label, starts a UserGoldSummary download sync tagged with
 * ID_CARD and sends MyPageRequsetStartMsg. The sync result returns as personCenterGoldSync and
 * rewrites the gold and money labels only while 个人中心页 is the current view. getPersonData builds
 * the string map shared by the main, edit and bind-phone pages, and labels are written by control
 * code through setText.
 */
package com.frame.abs.business.controller.personModule.personModuleTool;

import com.frame.abs.business.controller.withdrawalConversionModel.WithdrawalConversionModelManage;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.personInfo.UserGoldSummary;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.MessageToEvent;
import com.frame.abs.business.view.PersonCenterPageManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

/**
 * 个人中心消息处理：打开个人中心（头像、昵称、金币、余额，金币随后从服务器刷新）、编辑资料、绑定手机号、
 * 隐私协议、账单、邀请页（邀请好友）入口，以及这些页的返回
 */
public class PersonCenterMessageProcess {
    public static final String ID_CARD = "PersonCenterMessageProcess";
    /**
     * Control code of the balance label that setMoney writes.
     */
    public static final String MONEY_TEXT = "个人中心-余额数字";

    public void receiveMsg(String id, String msg, Object parameter) {
        String funKey = getFunKey(id, msg);
        switch (funKey) {
            case "PersonModuleManage.openPersonCenter":
                openPersonCenter();
                break;
            case "PersonModuleManage.personCenterGoldSync":
                goldSyncResult((java.util.Map<String, String>) parameter);
                break;
            case "PersonModuleManage.openEditPage":
                getPageManage().displayEditPersonDataPage(getPersonData());
                break;
            case "PersonModuleManage.openBindPhone":
                getPageManage().displayBindPhonePage(getPersonData());
                break;
            case "PersonModuleManage.openPrivacy":
                getPageManage().displayPrivacyAgreePage();
                break;
            case "PersonModuleManage.openBills":
                openBills();
                break;
            case "PersonModuleManage.openInvite":
                ((UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager)).openPage("邀请页");
                break;
            case "PersonModuleManage.personPageBack":
                ((UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager)).backPage();
                break;
            default:
                break;
        }
    }

    /** 先按本地数据显示，再向服务器要最新的金币汇总，并开始我的页的预请求链 */
    protected void openPersonCenter() {
        // Display runs before the sync so the page appears at once with local values; the money
        // label is set separately because getPersonData carries no money entry.
        getPageManage().displayPersonCenterMainPage(getPersonData());
        setMoney();
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        dataSynchronizer.startSyn("UserGoldSummary", "download", ID_CARD, new HashMap<String, String>());
        Factoray.getInstance().getMsgObject().sendMessage("MyPageRequsetStartMsg", "", "", "");
    }

    protected void goldSyncResult(java.util.Map<String, String> result) {
        // Any errCode other than "10000", including a missing one, leaves the labels unchanged.
        if (!"10000".equals(result.get("errCode"))) {
            return;
        }
        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        // The result can arrive after the user has left; checking the current view name keeps the
        // labels from being written while another page is shown.
        if ("个人中心页".equals(uiManager.getCurrentView())) {
            setText("个人中心-金币余额数字", getGold());
            setMoney();
        }
    }

    /** 账单明细页，赚钱明细tab */
    protected void openBills() {
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> param = new HashMap<>();
        // The tab choice travels inside ControlMsgParam as a string-keyed map, so the receiver
        // reads it under the key tabCode.
        param.put("tabCode", "0");
        controlMsgParam.setParam(param);
        Factoray.getInstance().getMsgObject().sendMessage("V4openMyPageEarnDetail", "V4MyPageEarnDetailId", "", controlMsgParam);
    }

    /** 页面用的用户数据：person、nickName、goldSum、phoneNumber */
    protected HashMap<String, String> getPersonData() {
        PersonInfoRecord person = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        HashMap<String, String> data = new HashMap<>();
        data.put("person", person.getHeadImg() == null ? "" : person.getHeadImg());
        // An empty nickname falls back to 用户 followed by the user id, e.g. user id 123 gives
        // 用户123.
        data.put("nickName", SystemTool.isEmpty(person.getNickName()) ? "用户" + person.getUserId() : person.getNickName());
        data.put("goldSum", getGold());
        data.put("phoneNumber", person.getPhoneNumber() == null ? "" : person.getPhoneNumber());
        // sex and age are set to empty strings, so pages reading these keys get a value rather
        // than null.
        data.put("sex", "");
        data.put("age", "");
        return data;
    }

    protected String getGold() {
        UserGoldSummary summary = (UserGoldSummary) Factoray.getInstance().getModel("UserGoldSummary");
        return SystemTool.isEmpty(summary.getUserLastGold()) ? "0" : summary.getUserLastGold();
    }

    protected void setMoney() {
        // The text is goldToMoney of the current gold plus the 元 suffix; with no gold stored it is
        // computed from "0".
        setText(MONEY_TEXT, WithdrawalConversionModelManage.goldToMoney(getGold()) + "元");
    }

    protected void setText(String code, String text) {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(code);
        // instanceof is false for a null control or one that is not a text view, so a missing
        // label is skipped instead of throwing.
        if (view instanceof UITextView) {
            ((UITextView) view).setText(text);
        }
    }

    protected PersonCenterPageManage getPageManage() {
        return (PersonCenterPageManage) Factoray.getInstance().getBussiness("PersonCenterPageManage");
    }

    /**
     * Shared two-step lookup from id and msg to the function key used by receiveMsg.
     */
    protected String getFunKey(String id, String msg) {
        MessageToEvent messageToEvent = (MessageToEvent) Factoray.getInstance().getTool("MessageToEvent");
        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        return eventBind.getFunctionKey(messageToEvent.getEventKey(id, msg));
    }
}
