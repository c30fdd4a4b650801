/*
 * Sends task statistics for a game CPA task, tagged with the phase the user can play. One overload
 * reads the task from TaskFallPageOpenRecords and resolves the phase through getTaskCanPlayPhase,
 * which caches the phase key both in the records and on the task. The other overload takes the
 * task directly and uses the phase key already stored on it. Both send nothing for non-game tasks,
 * for tasks without award types or phases, and when the key matches no phase of the first award
 * type.
 */
package com.belredex.xqll.business.controller.game.cpa.fallPage.bztool;

import com.belredex.xqll.business.controller.audit.fallPage.bztool.AwardListData;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.tool.statisticsTool.taskStatistics.TaskStatisticsManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

import java.util.ArrayList;

public class GameCpaStatisticsTool extends ToolsObjectBase {
    public static final String objKey="GameCpaStatisticsTool";
    protected TaskFallPageOpenRecords taskFallPageOpenRecords;
    public GameCpaStatisticsTool(){
        taskFallPageOpenRecords=(TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
    }
    /**
     * The phase comes from getTaskCanPlayPhase, so the first resolution on a page fixes the phase
     * for later sends until the records' phase key changes.
     */
    public void sendStatistics(String flag){
        TaskBase taskBasecpa = taskFallPageOpenRecords.getTaskBase();
        if (taskBasecpa instanceof GameTaskInfo){
            GameTaskInfo taskInfo = (GameTaskInfo) taskBasecpa;
            if (taskBasecpa.getAwardTypeObjList().isEmpty()){
                return;
            }
            if (taskBasecpa.getAwardTypeObjList().get(0).getTaskPhaseObjList().isEmpty()){
                return;
            }
            String playPhase=getTaskCanPlayPhase(taskBasecpa);
            TaskPhaseConfig taskPhaseConfig = taskBasecpa.getAwardTypeObjList().get(0).getTaskPhaseObj(playPhase);
            if (taskPhaseConfig==null){
                return;
            }
            TaskStatisticsManage taskStatisticsManage= (TaskStatisticsManage) Factoray.getInstance().getTool("TaskStatisticsManage");
            taskStatisticsManage.sendMsg(taskBasecpa,taskPhaseConfig.getObjKey(),taskPhaseConfig.getPhaseSort(),flag);
        }
    }
//    不需要判断阶段的
    public void sendStatistics(TaskBase openTask,String flag){
        if (openTask instanceof GameTaskInfo){
            GameTaskInfo taskInfo = (GameTaskInfo) openTask;
            if (taskInfo.getAwardTypeObjList().isEmpty()){
                return;
            }
            if (taskInfo.getAwardTypeObjList().get(0).getTaskPhaseObjList().isEmpty()){
                return;
            }
            // Uses the key stored on the task rather than recomputing it, so it relies on
            // getTaskCanPlayPhase having set that key earlier.
            String phaseObjKey =openTask.getCpaCanPlayPhaseObjKey();
            TaskPhaseConfig taskPhaseConfig = taskInfo.getAwardTypeObjList().get(0).getTaskPhaseObj(phaseObjKey);
            if (taskPhaseConfig==null){
                return;
            }
            TaskStatisticsManage taskStatisticsManage= (TaskStatisticsManage) Factoray.getInstance().getTool("TaskStatisticsManage");
            taskStatisticsManage.sendMsg(openTask,taskPhaseConfig.getObjKey(),taskPhaseConfig.getPhaseSort(),flag);
        }
    }
    /**
     * Computes the phase only while the records hold no phase key. The first row from
     * GameAwardListHandle, which is the first phase neither completed nor expired or else the last
     * phase, is stored in both the records and the task. An empty row list leaves the key unset
     * and that empty value is returned.
     */
    public String getTaskCanPlayPhase(TaskBase cpaTaskBase){
        if (SystemTool.isEmpty(taskFallPageOpenRecords.getGamePhaseObjKey())){
            GameAwardListHandle awardListHandle = (GameAwardListHandle) Factoray.getInstance().getTool("GameAwardListHandle");
            ArrayList<AwardListData> awardListData = awardListHandle.creatData(cpaTaskBase);
            for (int i = 0; i <awardListData.size() ; i++) {
                AwardListData awardListData1 = awardListData.get(i);
                if (i==0){
                    taskFallPageOpenRecords.setGamePhaseObjKey(awardListData1.getPhaseObjKey());
                    cpaTaskBase.setCpaCanPlayPhaseObjKey(awardListData1.getPhaseObjKey());
                }
            }
        }
        return taskFallPageOpenRecords.getGamePhaseObjKey();
    }

}
