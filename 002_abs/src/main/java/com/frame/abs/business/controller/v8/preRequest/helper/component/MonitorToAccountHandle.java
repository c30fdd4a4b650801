/*
 * Polls the server for new deposits to the wallet, and treats returnData.num > 0 as met. When met,
 * it opens the deposit popup with returnData.money, tagged with this monitor's key, and the base
 * class completes the round. When not met, it sends the no-open message.
 */
package com.frame.abs.business.controller.v8.preRequest.helper.component;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

/**
 * 到账监听：向服务器查询新到账（存入钱包）的记录（returnData.num大于0时满足），
 * 满足时打开存入钱包弹窗（DepositInWalletPopOpenMsg，参数money）并结束，不满足时回monitorPopNoOpenMsgHandle
 */
public class MonitorToAccountHandle extends CustomApplicationMonitorBase {

    public MonitorToAccountHandle(String receiveObjKey, int allNum, int muchGetNum, int delayTime) {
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

    /** 向服务器查询（WithdrawManage/getToAccountInfo） */
    @Override
    public void timeToolHandle() {
        requestServer("WithdrawManage", "getToAccountInfo", "download");
    }

    @Override
    public void networkSucHandle() {
        if (isMeet()) {
            HashMap<String, Object> param = new HashMap<>();
            // The met test uses num, but the popup is given the money field.
            param.put("money", getReturnValue("money"));
            sendOpenPopMsg("DepositInWalletPopOpenMsg", param);
        } else {
            sendNoOpenMsg();
        }
    }

    /** 条件是否满足 */
    protected boolean isMeet() {
        // Example: num "1" is met, while "0", "" or text that does not parse are not.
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
            // Parse failures are read as zero, so a malformed num counts as not met.
            return 0;
        }
    }
}
