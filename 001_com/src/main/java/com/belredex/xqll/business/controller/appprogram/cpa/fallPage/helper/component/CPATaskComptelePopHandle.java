/*
 * Runs a completion pop that can offer a calendar reminder. An open message stores the reply
 * target and shows the pop. A click on either button while the pop is open closes it and replies.
 * Only the confirm button also tries to add the reminder. The storage flag, set after a successful
 * add, both hides the calendar part on later opens and makes setCalendar return early.
 */
package com.belredex.xqll.business.controller.appprogram.cpa.fallPage.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.model.UniversalStorage;
import com.belredex.xqll.business.tool.SetCalendarTool;
import com.belredex.xqll.business.view.CPATaskComptelePopManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

/**
 * CPA任务完成提示弹窗（日历弹窗）：CpaTaskComptelePopOpenMsg打开，记下要回复的对象KEY；
 * 点确定时（还没加过日历提醒则加一个明天的提醒）关闭弹窗，并以CpaTaskComptelePopClickMsg回复该对象
 */
public class CPATaskComptelePopHandle extends ComponentBase {
    /**
     * These labels are the msgUid values that identify the two buttons in MSG_CLICK messages.
     */
    public static final String SURE_BUTTON = "CPA任务完成提示弹窗-确定按钮";
    public static final String CLOSE_BUTTON = "CPA任务完成提示弹窗-关闭按钮";
    /**
     * Holds the reply target between the open message and the click. It is empty when the open
     * message carried no ControlMsgParam.
     */
    protected String receiveObjKey = "";

    @Override
    public boolean receiveMsg(String msgUid, String msgKey, Object obj) {
        if (msgKey.equals("CpaTaskComptelePopOpenMsg")) {
            receiveObjKey = obj instanceof ControlMsgParam ? ((ControlMsgParam) obj).getReciveObjKey() : "";
            openPop();
            return true;
        }
        if (msgKey.equals("MSG_CLICK") && (msgUid.equals(SURE_BUTTON) || msgUid.equals(CLOSE_BUTTON))) {
            if (!getPopManage().isOpen()) {
                // When the pop is closed, returning false leaves the click for other components.
                return false;
            }
            if (msgUid.equals(SURE_BUTTON)) {
                setCalendar();
            }
            // The pop is closed before the reply is sent, so it is already shut when the receiver
            // handles the click message.
            getPopManage().closePage();
            sendClickMsg();
            return true;
        }
        return false;
    }

    protected void openPop() {
        CPATaskComptelePopManage popManage = getPopManage();
        popManage.setTips("今日任务已完成，明天记得回来继续领取奖励");
        // The calendar part shows only until a reminder has been stored once.
        popManage.setCalendarShow(!getStorage().isGiveCalendar());
        popManage.openPage();
    }

    /** 加一个明天同一时间的提醒，只加一次 */
    protected void setCalendar() {
        UniversalStorage storage = getStorage();
        if (storage.isGiveCalendar()) {
            return;
        }
        SetCalendarTool tool = (SetCalendarTool) Factoray.getInstance().getTool("SetCalendarTool");
        // Now plus 24 × 60 × 60 × 1000 = 86,400,000 ms, that is the same time tomorrow. The long
        // literal keeps the product in long arithmetic.
        long tomorrow = SystemTool.currentTimeMillis() + 24L * 60 * 60 * 1000;
        // The flag is set and written only when the tool reports success, so a failed add is tried
        // again on the next confirm.
        if (tool.addCalendarEvent("任务提醒", "继续完成任务领取奖励", tomorrow, 5)) {
            storage.setGiveCalendar(true);
            storage.writeFile();
        }
    }

    protected void sendClickMsg() {
        ControlMsgParam param = new ControlMsgParam();
        param.setReciveObjKey(receiveObjKey);
        // Sends the stored target back, an empty string if the pop was opened without one.
        Factoray.getInstance().getMsgObject().sendMessage("CpaTaskComptelePopClickMsg", "CpaTaskComptelePopId", "", param);
    }

    protected CPATaskComptelePopManage getPopManage() {
        return (CPATaskComptelePopManage) Factoray.getInstance().getTool("CpaTaskComptelePopManage");
    }

    protected UniversalStorage getStorage() {
        return (UniversalStorage) Factoray.getInstance().getModel(UniversalStorage.objKey);
    }
}
