/*
 * Polls the server for the balance that can move to the account, and treats returnData.money > 0
 * as met. When met, it opens the gold-to-account popup with that money, tagged with this monitor's
 * key, and the base class completes the round. When not met, it sends the no-open message.
 */
package com.frame.abs.business.controller.v8.preRequest.helper.component;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

/**
 * 余额可提现监听：向服务器查询账户里可提现的余额（returnData.money大于0时满足），
 * 满足时打开金币转余额弹窗（GoldToAccountMoneyPopOpenMsg，参数money）并结束，不满足时回monitorPopNoOpenMsgHandle
 */
public class MonitorMoneyCanToAccountHandle extends CustomApplicationMonitorBase {

    public MonitorMoneyCanToAccountHandle(String receiveObjKey, int allNum, int muchGetNum, int delayTime) {
        super(receiveObjKey, allNum, muchGetNum, delayTime);
    }

    /** 服务器结果满足条件时结束 */
    @Override
    public boolean isCustomStop() {
        return isNetWork && isMeet();
    }

    @Override
    public boolean isTimeToolHandle() {
        // Requests stop after the first successful result, and later ticks do nothing.
        return !isNetWork;
    }

    /** 向服务器查询（WithdrawManage/getMoneyCanToAccount） */
    @Override
    public void timeToolHandle() {
        requestServer("WithdrawManage", "getMoneyCanToAccount", "download");
    }

    @Override
    public void networkSucHandle() {
        if (isMeet()) {
            HashMap<String, Object> param = new HashMap<>();
            // The raw money text from the server is passed to the popup unchanged, not the parsed
            // float.
            param.put("money", getReturnValue("money"));
            sendOpenPopMsg("GoldToAccountMoneyPopOpenMsg", param);
        } else {
            sendNoOpenMsg();
        }
    }

    /** 条件是否满足 */
    protected boolean isMeet() {
        // Example: money "0.30" parses to 0.3 and is met. "0", "" or text that does not parse give
        // 0 and are not met.
        return toFloat(getReturnValue("money")) > 0;
    }

    /** 打开弹窗，带上监听KEY：弹窗关闭后预请求链接着走 */
    protected void sendOpenPopMsg(String msg, HashMap<String, Object> param) {
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        controlMsgParam.setReciveObjKey(receiveObjKey);
        controlMsgParam.setParam(param);
        // The empty sender is intended, because the popup identifies this chain through
        // reciveObjKey.
        Factoray.getInstance().getMsgObject().sendMessage(msg, "", "", controlMsgParam);
    }

    protected void sendNoOpenMsg() {
        Factoray.getInstance().getMsgObject().sendMessage("monitorPopNoOpenMsgHandle", receiveObjKey, "", "");
    }

    protected float toFloat(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
