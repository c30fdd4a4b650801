/*
 * Queries the server for withdrawal successes not yet shown, as one monitor in the pre-request
 * chain. The timer step sends the request while isNetWork is false. When the returned num is above
 * zero, the withdrawal popup opens with the returned amount in its title and monitoring stops.
 * Otherwise the no-popup message lets the chain go on.
 */
package com.frame.abs.business.controller.v8.preRequest.helper.component;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;
import com.frame.abs.business.controller.v4.PopWindow.Control.WithdrawalPopWinBz;
import java.util.HashMap;

/**
 * 提现成功监听：向服务器查询未提示过的提现成功记录（returnData.num大于0时满足），
 * 满足时打开提现结果弹窗（POPWIN_OPEN_WITHDRAWAL）并结束，不满足时回monitorPopNoOpenMsgHandle
 */
public class MonitorWithdrawSucHandle extends CustomApplicationMonitorBase {

    public MonitorWithdrawSucHandle(String receiveObjKey, int allNum, int muchGetNum, int delayTime) {
        super(receiveObjKey, allNum, muchGetNum, delayTime);
    }

    /** 服务器结果满足条件时结束 */
    @Override
    public boolean isCustomStop() {
        return isNetWork && isMeet();
    }

    @Override
    public boolean isTimeToolHandle() {
        return !isNetWork;
    }

    /** 向服务器查询（WithdrawManage/getWithdrawSucInfo） */
    @Override
    public void timeToolHandle() {
        requestServer("WithdrawManage", "getWithdrawSucInfo", "download");
    }

    @Override
    public void networkSucHandle() {
        if (isMeet()) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("popType", WithdrawalPopWinBz.PopType.normal);
            // The amount is shown as returned; for example, money "0.5" gives the title
            // "成功提现0.5元".
            param.put("titleDes", "成功提现" + getReturnValue("money") + "元");
            param.put("buttonDes", "我知道了");
            sendOpenPopMsg("POPWIN_OPEN_WITHDRAWAL", param);
        } else {
            sendNoOpenMsg();
        }
    }

    /** 条件是否满足 */
    protected boolean isMeet() {
        // Parsing goes through toFloat, so a missing or non-numeric num counts as 0 and unmet. For
        // example, "2" gives 2.0, which is met, while "x" gives 0, which is unmet.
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
            // A null value makes parseFloat throw NullPointerException, which the catch below also
            // turns into 0.
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
