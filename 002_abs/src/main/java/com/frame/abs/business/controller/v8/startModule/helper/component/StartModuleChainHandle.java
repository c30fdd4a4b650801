/*
 * Orders the startup steps. start resets the timely steps and runs the first. Each
 * V8StartModuleCompleteMsg from a timely step starts the next one, and after the last, the
 * all-complete message is sent once and every non-timely step starts. A failure shows one retry
 * popup and remembers the failed step. The popup's confirm message re-runs that step, and the
 * chain then continues from it.
 */
package com.frame.abs.business.controller.v8.startModule.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.view.StartPageManage;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动链：及时步骤（基础数据、登录、用户数据）依次执行，一步完成（V8StartModuleCompleteMsg）再开始下一步；
 * 登录完成后打开闪屏页倒计时；全部完成后发V8StartModuleAllCompleteMsg，并开始非及时步骤。
 * 步骤失败（V8StartModuleFailMsg）时弹出重试提示（用户数据"启动模块弹窗"），确定后重做失败的步骤。
 */
public class StartModuleChainHandle extends ComponentBase {
    public static final String SENDER_ID = "StartModule";
    public static final String RETRY_POP_DATA = "启动模块弹窗";

    /**
     * Insertion order is execution order, so addTimely calls fix the startup sequence.
     */
    private final List<StartBusinessHandleBase> timelyList = new ArrayList<>();
    private final List<StartBusinessHandleBase> noTimelyList = new ArrayList<>();
    /** 完成后打开闪屏页的步骤 */
    private StartBusinessHandleBase splashAfterHandle = null;
    /**
     * Holds the step waiting for retry; while it is set, further failures show no new popup.
     */
    private StartBusinessHandleBase failHandle = null;
    /**
     * Guards against sending the all-complete message or starting the non-timely steps twice.
     */
    private boolean isAllComplete = false;

    public void addTimely(StartBusinessHandleBase handle) {
        timelyList.add(handle);
    }

    public void addNoTimely(StartBusinessHandleBase handle) {
        noTimelyList.add(handle);
    }

    public void setSplashAfterHandle(StartBusinessHandleBase handle) {
        splashAfterHandle = handle;
    }

    /** 从第一步开始 */
    public void start() {
        isAllComplete = false;
        // Only timely states are reset; non-timely steps keep whatever state they reached before.
        failHandle = null;
        for (StartBusinessHandleBase handle : timelyList) {
            handle.setState(StartBusinessHandleBase.STATE_NONE);
        }
        // With no timely steps nothing starts, and the all-complete message is never sent.
        if (!timelyList.isEmpty()) {
            timelyList.get(0).startExecute();
        }
    }

    public boolean isAllComplete() {
        return isAllComplete;
    }

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        // contains filters out results from steps not registered in this chain.
        if ("V8StartModuleCompleteMsg".equals(msg) && timelyList.contains(parameter)) {
            stepComplete((StartBusinessHandleBase) parameter);
            return true;
        }
        if ("V8StartModuleFailMsg".equals(msg) && timelyList.contains(parameter)) {
            stepFail((StartBusinessHandleBase) parameter);
            return true;
        }
        if ("V8StartModuleNoTimelyCompleteMsg".equals(msg) && noTimelyList.contains(parameter)) {
            // 非及时步骤不影响启动，结果只记在步骤的state上
            return true;
        }
        if ("PopProcess".equals(id) && "启动模块确定消息".equals(msg)) {
            retry();
            return true;
        }
        return false;
    }

    private void stepComplete(StartBusinessHandleBase handle) {
        // The splash page opens before the next step starts, so the remaining steps run behind it.
        if (handle == splashAfterHandle) {
            StartPageManage startPageManage = (StartPageManage) Factoray.getInstance().getBussiness("StartPageManage");
            startPageManage.dispalyOpenScreenAdvicePage(null);
        }
        // For example, with three steps and login at index 1, 1+1<3 starts user data; user data at
        // index 2 gives 3, which is not below 3, so the chain is complete.
        int index = timelyList.indexOf(handle);
        if (index + 1 < timelyList.size()) {
            timelyList.get(index + 1).startExecute();
            return;
        }
        // This check keeps the completion work to once, even if the last step reports completion
        // again.
        if (isAllComplete) {
            return;
        }
        isAllComplete = true;
        Factoray.getInstance().getMsgObject().sendMessage("V8StartModuleAllCompleteMsg", SENDER_ID, "", "");
        for (StartBusinessHandleBase noTimely : noTimelyList) {
            noTimely.startExecute();
        }
    }

    private void stepFail(StartBusinessHandleBase handle) {
        // 同一步多个下载同时失败时只弹一次
        if (failHandle != null) {
            return;
        }
        // The step is stored before the popup opens, so retry knows which step to re-run.
        failHandle = handle;
        TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
        tipsManage.setTipsInfo("网络异常，请点击重试！");
        tipsManage.setSureText("重试");
        tipsManage.setUserData(RETRY_POP_DATA);
        tipsManage.showSureTipsPage();
        tipsManage.clearPopupInfo();
    }

    private void retry() {
        StartBusinessHandleBase handle = failHandle;
        // Cleared before restarting, so a new failure of the same step can raise the popup again.
        failHandle = null;
        if (handle != null) {
            handle.setState(StartBusinessHandleBase.STATE_NONE);
            handle.startExecute();
        }
    }
}
