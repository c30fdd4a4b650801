/*
 * Drives the bottom action area of the app-program task detail page, showing one button or layer
 * chosen from the task recorded in the shared TaskFallPageOpenRecords tool. receiveMsg tries four
 * handlers in a fixed order and stops at the first that claims the message. On page open and on
 * the page's init message it selects its own mode key and hides every registered control. The init
 * handler then shows one control, chosen from the detection result or from the phase execution
 * state. When the progress countdown or the cooldown countdown ends, it posts a retry message to
 * the page id.
 */
package com.belredex.xqll.business.controller.appprogram.cpa.fallPage.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.listPage.bztool.appprogram.AppprogramCPATaskExecutionValidationTool;
import com.belredex.xqll.business.controller.listPage.bztool.appprogram.AppprogramPhaseGetStateTool;
import com.belredex.xqll.business.controller.taskDetection.bztool.TaskDetectionBase;
import com.belredex.xqll.business.controller.taskDetection.bztool.TaskDetectionFactory;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTask;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTaskManage;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.AppprogramTaskBaseObjKeyTransitionTool;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.view.cpaFallPage.ButtonShowManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.bussiness.UIManager;

public class AppprogramCPAFallPageButtonHandle extends ComponentBase {

    /**
     * Mode key under which initControlCode registers every control; setUseModeKey with this key
     * runs before each hideAll.
     */
    protected String pageModeKey = "appprogramCPAFallPageButtonHandle";
    /**
     * Shared record of the task and phase the page was opened for; every handler and show method
     * reads its task base.
     */
    protected TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
    protected UserProgressAppprogramTaskManage userProgressTaskManage = (UserProgressAppprogramTaskManage) Factoray.getInstance().getModel("AppprogramUserProgressTaskManage");
    protected MediaInfoManage mediaInfoManage = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
    protected AppprogramPhaseGetStateTool phaseGetStateTool = (AppprogramPhaseGetStateTool) Factoray.getInstance().getTool("AppprogramPhaseGetStateTool");
    protected TaskDetectionFactory taskDetectionFactory = (TaskDetectionFactory) Factoray
            .getInstance().getTool("TaskDetectionTool");

    /**
     * Also stored in the inherited bzViewManage, so mode and registration calls on either field
     * reach the same manager.
     */
    protected ButtonShowManage pageManage;

    public AppprogramCPAFallPageButtonHandle() {
        super();
        pageManage = new ButtonShowManage();
        this.bzViewManage = pageManage;
        // Runs last so that whatever init triggers already sees pageManage and bzViewManage set.
        init();
    }


    @Override
    public boolean receiveMsg(String uiKey, String msgName, Object msgObj) {
        // Short-circuit chain: a handler runs only if every earlier one returned false, so a
        // claimed message never reaches the later handlers.
        boolean result = pageOpenMsgHandle(uiKey, msgName, msgObj);
        if (!result) {
            result = initMsgHandle(uiKey, msgName, msgObj);
        }

        if (!result) {
            result = countTimeEndMsgHandle(uiKey, msgName, msgObj);
        }

        if (!result) {
            result = waitStartCountTimeEndMsgHandle(uiKey, msgName, msgObj);
        }

        return result;
    }

    protected boolean pageOpenMsgHandle(String uiKey, String msgName, Object msgObj) {
        boolean result = false;
        // With no recorded task the message is claimed but no control changes. A non-app-program
        // task returns false and leaves the message unclaimed.
        if (uiKey.equals("51星球SDK详情页") && msgName.equals("PAGE_OPEN")) {
            result = true;
            if (null == taskFallPageOpenRecords.getTaskBase()) {
                return result;
            }

            if (!isAppprogramType()) {
                result = false;
                return result;
            }

            this.bzViewManage.setUseModeKey(pageModeKey);
            pageManage.hideAll();
        }

        return result;
    }

    protected boolean countTimeEndMsgHandle(String uiKey, String msgName, Object msgObj) {
        boolean result = false;
        if (uiKey.equals("51星球SDK详情页-倒计时控件层")
                && msgName.equals("ProgressTimeEnd")) {
            result = true;
            // An empty progress list yields !true, which is false. The chain then moves on to the
            // cooldown handler, whose uiKey does not match.
            if (userProgressTaskManage.getProgressTaskList().isEmpty()) {
                return !result;
            }

            if (!isAppprogramType()) {
                result = false;
                return result;
            }

            UIManager bussiness = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
            // Only the first progress entry is compared. A retry is posted only when its converted
            // key equals the recorded task's key and the detail page is still in view.
            UserProgressAppprogramTask taskBase = (UserProgressAppprogramTask) userProgressTaskManage.getProgressTaskList().get(0);
            String taskBaseObjKey = AppprogramTaskBaseObjKeyTransitionTool.userPlayingTaskObjToTaskBaseObjKey(taskBase);
            if (taskFallPageOpenRecords.getTaskBase().getObjKey().equals(taskBaseObjKey) && bussiness.isPageIn("51星球SDK详情页")) {
                Factoray.getInstance().getMsgObject().sendMessage("AppprogramCpaFallPageRetryMsg", "AppprogramCpaFallPageId", "", "");
            }
        }

        return result;
    }

    protected boolean waitStartCountTimeEndMsgHandle(String uiKey, String msgName, Object msgObj) {
        boolean result = false;
        // Unlike the progress countdown, no task-key match is checked here. The retry goes out
        // whenever the detail page is in view.
        if (uiKey.equals("51星球SDK详情页-冷却状态倒计时层")
                && msgName.equals("ProgressTimeEnd")) {
            result = true;
            if (!isAppprogramType()) {
                result = false;
                return result;
            }

            UIManager bussiness = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
            if (bussiness.isPageIn("51星球SDK详情页")) {
                Factoray.getInstance().getMsgObject().sendMessage("AppprogramCpaFallPageRetryMsg", "AppprogramCpaFallPageId", "", "");
            }
        }

        return result;
    }

    protected boolean initMsgHandle(String uiKey, String msgName, Object msgObj) {
        boolean result = false;
        if (uiKey.equals("AppprogramCpaFallPageId")
                && msgName.equals("AppprogramCpaFallPageInitStartMsg")) {
            result = true;
            // Hidden first so that only the button chosen below stays visible. If detection is
            // null or still running, everything stays hidden.
            // the init can come while the page opens, before this component has had its PAGE_OPEN
            this.bzViewManage.setUseModeKey(pageModeKey);
            pageManage.hideAll();
            TaskDetectionBase taskDetectionBase = taskDetectionFactory.getResult(taskFallPageOpenRecords.getTaskBase());
            if (taskDetectionBase != null && taskDetectionBase.isRun() == false){
                // A result of 1 shows the detection error text. Any other value falls through to
                // the phase state, read from the first award type using the recorded phase key.
                int result1 = taskDetectionBase.getResult();
                String error = taskDetectionBase.getError();
                // detection result 1: task cannot be done, show the detection error
                if (result1 == 1){
                    showTaskFinishButton(error);
                }else {
                    AppprogramTaskInfo taskBase = (AppprogramTaskInfo) this.taskFallPageOpenRecords.getTaskBase();
                    TaskPhaseConfig taskPhaseObj = ((AwardType)taskBase.getAwardTypeObjList().get(0)).getTaskPhaseObj(this.taskFallPageOpenRecords.getAppprogramPhaseObjKey());
                    showStateHelper(phaseGetStateTool.getPhaseExeState(taskPhaseObj));
                }
            }
        }
        return result;
    }

    /**
     * Reads getTaskBase() without a null check, so callers need a recorded task before calling it.
     */
    protected boolean isAppprogramType() {
        if (taskFallPageOpenRecords.getTaskBase().getObjTypeKey().equals("appprogram")) {
            return true;
        }
        return false;
    }

    /**
     * Maps each phase state to one control: 4 to auditing, 1 and 3 to the start button, and 5, 6
     * and 8 to the no-play text with a fixed message. 0 maps to the cooldown layer, 2 to the
     * playing layer, and 7 to re-upload. Any other value shows nothing, so every control stays
     * hidden from the earlier hideAll.
     */
    protected void showStateHelper(int state) {
        if (state == 4) {
            showAuditingButton();
        } else if (state == 1) {
            showStartTaskButton();
        } else if (state == 6) {
            showTaskFinishButton("任务已失效");
        } else if (state == 5) {
            showTaskFinishButton("任务已完成");
        } else if (state == 0) {
            showCoolTime(getCoolTime());
        } else if (state == 3) {
            showStartTaskButton();
        } else if (state == 2) {
            // The validation tool is looked up on each call. Its execution state for the recorded
            // task is passed to the playing layer along with the task key.
            AppprogramCPATaskExecutionValidationTool taskExecutionValidationTool = (AppprogramCPATaskExecutionValidationTool) Factoray.getInstance().getTool("AppprogramCPATaskExecutionValidationTool");
            int taskExecutionState = taskExecutionValidationTool.getTaskExecutionState((AppprogramTaskInfo) this.taskFallPageOpenRecords.getTaskBase());
            showTaskPlayingButton(taskExecutionState);
        } else if (state == 7) {
            showReUpload();
        } else if (state == 8) {
            showTaskFinishButton("审核失败，请更换其他任务！");
        }
    }

    protected int getCoolTime() {
        AppprogramTaskInfo taskBase = (AppprogramTaskInfo) this.taskFallPageOpenRecords.getTaskBase();
        TaskPhaseConfig taskPhaseObj = ((AwardType) taskBase.getAwardTypeObjList().get(0)).getTaskPhaseObj(this.taskFallPageOpenRecords.getAppprogramPhaseObjKey());
        // Looks up the same phase as initMsgHandle and narrows the tool's cooldown value to int
        // for the cooldown layer.
        return (int) phaseGetStateTool.getCoolTime(taskPhaseObj);
    }

    protected void showTaskPlayingButton(int taskExecutionState) {
        pageManage.setPlayingShow(taskExecutionState, taskFallPageOpenRecords.getTaskBase().getObjKey());
    }

    protected void showStartTaskButton() {
        AppprogramTaskInfo taskBase = (AppprogramTaskInfo) this.taskFallPageOpenRecords.getTaskBase();
        TaskPhaseConfig taskPhaseObj = ((AwardType) taskBase.getAwardTypeObjList().get(0)).getTaskPhaseObj(this.taskFallPageOpenRecords.getAppprogramPhaseObjKey());

        // Passes whether the phase entry type equals "personal", plus the phase flags. The
        // add-money and second-withdraw marks are registered as separate codes below.
        pageManage.setStartButtonShow(taskPhaseObj.getPhaseEntryType().equals("personal"), taskPhaseObj.getPhaseFlags());
    }

    protected void showTaskFinishButton(String text) {
        pageManage.setNoPlayShow(text);
    }

    protected void showCoolTime(int coolTime) {
        pageManage.setCoolTimeShow(coolTime);
    }

    protected void showReUpload() {
        pageManage.setReAuditStateShow();
    }

    protected void showAuditingButton() {
        pageManage.setAuditStateShow();
    }

    @Override
    protected boolean initControlCode() {
        // Registers ten code keys under pageModeKey, each tied to an element name on the detail
        // page. The countdown and cooldown names are the same uiKeys that the two countdown
        // handlers listen for.
        this.bzViewManage.registerCode(pageModeKey, pageManage.startTaskButtonUiCodeKey, "51星球SDK详情页-底部按钮-开始任务按钮层");
        this.bzViewManage.registerCode(pageModeKey, pageManage.addMoneyUiCode, "51星球SDK详情页-底部按钮-开始任务按钮-加价标记");
        this.bzViewManage.registerCode(pageModeKey, pageManage.seceondWithdrawUiCode, "51星球SDK详情页-底部按钮-开始任务按钮-秒提标记");
        this.bzViewManage.registerCode(pageModeKey, pageManage.auditButtonUiCodeKey, "51星球SDK详情页-审核中按钮");
        this.bzViewManage.registerCode(pageModeKey, pageManage.taskPlayingButtonUiCodeKey, "51星球SDK详情页-任务中状态层");
        this.bzViewManage.registerCode(pageModeKey, pageManage.countDownProgressUiCodeKey, "51星球SDK详情页-倒计时控件层");
        this.bzViewManage.registerCode(pageModeKey, pageManage.noPlayTextUiCodeKey, "任务不可用描述");
        this.bzViewManage.registerCode(pageModeKey, pageManage.cancelButtonUiCodeKey, "51星球SDK详情页-取消任务");
        this.bzViewManage.registerCode(pageModeKey, pageManage.coolTimeButtonUiCodeKey, "51星球SDK详情页-冷却状态倒计时层");
        this.bzViewManage.registerCode(pageModeKey, pageManage.reUploadButtonUiCodeKey, "51星球SDK详情页-重新提交按钮");
        return true;
    }

}
