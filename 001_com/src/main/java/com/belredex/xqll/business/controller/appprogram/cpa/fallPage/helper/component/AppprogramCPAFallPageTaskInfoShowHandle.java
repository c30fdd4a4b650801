/*
 * Fills in the task information block of the detail page for app-program tasks: title, icon, name,
 * description, reward amount including any add-money, and the current phase day. On PAGE_OPEN it
 * checks the recorded task, clears the recorded phase key and selects its "fallPage" mode. It then
 * sends statistics and a background user-behaviour report. On the page's init message it writes
 * the task fields, then the phase text. The add-money and the phase text both use the current
 * phase that AppprogramAwardListHandle returns for the task.
 */
package com.belredex.xqll.business.controller.appprogram.cpa.fallPage.helper.component;

import com.belredex.xqll.business.controller.BzSystemTool;
import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.bztool.AppCpaStatisticsTool;
import com.belredex.xqll.business.controller.appprogram.cpa.fallPage.bztool.AppprogramAwardListHandle;
import com.belredex.xqll.business.controller.listPage.bztool.TaskPhaseStateDetectionTool;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.view.cpaFallPage.DetailTaskInfoShowManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

public class AppprogramCPAFallPageTaskInfoShowHandle extends ComponentBase {

    /**
     * Single mode key shared by setUseModeKey on page open and by every registration in
     * initControlCode.
     */
    public static final class PageKey{
        public static final String FallPageMode = "fallPage";
    }

    protected TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
    protected DetailTaskInfoShowManage pageManage;

    public AppprogramCPAFallPageTaskInfoShowHandle() {
        super();
        pageManage = new DetailTaskInfoShowManage();
        this.bzViewManage = pageManage;
        init();
    }

    @Override
    public boolean receiveMsg(String uiKey, String msgName, Object msgObj) {
        // PAGE_OPEN is tried first; the init handler runs only when that message was not claimed.
        boolean result = pageOpenMsgHandle(uiKey, msgName, msgObj);
        if (!result){
            result = initMsgHandle(uiKey,msgName,msgObj);
        }
        return result;
    }

    /**
     * setData skips a missing task, but setPhaseData casts and dereferences the task directly, so
     * this message needs a recorded task.
     */
    protected boolean initMsgHandle(String uiKey, String msgName, Object msgObj) {
        boolean result = false;
        if (uiKey.equals("AppprogramCpaFallPageId") && msgName.equals("AppprogramCpaFallPageInitStartMsg")){
            result = true;
            setData();
            setPhaseData();
        }
        return result;
    }

    protected boolean pageOpenMsgHandle(String uiKey, String msgName, Object msgObj) {
        boolean result = false;
        if (uiKey.equals("51星球SDK详情页") && msgName.equals("PAGE_OPEN")){
            result = true;
            this.taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
            // With no recorded task the message is claimed and nothing else happens. A
            // non-app-program task returns false, leaving the message unclaimed.
            if (null == taskFallPageOpenRecords.getTaskBase()){
                return result;
            }
            if (!taskFallPageOpenRecords.getTaskBase().getObjTypeKey().equals("appprogram")){
                result = false;
                return result;
            }
            // 重置信息
            taskFallPageOpenRecords.setAppprogramPhaseObjKey("");
            // The mode is selected after the phase key is cleared and before the statistics are
            // sent.
            this.bzViewManage.setUseModeKey(PageKey.FallPageMode);
            sendActionUpload();
        }
        return result;
    }

    protected void setPhaseData() {
        AppprogramTaskInfo taskBase = (AppprogramTaskInfo) this.taskFallPageOpenRecords.getTaskBase();
        AppprogramAwardListHandle awardListHandle = (AppprogramAwardListHandle) Factoray.getInstance().getTool("AppprogramAwardListHandle");
        TaskPhaseConfig nowTaskPhaseObj = awardListHandle.getNowTaskPhaseObj(taskBase);

        // Built as "第", then the phase sort, then "/", then the number of phases in the first
        // award type, then "天". For example, sort 2 of 7 phases gives "第2/7天".
        pageManage.setPhase("第" + nowTaskPhaseObj.getPhaseSort() + "/" + ((AwardType) taskBase.getAwardTypeObjList().get(0)).getTaskPhaseObjList().size() + "天");
        pageManage.setPhaseTitleDes(nowTaskPhaseObj.getPhaseDes());
        pageManage.setGetAwardDes(taskBase.getTaskExplain());
    }

    protected float getAddMoney(TaskBase base) {
        TaskPhaseStateDetectionTool taskPhaseStateDetectionTool = (TaskPhaseStateDetectionTool) Factoray.getInstance().getTool("TaskPhaseStateDetectionTool");
        AppprogramAwardListHandle awardlistHandle = (AppprogramAwardListHandle) Factoray.getInstance().getTool("AppprogramAwardListHandle");
        TaskPhaseConfig nowTaskPhaseObj = awardlistHandle.getNowTaskPhaseObj((AppprogramTaskInfo) base);
        // Add-money comes from whether the current phase's entry type is "personal" and from its
        // flags. The start button in the button handler receives the same two inputs.
        return taskPhaseStateDetectionTool.getAddMoney(nowTaskPhaseObj.getPhaseEntryType().equals("personal"),nowTaskPhaseObj.getPhaseFlags());
    }

    protected void setData() {
        TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();
        if (taskBase != null){
            float addMoney = getAddMoney(taskBase);
            pageManage.setAddMoeny(addMoney);
            pageManage.setTitle(taskBase.getTaskName());
            pageManage.setName(taskBase.getTaskName());
            pageManage.setIcon(taskBase.getTaskIconOnlineUrl());
            // The reward string is parsed with Float.parseFloat, which throws
            // NumberFormatException on non-numeric text. The result is summed with addMoney by
            // BzSystemTool.numAdd, and the sum is shown as a string.
            pageManage.setMoney(String.valueOf(BzSystemTool.numAdd(Float.parseFloat(taskBase.getUserRewardMoney()),addMoney)));
            pageManage.setUnit("元");
            pageManage.setDes(taskBase.getTaskDes());

        }
    }

    @Override
    protected boolean initControlCode() {
        // All eleven codes are bound under the fallPage mode to element names on the detail page's
        // task and tip layers.
        bzViewManage.registerCode(PageKey.FallPageMode, pageManage.titleUiCodeKey, "51星球SDK详情页-标题");
        bzViewManage.registerCode(PageKey.FallPageMode, pageManage.iconUiCodeKey, "51星球SDK详情页-任务信息层-应用头像");
        bzViewManage.registerCode(PageKey.FallPageMode, pageManage.nameUiCodeKey, "51星球SDK详情页-任务信息层-应用标题");
        bzViewManage.registerCode(PageKey.FallPageMode, pageManage.desUiCodeKey, "51星球SDK详情页-任务信息层-应用描述");
        bzViewManage.registerCode(PageKey.FallPageMode, pageManage.moneyUiCodeKey, "51星球SDK详情页-任务信息层-应用描述-奖励金额");
        bzViewManage.registerCode(PageKey.FallPageMode, pageManage.unitUiCodeKey, "51星球SDK详情页-任务信息层-应用描述-奖励金额单位");
        bzViewManage.registerCode(PageKey.FallPageMode, pageManage.awaedStepUiCodeKey, "51星球SDK详情页-任务信息层-领奖步骤");
        bzViewManage.registerCode(PageKey.FallPageMode, pageManage.tipsUiCodeKey, "51星球SDK详情页-提示层-提示文本");
        bzViewManage.registerCode(PageKey.FallPageMode, pageManage.tipsProgressUiCodeKey, "51星球SDK详情页-提示层-第文本");
        bzViewManage.registerCode(PageKey.FallPageMode, pageManage.addMoneyTextUiCodeKey, "51星球SDK详情页-任务信息层-已加价提示层-已加价金额");
        bzViewManage.registerCode(PageKey.FallPageMode, pageManage.addMoneyPage, "51星球SDK详情页-任务信息层-已加价提示层");
        return true;
    }

    protected void sendActionUpload() {
        AppCpaStatisticsTool statisticsTool = (AppCpaStatisticsTool) Factoray.getInstance().getTool("AppCpaStatisticsTool");
        // The statistics call with code "1" runs on the calling thread, before the report thread
        // starts.
        statisticsTool.sendStatistics("1");

        // report the user behaviour off the calling thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The task is read when the thread runs, not when it starts, so the report uses
                // whatever task is recorded then; nothing is sent if none is recorded.
                TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();
                if (taskBase != null) {
                    ControlMsgParam param = new ControlMsgParam();
                    HashMap<String, String> sendDataMap = new HashMap<String, String>();
                    param.setParam(sendDataMap);
                    // The payload holds a fixed idCard and status "0", plus the task's vendor key,
                    // type key and task key.
                    sendDataMap.put("idCard", "appSendActionUpload");
                    sendDataMap.put("vendorKey", taskBase.getVendorKey());
                    sendDataMap.put("objectTypeKey", taskBase.getObjTypeKey());
                    sendDataMap.put("taskKey", taskBase.getTaskKey());
                    sendDataMap.put("status", "0");
                    Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload", "HttpApiUserBehaviorReportSync", "", param);
                }
            }
        }).start();
    }
}
