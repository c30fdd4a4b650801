/*
 * Runs a timed polling loop on the main-thread Handler. Each round is started by a
 * MonitorApplicationStart message whose reciveObjKey matches this monitor. The fields from
 * isNetWork to isFinish form the round state: initData resets them, execute and the sync result
 * handler update them, and complete and failHandle end the round. Subclasses decide through the
 * abstract hooks when to stop, whether to send a request and what to do on success. A round always
 * ends with exactly one completion or no-open message, unless its ticks run out with neither
 * condition met.
 */
package com.frame.abs.business.controller.v8.preRequest.helper.component;

import android.os.Handler;
import android.os.Looper;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 预请求监听组件基类。
 * <p>
 * 收到发给自己（ControlMsgParam.reciveObjKey等于receiveObjKey）的“MonitorApplicationStart”后：
 * initData，延时delayTime毫秒开始，每muchGetNum毫秒执行一次，共allNum次。每次先问isCustomStop
 * （为真即完成，发“CustomApplicationMonitorCompleteMsg”，发送者receiveObjKey），否则isTimeToolHandle为真时
 * 调timeToolHandle（一般是发请求，请求的idCard用本类的idCard）。
 * <p>
 * idCard的同步结果（DataSynchronizerDowload/DataSynchronizerUpload）errCode为10000时置isNetWork，
 * 调networkSucHandle，再问一次isCustomStop。次数用完后仍失败（失败消息或错误码）时发“monitorPopNoOpenMsgHandle”，
 * 让调度组件接着启动下一个监听。
 */
public abstract class CustomApplicationMonitorBase extends ComponentBase {
    /** 监听KEY：启动消息按它认领，结束消息以它为发送者 */
    protected String receiveObjKey;
    /** 最多执行次数 */
    protected int allNum;
    /** 两次执行的间隔（毫秒） */
    protected int muchGetNum;
    /** 开始前的延时（毫秒） */
    protected int delayTime;
    /** 请求的辨识卡：同步结果消息的发送者 */
    protected String idCard;
    /** 本轮是否已有成功的网络结果 */
    protected boolean isNetWork = false;
    /** 最近一次成功结果的returnData（JSON文本） */
    protected String returnData = "";
    /** 本轮已执行次数 */
    protected int exeNum = 0;
    /** 本轮是否已结束 */
    protected boolean isFinish = true;

    /**
     * Uses the main Looper, so ticks run on the UI thread together with message handling, and the
     * round fields need no locking.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            execute();
        }
    };

    public CustomApplicationMonitorBase(String receiveObjKey, int allNum, int muchGetNum, int delayTime) {
        this.receiveObjKey = receiveObjKey;
        // A count below one is raised to one, so a round always runs at least one tick. For
        // example, passing 0 gives allNum 1.
        this.allNum = allNum < 1 ? 1 : allNum;
        this.muchGetNum = muchGetNum;
        this.delayTime = delayTime;
        // Defaults to the monitor key, so sync results whose sender is receiveObjKey are treated
        // as this monitor's results.
        this.idCard = receiveObjKey;
    }

    /** 是否已满足，可以结束 */
    public abstract boolean isCustomStop();

    /** 这次执行是否调timeToolHandle */
    public abstract boolean isTimeToolHandle();

    /** 每次执行的动作 */
    public abstract void timeToolHandle();

    /** 网络请求成功后的处理 */
    public abstract void networkSucHandle();

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        // 本组件弹出的确定弹窗的按钮：以弹窗的idCard交给组件自己
        String tipsMsg = getErrTipsV2ClickMsg(id, msg);
        if (tipsMsg != null) {
            // Passes the mapped message back through this method with errTipsV2IdCard as the
            // sender, so subclasses can handle the button like any other message.
            return receiveMsg(errTipsV2IdCard, tipsMsg, parameter);
        }
        // Start messages are tried first, and sync results only when the message was not a start.
        boolean isHandle = startMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = syncResultMsgHandle(id, msg, parameter);
        }
        return isHandle;
    }

    /** 每轮开始时恢复初值 */
    protected void initData() {
        isNetWork = false;
        returnData = "";
        exeNum = 0;
        isFinish = false;
    }

    protected boolean startMsgHandle(String id, String msg, Object parameter) {
        if (!"MonitorApplicationStart".equals(msg) || !(parameter instanceof ControlMsgParam)) {
            return false;
        }
        // A start meant for another monitor is ignored, so several monitors can share the same
        // start message.
        if (!receiveObjKey.equals(((ControlMsgParam) parameter).getReciveObjKey())) {
            return false;
        }
        // Removes any pending tick from an earlier round before the reset, so an old timer cannot
        // advance the new round.
        handler.removeCallbacks(tick);
        initData();
        // Example: with delayTime 500, muchGetNum 1000 and allNum 3, ticks run at about 500, 1500
        // and 2500 ms, and exeNum reaches 1, 2 and 3.
        handler.postDelayed(tick, delayTime);
        return true;
    }

    /** 执行一次，次数未满时排下一次 */
    protected void execute() {
        // A tick that fires after complete or failHandle does nothing.
        if (isFinish) {
            return;
        }
        // The count goes up before the stop check, so a result that arrives after the first tick
        // is counted toward the current round.
        exeNum++;
        if (isCustomStop()) {
            complete();
            return;
        }
        if (isTimeToolHandle()) {
            timeToolHandle();
        }
        // No further tick is scheduled once exeNum reaches allNum, or when the hooks ended the
        // round during this tick.
        if (exeNum < allNum && !isFinish) {
            handler.postDelayed(tick, muchGetNum);
        }
    }

    protected boolean syncResultMsgHandle(String id, String msg, Object parameter) {
        // Only results addressed to this monitor's idCard are handled.
        if (!idCard.equals(id)) {
            return false;
        }
        if (msg.equals("DataSynchronizerDowload") || msg.equals("DataSynchronizerUpload")) {
            Object errCode = parameter instanceof Map ? ((Map<?, ?>) parameter).get("errCode") : null;
            if ("10000".equals(errCode)) {
                Object data = ((Map<?, ?>) parameter).get("returnData");
                // Stored as text so that getReturnValue can parse it later. A missing returnData
                // becomes an empty string.
                returnData = data == null ? "" : data.toString();
                isNetWork = true;
                // 本轮还没执行就回来的，是上一轮请求的结果：满足时照常处理，不满足时不算本轮的，本轮到时自己请求
                if (exeNum == 0 && !isCustomStop()) {
                    isNetWork = false;
                    return true;
                }
                // networkSucHandle runs before the stop check, so a subclass can open its popup or
                // send the no-open message before completion is announced.
                networkSucHandle();
                // The isFinish check stops a second completion message if the hook or an earlier
                // result already ended the round.
                if (!isFinish && isCustomStop()) {
                    complete();
                }
            } else {
                // A response with a non-10000 code is treated the same way as a failure message.
                failHandle();
            }
            return true;
        }
        if (msg.equals("DataSynchronizerDowloadFail") || msg.equals("DataSynchronizerUploadFail")) {
            failHandle();
            return true;
        }
        return false;
    }

    /** 请求失败：次数用完时按“没有弹窗”结束，否则等下一次执行重发 */
    protected void failHandle() {
        // An early failure only waits. For example, with allNum 3 a failure after the second tick
        // waits for the third tick to retry, and only a failure once exeNum is 3 ends the round.
        if (!isFinish && exeNum >= allNum) {
            isFinish = true;
            handler.removeCallbacks(tick);
            Factoray.getInstance().getMsgObject().sendMessage("monitorPopNoOpenMsgHandle", receiveObjKey, "", "");
        }
    }

    /** 完成：停止执行并通知调度组件 */
    protected void complete() {
        isFinish = true;
        handler.removeCallbacks(tick);
        Factoray.getInstance().getMsgObject().sendMessage("CustomApplicationMonitorCompleteMsg", receiveObjKey, "", "");
    }

    /**
     * 不依赖模型向服务器请求（带上用户ID），结果以DataSynchronizerDowload/DataSynchronizerUpload回给idCard
     */
    protected void requestServer(String serverObjKey, String serverMsgKey, String synType) {
        // Sends an empty parameter map with this monitor's idCard as the sender, so the result is
        // routed back to syncResultMsgHandle.
        requestServer(serverObjKey, serverMsgKey, synType, idCard, new HashMap<String, String>());
    }

    /** 最近一次成功结果里的字段，没有时为空串 */
    protected String getReturnValue(String key) {
        try {
            // Malformed or empty JSON is caught and yields "", and a missing key also yields "".
            return new JSONObject(returnData).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /** 关掉showErrTipsV2弹出的确定提示框 */
    protected void closeErrTipsV2() {
        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        uiManager.closePage(TipsManage.SURE_PAGE);
    }
}
