/*
 * Fills the information area of the game CPA task detail page, including title, icon, name,
 * description, reward amount with any price increase, and the current phase label. On page open it
 * checks that the open task is a game task, clears the recorded phase key, selects the fallPage
 * view mode and sends a statistics event. On the later init message it writes task and phase data
 * into the DetailTaskInfoShowManage controls registered under that mode. The task comes from the
 * shared TaskFallPageOpenRecords tool.
 */
package com.belredex.xqll.business.controller.game.cpa.fallPage.component;

import com.belredex.xqll.business.controller.BzSystemTool;
import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.game.cpa.fallPage.bztool.GameAwardListHandle;
import com.belredex.xqll.business.controller.game.cpa.fallPage.bztool.GameCpaStatisticsTool;
import com.belredex.xqll.business.controller.listPage.bztool.TaskPhaseStateDetectionTool;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.view.cpaFallPage.DetailTaskInfoShowManage;
import com.belredex.xqll.frame.base.Factoray;

public class GameCPAFallPageTaskInfoShowHandle extends ComponentBase {

    protected TaskFallPageOpenRecords taskFallPageOpenRecords;
    protected DetailTaskInfoShowManage pageManage;

    public GameCPAFallPageTaskInfoShowHandle() {
        taskFallPageOpenRecords =  (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
        pageManage = new DetailTaskInfoShowManage ();
        bzViewManage = pageManage;
        init();
    }
    @Override
    public boolean receiveMsg(String sourceKey, String msgName, Object msgParam) {
        // Page open is tried before init, and init is only tried when page open did not claim the
        // message.
        boolean result=pageOpenMsgHandle(sourceKey,msgName,msgParam);
        if(!result){
            result=initMsgHandle(sourceKey,msgName,msgParam);
        }
        return result;
    }

    protected boolean initMsgHandle(String sourceKey, String msgName, Object msgParam){
        boolean result=false;
        if(sourceKey.equals("GameCpaFallPageId") && msgName.equals("GameCpaFallPageInitStartMsg")){
            // setData and setPhaseData both skip a null task.
            setData();
            setPhaseData();
            // The init message is claimed even when there is no task and nothing is written.
            result=true;
        }
        return result;
    }

    protected boolean pageOpenMsgHandle(String sourceKey, String msgName, Object msgParam){
        boolean result=false;
        if(sourceKey.equals("51星球SDK详情页") && msgName.equals("PAGE_OPEN")){
            // The records tool is fetched again here, so later setData and setPhaseData calls read
            // the instance current at page open.
            taskFallPageOpenRecords =  (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
            if(taskFallPageOpenRecords.getTaskBase()==null){
                return true;//不处理
            }
            if(!taskFallPageOpenRecords.getTaskBase().getObjTypeKey().equals("game")){
                return false;
            }
            // The phase key is cleared for each newly opened game task, so a key left by a
            // previously opened task does not carry over.
            taskFallPageOpenRecords.setGamePhaseObjKey("");

            // Switching to FallPageMode is what activates the controls registered in
            // initControlCode.
            bzViewManage.setUseModeKey(PageKey.FallPageMode);
            ((GameCpaStatisticsTool) Factoray.getInstance().getTool("GameCpaStatisticsTool")).
                    sendStatistics("1");
            result=true;
        }
        return result;
    }

    protected void setPhaseData(){
        GameTaskInfo gameTaskInfo=(GameTaskInfo) taskFallPageOpenRecords.getTaskBase();
        if (gameTaskInfo == null) {
            return;
        }
        // The phase shown comes from GameAwardListHandle's current phase for the task, not from
        // the phase key in the records tool.
        TaskPhaseConfig taskPhaseConfig= ((GameAwardListHandle) Factoray.getInstance().getTool("GameAwardListHandle"))
                .getNowTaskPhaseObj(gameTaskInfo);
        // The label is the phase sort over the number of phases in the first award type. For
        // example, sort 2 with 7 phases gives "第2/7天".
        pageManage.setPhase("第"+taskPhaseConfig.getPhaseSort()+"/"+((AwardType)gameTaskInfo.getAwardTypeObjList().get(0)).getTaskPhaseObjList().size()+"天");
        pageManage.setPhaseTitleDes(taskPhaseConfig.getPhaseDes());
        pageManage.setGetAwardDes(gameTaskInfo.getTaskExplain());
    }

    /**
     * Reads the increase for the task's current phase by passing the "personal" entry-type check
     * and the phase flags to the detection tool. It expects a GameTaskInfo and fails the cast for
     * any other TaskBase.
     */
    protected float getAddMoney(TaskBase taskBase){
        TaskPhaseStateDetectionTool detectionTool=(TaskPhaseStateDetectionTool) Factoray.getInstance().
                getTool("TaskPhaseStateDetectionTool");
        TaskPhaseConfig taskPhaseConfig=((GameAwardListHandle) Factoray.getInstance().getTool("GameAwardListHandle"))
                .getNowTaskPhaseObj((GameTaskInfo)taskBase);
        return  detectionTool.getAddMoney(
                taskPhaseConfig.getPhaseEntryType().equals("personal"),taskPhaseConfig.getPhaseFlags());
    }

    //任务数据
    protected void setData() {
        TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();
        if (taskBase != null) {
            float addMoney=getAddMoney(taskBase);
            pageManage.setAddMoeny(addMoney);
            pageManage.setTitle(taskBase.getTaskName());
            pageManage.setName(taskBase.getTaskName());
            pageManage.setIcon(taskBase.getTaskIconOnlineUrl());
            // The reward string must parse as a float, or parseFloat throws. For example, "1.5"
            // and an increase of 0.5 are passed to numAdd as 1.5 and 0.5, and its result is shown
            // as text.
            pageManage.setMoney(String.valueOf(BzSystemTool.numAdd(Float.parseFloat(taskBase.getUserRewardMoney()), addMoney)));
            pageManage.setUnit("元");
            pageManage.setDes(taskBase.getTaskDes());
        }
    }


    @Override
    protected boolean initControlCode() {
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



    /**
     * Holds the mode key shared by initControlCode registration and the setUseModeKey call on page
     * open.
     */
    public static final class PageKey{
        public static final String FallPageMode="fallPage";
    }
}
