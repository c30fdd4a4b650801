/*
 * Polls the server for newly received cards and treats returnData.num > 0 as met. When met, it
 * opens the new-card popup tagged with this monitor's key, and the base class completes the round.
 * When not met, it sends the no-open message. It also handles the popup's "watch" click for that
 * same key by opening the card pack page on its "我的卡包" tab.
 */
package com.frame.abs.business.controller.v8.preRequest.helper.component;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

/**
 * 收到卡牌监听：向服务器查询新收到的卡牌（returnData.num大于0时满足），满足时打开新卡提示弹窗
 * （NewCardTipsPopOpenMsg）并结束，去查看（NewCardTipsPopWatchMsg）打开卡包的我的卡包页；不满足时回monitorPopNoOpenMsgHandle
 */
public class MonitorCardReceiveHandle extends CustomApplicationMonitorBase {

    public MonitorCardReceiveHandle(String receiveObjKey, int allNum, int muchGetNum, int delayTime) {
        super(receiveObjKey, allNum, muchGetNum, delayTime);
    }

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        // Base handling runs first. The watch click is checked only when the message was neither a
        // start nor a sync result.
        boolean isHandle = super.receiveMsg(id, msg, parameter);
        if (!isHandle) {
            isHandle = watchClickMsgHandle(id, msg, parameter);
        }
        return isHandle;
    }

    /** 本监听打开的新卡提示弹窗点了去查看：打开卡包的我的卡包页 */
    protected boolean watchClickMsgHandle(String id, String msg, Object parameter) {
        if (msg.equals("NewCardTipsPopWatchMsg") && parameter instanceof ControlMsgParam
                && receiveObjKey.equals(((ControlMsgParam) parameter).getReciveObjKey())) {
            ControlMsgParam controlMsgParam = new ControlMsgParam();
            HashMap<String, Object> map = new HashMap<>();
            map.put("tabCode", "我的卡包");
            controlMsgParam.setParam(map);
            Factoray.getInstance().getMsgObject().sendMessage("OPEN_CARD_PACK_PAGE_MSG", "cardPackId", "", controlMsgParam);
            return true;
        }
        return false;
    }

    /** 服务器结果满足条件时结束 */
    @Override
    public boolean isCustomStop() {
        return isNetWork && isMeet();
    }

    @Override
    public boolean isTimeToolHandle() {
        // Requests stop after the first successful result, whether or not it was met.
        return !isNetWork;
    }

    /** 向服务器查询（CardManage/getCardReceiveInfo） */
    @Override
    public void timeToolHandle() {
        requestServer("CardManage", "getCardReceiveInfo", "download");
    }

    @Override
    public void networkSucHandle() {
        if (isMeet()) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("title", "恭喜获得" + getReturnValue("cardName"));
            param.put("des", getReturnValue("des"));
            param.put("money", getReturnValue("money"));
            // The popup is opened with isCanClose set to true.
            param.put("isCanClose", true);
            // The popup opens before the base class sends the completion message, so the chain
            // continues from a state where the popup is already shown.
            sendOpenPopMsg("NewCardTipsPopOpenMsg", param);
        } else {
            sendNoOpenMsg();
        }
    }

    /** 条件是否满足 */
    protected boolean isMeet() {
        // Example: num "2" gives 2.0 and is met. "0", "" or text that does not parse all become 0
        // and are not met.
        return toFloat(getReturnValue("num")) > 0;
    }

    /** 打开弹窗，带上监听KEY：弹窗关闭后预请求链接着走 */
    protected void sendOpenPopMsg(String msg, HashMap<String, Object> param) {
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        controlMsgParam.setReciveObjKey(receiveObjKey);
        controlMsgParam.setParam(param);
        Factoray.getInstance().getMsgObject().sendMessage(msg, "", "", controlMsgParam);
    }

    protected void sendNoOpenMsg() {
        Factoray.getInstance().getMsgObject().sendMessage("monitorPopNoOpenMsgHandle", receiveObjKey, "", "");
    }

    protected float toFloat(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            // Any parse failure counts as zero, so a bad value reads as not met instead of
            // throwing.
            return 0;
        }
    }
}
