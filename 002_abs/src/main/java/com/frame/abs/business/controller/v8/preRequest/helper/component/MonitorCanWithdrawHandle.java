/*
 * Polls the server until a result arrives, then stops if returnData.canWithdraw is "1". Otherwise
 * it sends the no-open message. The polling, the retries and the completion come from the base
 * class.
 */
package com.frame.abs.business.controller.v8.preRequest.helper.component;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

/**
 * 提现门槛监听：向服务器查询当前余额是否达到提现门槛（returnData.canWithdraw为"1"时满足），
 * 满足时结束（CustomApplicationMonitorCompleteMsg），不满足时回monitorPopNoOpenMsgHandle
 */
public class MonitorCanWithdrawHandle extends CustomApplicationMonitorBase {

    public MonitorCanWithdrawHandle(String receiveObjKey, int allNum, int muchGetNum, int delayTime) {
        super(receiveObjKey, allNum, muchGetNum, delayTime);
    }

    /** 服务器结果满足条件时结束 */
    @Override
    public boolean isCustomStop() {
        return isNetWork && isMeet();
    }

    @Override
    public boolean isTimeToolHandle() {
        // A request is sent only until the first successful result. After that, the remaining
        // ticks do nothing.
        return !isNetWork;
    }

    /** 向服务器查询（WithdrawManage/getCanWithdrawState） */
    @Override
    public void timeToolHandle() {
        requestServer("WithdrawManage", "getCanWithdrawState", "download");
    }

    @Override
    public void networkSucHandle() {
        // The met case needs no action here, because the base class sees isCustomStop as true and
        // completes. Only the unmet case reports.
        if (!isMeet()) {
            sendNoOpenMsg();
        }
    }

    /** 条件是否满足 */
    protected boolean isMeet() {
        // The match is exact on the text "1", so "1.0" or a missing value counts as not met.
        return "1".equals(getReturnValue("canWithdraw"));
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
}
