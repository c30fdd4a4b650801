/*
 * Queries the server for whether a withdrawal card can be claimed, as one monitor in the
 * pre-request chain. While isNetWork is false, the timer step sends the request. After a result,
 * networkSucHandle opens the default-account popup, does nothing when a card is claimable, or
 * otherwise sends the no-popup message so the chain moves on. isCustomStop ends monitoring only
 * when a result has arrived and canGetCard is "1".
 */
package com.frame.abs.business.controller.v8.preRequest.helper.component;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

/**
 * 提现卡监听：向服务器查询提现卡（returnData.canGetCard为"1"表示有提现卡可领，满足）；
 * 需要先设默认提现账户（needBindAccount为"1"）时打开默认提现账户弹窗（DefultAccountPopOpenMsg）；
 * 满足时结束，不满足且没有弹窗时回monitorPopNoOpenMsgHandle
 */
public class MonitorWithdrawCardHandle extends CustomApplicationMonitorBase {

    public MonitorWithdrawCardHandle(String receiveObjKey, int allNum, int muchGetNum, int delayTime) {
        super(receiveObjKey, allNum, muchGetNum, delayTime);
    }

    /** 服务器结果满足条件时结束 */
    @Override
    public boolean isCustomStop() {
        // Both conditions are needed: before any result, isMeet reads nothing useful and
        // monitoring must go on.
        return isNetWork && isMeet();
    }

    @Override
    public boolean isTimeToolHandle() {
        return !isNetWork;
    }

    /** 向服务器查询（CardManage/getWithdrawCardInfo） */
    @Override
    public void timeToolHandle() {
        requestServer("CardManage", "getWithdrawCardInfo", "download");
    }

    @Override
    public void networkSucHandle() {
        // The account popup comes first: when needBindAccount and canGetCard are both "1", only
        // the popup is sent, and isCustomStop still ends the monitor.
        if ("1".equals(getReturnValue("needBindAccount"))) {
            sendOpenPopMsg("DefultAccountPopOpenMsg", new HashMap<String, Object>());
        } else if (!isMeet()) {
            sendNoOpenMsg();
        }
    }

    /** 条件是否满足 */
    protected boolean isMeet() {
        // Only the exact string "1" counts; any other value, null included, is unmet.
        return "1".equals(getReturnValue("canGetCard"));
    }

    /** 打开弹窗，带上监听KEY：弹窗关闭后预请求链接着走 */
    protected void sendOpenPopMsg(String msg, HashMap<String, Object> param) {
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        controlMsgParam.setReciveObjKey(receiveObjKey);
        controlMsgParam.setParam(param);
        Factoray.getInstance().getMsgObject().sendMessage(msg, "", "", controlMsgParam);
    }

    /**
     * The receiver key goes as the sender id, so the chain can tell which monitor produced nothing
     * to show.
     */
    protected void sendNoOpenMsg() {
        Factoray.getInstance().getMsgObject().sendMessage("monitorPopNoOpenMsgHandle", receiveObjKey, "", "");
    }
}
