/*
 * Drives the bottom action area of the game CPA task detail page: on page open it switches the
 * view to this component's mode and hides every button, and on the init message it picks one
 * button or status display from the task's detection result or current phase state. Two
 * countdown-end messages, one from the task-running countdown and one from the cooldown countdown,
 * send a retry message so the page re-runs its init. All handlers read the open task and phase key
 * from the shared TaskFallPageOpenRecords tool. receiveMsg offers each message to the handlers in
 * turn and stops at the first one that claims it.
 */
package com.belredex.xqll.business.controller.game.cpa.fallPage.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.listPage.bztool.game.GameCPATaskExecutionValidationTool;
import com.belredex.xqll.business.controller.listPage.bztool.game.GamePhaseGetStateTool;
import com.belredex.xqll.business.controller.taskDetection.bztool.TaskDetectionBase;
import com.belredex.xqll.business.controller.taskDetection.bztool.TaskDetectionFactory;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTask;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTaskManage;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.GameTaskBaseObjKeyTransitionTool;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.view.cpaFallPage.ButtonShowManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.bussiness.UIManager;

/**
 * The button controls it drives are registered under pageModeKey in initControlCode, and they only
 * take effect after setUseModeKey selects that mode.
 */
public class GameCPAFallPageButtonHandle extends ComponentBase {

    protected String pageModeKey="GameCPAFallPageButtonHandle";

    protected TaskFallPageOpenRecords taskFallPageOpenRecords;

    protected UserProgressGameTaskManage userProgressTaskManage;

    protected ButtonShowManage pageManage;

    protected MediaInfoManage mediaInfoManage;

    protected GamePhaseGetStateTool phaseGetStateTool;

    protected TaskDetectionFactory taskDetectionFactory;

    public GameCPAFallPageButtonHandle() {
        taskFallPageOpenRecords =  (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
        userProgressTaskManage = (UserProgressGameTaskManage)Factoray.getInstance().getModel("GameUserProgressTaskManage");
        mediaInfoManage = (MediaInfoManage)Factoray.getInstance().getModel(MediaInfoManage.objKey);
         phaseGetStateTool=(GamePhaseGetStateTool) Factoray.getInstance().getTool(
                    "GamePhaseGetStateTool" );
        taskDetectionFactory = (TaskDetectionFactory)Factoray.getInstance().
                getTool("TaskDetectionTool");
        pageManage = new ButtonShowManage();
        // The same ButtonShowManage is exposed through the inherited bzViewManage field, which is
        // used for code registration and mode switching, while pageManage is used for the show and
        // hide calls.
        bzViewManage = pageManage;
        init();
    }
    @Override
    public boolean receiveMsg(String sourceKey, String msgName, Object msgParam) {
        // Handlers run in a fixed order, and the first one to return true ends the chain. For
        // example, a cooldown countdown end misses the first three source checks and reaches
        // waitStartCountTimeEndMsgHandle.
        boolean result=pageOpenMsgHandle(sourceKey,msgName,msgParam);
        if(result==false){
            result=initMsgHandle(sourceKey,msgName,msgParam);
        }
        if(result==false){
            result=countTimeEndMsgHandle(sourceKey,msgName,msgParam);
        }
        if(result==false){
            result=waitStartCountTimeEndMsgHandle(sourceKey,msgName,msgParam);
        }
        return result;
    }

    protected boolean pageOpenMsgHandle(String sourceKey, String msgName, Object msgParam){
        boolean result=false;
        if(sourceKey.equals("51星球SDK详情页") && msgName.equals("PAGE_OPEN")){
            // The null check must come before isGameType, which dereferences the task. Returning
            // true claims the message even though nothing is done.
            if(taskFallPageOpenRecords.getTaskBase()==null){
                return true;//不处理
            }
            // Returning false for a non-game task lets the message continue down the chain. None
            // of the later handlers match this source key, so it is left unclaimed.
            if(!isGameType()){
                return false; //不处理
            }
            bzViewManage.setUseModeKey(pageModeKey);
            pageManage.hideAll();
            result=true;
        }
        return result;
    }

    protected boolean countTimeEndMsgHandle(String sourceKey, String msgName, Object msgParam){
        boolean result=false;
        if(sourceKey.equals("51星球SDK详情页-倒计时控件层") && msgName.equals("ProgressTimeEnd")){
            // With no task in progress there is nothing to compare against, so the message is left
            // for the next handler.
            if(userProgressTaskManage.getProgressTaskList().isEmpty()){
                return result; //走到这里result必定为false，使得其他不处理的消息能进入下一个方法
            }
            if(!isGameType()){
                return false; //不处理
            }
            UIManager uiManager=(UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
            // Only the first in-progress task is checked. The retry is sent only when its
            // converted key equals the key of the task open on this page and the detail page is
            // still showing.
            UserProgressGameTask userProgressTask=(UserProgressGameTask) userProgressTaskManage.
                    getProgressTaskList().get(0);
            String taskBaseKey= GameTaskBaseObjKeyTransitionTool.userPlayingTaskObjToTaskBaseObjKey(
                    userProgressTask);
            if(taskFallPageOpenRecords.getTaskBase().getObjKey().equals(taskBaseKey) && uiManager.isPageIn("51星球SDK详情页")){
                Factoray.getInstance().getMsgObject().sendMessage("GameCpaFallPageRetryMsg","GameCpaFallPageId","","");
            }
            // The message is claimed whether or not a retry was sent.
            result=true;
        }
        return result;
    }

    protected boolean waitStartCountTimeEndMsgHandle(String sourceKey, String msgName, Object msgParam){
        boolean result=false;
        if(sourceKey.equals("51星球SDK详情页-冷却状态倒计时层") && msgName.equals("ProgressTimeEnd")){
            if(!isGameType()){
                return false; //不处理
            }
            UIManager uiManager=(UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
            // Unlike the running-countdown case, no task-key comparison is made here. It only
            // checks that the detail page is still showing.
            if(uiManager.isPageIn("51星球SDK详情页")){
                Factoray.getInstance().getMsgObject().sendMessage("GameCpaFallPageRetryMsg","GameCpaFallPageId","","");
            }
            result=true;
        }
        return result;
    }

    protected boolean initMsgHandle(String sourceKey, String msgName, Object msgParam){
        boolean result=false;
        if(sourceKey.equals("GameCpaFallPageId") && msgName.equals("GameCpaFallPageInitStartMsg")){
            // The init message is always claimed, even when no button ends up shown.
            result=true;
            // the init can come while the page opens, before this component has had its PAGE_OPEN
            bzViewManage.setUseModeKey(pageModeKey);
            pageManage.hideAll();
            TaskDetectionBase taskDetectionBase=taskDetectionFactory.getResult(taskFallPageOpenRecords.getTaskBase());
            // Buttons are chosen only when a detection result exists and has finished running.
            // Otherwise everything stays hidden after the hideAll above.
            if (taskDetectionBase!=null&&taskDetectionBase.isRun()==false){
                int code=taskDetectionBase.getResult();
                String message=taskDetectionBase.getError();

                // Detection code 1 shows the not-playable text with the detector's error message.
                // Any other code falls back to the phase state.
                if(code==1){
                    showTaskFinishButton(message);
                }else {
                    // The phase config comes from the first award type, looked up by the phase key
                    // stored in the records tool.
                    TaskPhaseConfig taskPhaseConfig = ((AwardType) ((GameTaskInfo) taskFallPageOpenRecords.getTaskBase()).getAwardTypeObjList().get(0)).getTaskPhaseObj(taskFallPageOpenRecords.getGamePhaseObjKey());//获取阶段信息
                    int state = phaseGetStateTool.getPhaseExeState(taskPhaseConfig);//阶段状态
                    showStateHelper(state);
                }

            }
        }
        return result;
    }

    protected boolean isGameType(){
        if (taskFallPageOpenRecords.getTaskBase().getObjTypeKey().equals("game")){
            return true;
        }
        return false;
    }

    /**
     * 展示任务状态
     */
    protected void showStateHelper(int state){
        if (state== 4){
            showAuditingButton();
        }else if(state==1){
            showStartTaskButton();
        }else if(state==6){
            showTaskFinishButton("任务已失效");
        }else if(state==5){
            showTaskFinishButton("任务已完成");
        }else if(state==0){
            showCoolTime(getCoolTime());
        }else if(state==3){
            showStartTaskButton();
        }else if(state==2){
            // State 2 asks the validation tool for the task's execution sub-state and passes that
            // number on unchanged to the playing display.
            GameCPATaskExecutionValidationTool validationTool=(GameCPATaskExecutionValidationTool) Factoray.getInstance().getTool("GameCPATaskExecutionValidationTool");
            int taskState=validationTool.getTaskExecutionState((GameTaskInfo)taskFallPageOpenRecords.getTaskBase());
            showTaskPlayingButton(taskState);
        }else if(state==7){
            showReUpload();
        }else if (state==8){
            showTaskFinishButton("审核失败，请更换其他任务！");
        }
    }

    /**
     * 获取冷却时间
     */
    protected int getCoolTime(){
        // Uses the same first-award-type and phase-key lookup as initMsgHandle, and narrows the
        // tool's long cooldown value to int for setCoolTimeShow.
        TaskPhaseConfig taskPhaseConfig=((AwardType)((GameTaskInfo)taskFallPageOpenRecords.getTaskBase()).
                getAwardTypeObjList().get(0)).getTaskPhaseObj(taskFallPageOpenRecords.getGamePhaseObjKey());//获取阶段信息
        long coolTime=phaseGetStateTool.getCoolTime(taskPhaseConfig);
        return (int) coolTime;
    }

    /**
     * 展示任务进行状态
     */
    protected void showTaskPlayingButton(int state){
        pageManage.setPlayingShow(state,taskFallPageOpenRecords.getTaskBase().getObjKey());
    }

    /**
     * 展示开始任务状态
     */
    protected void showStartTaskButton(){
        // The first argument is true only when the phase entry type is exactly "personal". It and
        // the phase flags are passed to the start button so it can show or hide its markers.
        TaskPhaseConfig taskPhaseConfig=((AwardType)((GameTaskInfo)taskFallPageOpenRecords.getTaskBase()).
                getAwardTypeObjList().get(0)).getTaskPhaseObj(taskFallPageOpenRecords.getGamePhaseObjKey());//获取阶段信息
        // Throws NullPointerException if the phase config has no entry type, because equals is
        // called on that value.
        pageManage.setStartButtonShow(taskPhaseConfig.getPhaseEntryType().equals("personal"),taskPhaseConfig.getPhaseFlags());
    }

    /**
     * 展示任务不可执行状态
     */
    protected void showTaskFinishButton(String text){
        pageManage.setNoPlayShow(text);
    }

    /**
     * 冷却中状态
     */
    protected void showCoolTime(int coolTime){
        pageManage.setCoolTimeShow(coolTime);
    }

    /**
     * 重新提交状态
     */
    protected void showReUpload(){
        pageManage.setReAuditStateShow();
    }

    /**
     * 展示审核中状态
     */
    protected void showAuditingButton(){
        pageManage.setAuditStateShow();
    }

    @Override
    protected boolean initControlCode() {
        // Every code is registered under pageModeKey, so these controls are only driven while that
        // mode is selected on page open or init.
        bzViewManage.registerCode(pageModeKey, pageManage.startTaskButtonUiCodeKey,"51星球SDK详情页-底部按钮-开始任务按钮层");
        bzViewManage.registerCode(pageModeKey, pageManage.addMoneyUiCode, "51星球SDK详情页-底部按钮-开始任务按钮-加价标记");
        bzViewManage.registerCode(pageModeKey, pageManage.seceondWithdrawUiCode, "51星球SDK详情页-底部按钮-开始任务按钮-秒提标记");
        bzViewManage.registerCode(pageModeKey, pageManage.auditButtonUiCodeKey,"51星球SDK详情页-审核中按钮");
        bzViewManage.registerCode(pageModeKey, pageManage.taskPlayingButtonUiCodeKey,"51星球SDK详情页-任务中状态层");
        bzViewManage.registerCode(pageModeKey, pageManage.countDownProgressUiCodeKey,"51星球SDK详情页-倒计时控件层");
        bzViewManage.registerCode(pageModeKey, pageManage.noPlayTextUiCodeKey, "任务不可用描述");
        bzViewManage.registerCode(pageModeKey, pageManage.cancelButtonUiCodeKey, "51星球SDK详情页-取消任务");
        bzViewManage.registerCode(pageModeKey, pageManage.coolTimeButtonUiCodeKey, "51星球SDK详情页-冷却状态倒计时层");
        bzViewManage.registerCode(pageModeKey, pageManage.reUploadButtonUiCodeKey, "51星球SDK详情页-重新提交按钮");
        return true;
    }
}
