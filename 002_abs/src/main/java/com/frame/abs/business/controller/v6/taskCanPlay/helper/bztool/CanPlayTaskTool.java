/*
 * Converts TaskBase entries into CanPlayTaskShow rows. For each task it copies the name, icons,
 * package name and key, then builds the description and money from the task's playable phase,
 * found through getCpaCanPlayPhaseObjKey. How the phase is found depends on the task's type key.
 * Unknown types and missing phases fall back to "10" seconds and "0.0".
 */
package com.frame.abs.business.controller.v6.taskCanPlay.helper.bztool;

import com.frame.abs.frame.iteration.tools.SystemTool;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditTaskInfo;
import com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;

import java.util.ArrayList;

public class CanPlayTaskTool {

    /**
     * Makes one row per task in input order. An empty list gives an empty result.
     */
    public static ArrayList<CanPlayTaskShow> creatCanPlayTaskObjList(ArrayList<TaskBase> dataList){
        ArrayList<CanPlayTaskShow> canPlayTaskList = new ArrayList<>();
        for (int i=0;i<dataList.size();i++){
            TaskBase taskBase = dataList.get(i);
            canPlayTaskList.add(creatCanPlayTaskObj(taskBase));
        }
        return canPlayTaskList;
    }

    public static CanPlayTaskShow creatCanPlayTaskObj(TaskBase taskBase){
        CanPlayTaskShow canPlayTaskShow = new CanPlayTaskShow();
        canPlayTaskShow.setTaskName(taskBase.getTaskName());
        // For example, a trial time of "30" gives the description "体验剩余30秒".
        canPlayTaskShow.setTaskDes("体验剩余"+getTiYanTime(taskBase)+"秒");
        canPlayTaskShow.setTaskLocalUrl(taskBase.getTaskIconLoacalUrl());
        canPlayTaskShow.setTaskOnlineUrl(taskBase.getTaskIconOnlineUrl());
        canPlayTaskShow.setTaskMoney(getMoney(taskBase));
        canPlayTaskShow.setAppPackageName(taskBase.getAppPackageName());
        canPlayTaskShow.setTaskObjKey(taskBase.getObjKey());//设置任务标识用作展示数据的标识key
        canPlayTaskShow.setTaskObj(taskBase);
        return canPlayTaskShow;
    }

    //获取体验时间
    public static String getTiYanTime(TaskBase taskBase){
        // Switching on a String throws NullPointerException when getObjTypeKey returns null.
        switch (taskBase.getObjTypeKey()){
            case "appprogram":
                AppprogramTaskInfo appprogramTaskInfo = (AppprogramTaskInfo) taskBase;
                // Only the first award type is read; an empty award type list throws
                // IndexOutOfBoundsException.
                AwardType awardType = appprogramTaskInfo.getAwardTypeObjList().get(0);
                TaskPhaseConfig taskPhaseConfig = awardType.getTaskPhaseObj(taskBase.getCpaCanPlayPhaseObjKey());
                // A missing phase or an empty trial time gives the default of "10" seconds.
                if (taskPhaseConfig !=null && !SystemTool.isEmpty(taskPhaseConfig.getAppTiYanTime())){
                    return taskPhaseConfig.getAppTiYanTime();
                } else {
                    return "10";
                }
            case "game":
                GameTaskInfo gameTaskInfo = (GameTaskInfo) taskBase;
                AwardType awardType1 = gameTaskInfo.getAwardTypeObjList().get(0);
                TaskPhaseConfig taskPhaseConfig1 = awardType1.getTaskPhaseObj(taskBase.getCpaCanPlayPhaseObjKey());
                if (taskPhaseConfig1 !=null && !SystemTool.isEmpty(taskPhaseConfig1.getAppTiYanTime())){
                    return taskPhaseConfig1.getAppTiYanTime();
                } else {
                    return "10";
                }
            case "audit":
                AuditTaskInfo auditTaskInfo = (AuditTaskInfo) taskBase;
                // Audit tasks get the phase directly from the task, without going through an award
                // type.
                PhaseBase phaseBase = auditTaskInfo.getPhaseObj(taskBase.getCpaCanPlayPhaseObjKey());
                if (phaseBase !=null && !SystemTool.isEmpty(phaseBase.getAppTiYanTime())){
                    return phaseBase.getAppTiYanTime();
                } else {
                    return "10";
                }
            default:
                return "10";
        }
    }

    //获取金额
    public static String getMoney(TaskBase taskBase){
        // Uses the same type dispatch and phase lookup as getTiYanTime.
        switch (taskBase.getObjTypeKey()){
            case "appprogram":
                AppprogramTaskInfo appprogramTaskInfo = (AppprogramTaskInfo) taskBase;
                AwardType awardType = appprogramTaskInfo.getAwardTypeObjList().get(0);
                TaskPhaseConfig taskPhaseConfig = awardType.getTaskPhaseObj(taskBase.getCpaCanPlayPhaseObjKey());
                // The guard is the same trial time check as in getTiYanTime, so when a row's time
                // falls back to "10" its money falls back to "0.0".
                if (taskPhaseConfig !=null && !SystemTool.isEmpty(taskPhaseConfig.getAppTiYanTime())){
                    return taskPhaseConfig.getUserPhaseMoney();
                } else {
                    return "0.0";
                }
            case "game":
                GameTaskInfo gameTaskInfo = (GameTaskInfo) taskBase;
                AwardType awardType1 = gameTaskInfo.getAwardTypeObjList().get(0);
                TaskPhaseConfig taskPhaseConfig1 = awardType1.getTaskPhaseObj(taskBase.getCpaCanPlayPhaseObjKey());
                if (taskPhaseConfig1 !=null && !SystemTool.isEmpty(taskPhaseConfig1.getAppTiYanTime())){
                    return taskPhaseConfig1.getUserPhaseMoney();
                } else {
                    return "0.0";
                }
            case "audit":
                AuditTaskInfo auditTaskInfo = (AuditTaskInfo) taskBase;
                PhaseBase phaseBase = auditTaskInfo.getPhaseObj(taskBase.getCpaCanPlayPhaseObjKey());
                if (phaseBase !=null && !SystemTool.isEmpty(phaseBase.getAppTiYanTime())){
                    return phaseBase.getUserPhaseMoney();
                } else {
                    return "0.0";
                }
            default:
                return "0.0";
        }
    }

}
