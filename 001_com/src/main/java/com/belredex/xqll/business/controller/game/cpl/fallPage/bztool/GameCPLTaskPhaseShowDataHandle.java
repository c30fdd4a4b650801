/*
 * Builds the list of phase rows for one award type of the task currently open in the fall page.
 * Each row starts from the phase config with state 1. It is raised to 2 when that phase has an
 * order with status "2" in the task's stage model or in its award progress model. setDetailData
 * loads those two models into the shared fields gameTaskStage and taskAwardProgressManage. It then
 * calls setTaskDetailData and setTaskAwardProgressData, which read those fields, so both must run
 * after it. An empty list comes back when no task is recorded, when the task is not a game task,
 * or when the award type key is unknown.
 */
package com.belredex.xqll.business.controller.game.cpl.fallPage.bztool;

import com.belredex.xqll.business.controller.BzSystemTool;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.bztool.CPLTaskPhaseShowData;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;
import com.belredex.xqll.business.model.game.rePlayManage.GameOrderInfo;
import com.belredex.xqll.business.model.game.rePlayManage.GameTaskStage;
import com.belredex.xqll.business.model.game.taskAwardProgressManage.GameAwardResultInfo;
import com.belredex.xqll.business.model.game.taskAwardProgressManage.TaskAwardProgressGameManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.AllTaskExecuteManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.util.ArrayList;

/**
 * 阶段展示数据处理
 *
 */
public class GameCPLTaskPhaseShowDataHandle extends ToolsObjectBase {
    /**
     * Key under which this tool is registered with the factory.
     */
    public final static String objKey = "GameCplTaskPhaseShowDataHandle";

    /**
     * Not set at construction. setDetailData overwrites it for each phase before it is read.
     */
    protected GameTaskStage gameTaskStage;//阶段数据
    /**
     * Also loaded per phase by setDetailData. It holds the award results grouped by stair type.
     */
    protected TaskAwardProgressGameManage taskAwardProgressManage;//奖励阶段
    protected AllTaskExecuteManage allTaskExecuteManageObj = (AllTaskExecuteManage) Factoray.getInstance().getModel("AllTaskExecuteManage");//任务执行模块
    protected TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");//任务下拉页打开记录

    /**
     * 根据奖励类型，创建所有阶段展示数据
     *
     * @param awardTypeKey 奖励类型键
     * @return ArrayList<CPLTaskPhaseShowData>
     */
    public ArrayList<CPLTaskPhaseShowData> creatPhaseShowDataList(String awardTypeKey) {
        // Returned as is, empty, when getAwardObj finds no award type.
        ArrayList<CPLTaskPhaseShowData> taskPhaseShowDataList = new ArrayList<CPLTaskPhaseShowData>();
        AwardType awardType = getAwardObj(awardTypeKey);
        if (awardType == null) {
            return taskPhaseShowDataList;
        }
        // Rows come out in the same order as the award type's phase list, one row per phase.
        for (int i = 0; i < awardType.getTaskPhaseObjList().size(); i++) {
            TaskPhaseConfig taskPhaseObj = (TaskPhaseConfig) awardType.getTaskPhaseObjList().get(i);
            CPLTaskPhaseShowData taskPhaseShowData = creatNormalObj(taskPhaseObj);
            // The cast assumes every phase of a game award type carries a GameTaskInfo as its task
            // base.
            setDetailData(taskPhaseShowData, (GameTaskInfo) taskPhaseObj.getTaskBase());
            taskPhaseShowDataList.add(taskPhaseShowData);
        }
        return taskPhaseShowDataList;
    }

    /**
     * 创建一个通用的阶段数据对象
     *
     * @param taskPhaseObj 任务阶段配置模型对象
     * @return CPLTaskPhaseShowData
     */
    protected CPLTaskPhaseShowData creatNormalObj(TaskPhaseConfig taskPhaseObj) {
        CPLTaskPhaseShowData taskPhaseShowData = new CPLTaskPhaseShowData();
        taskPhaseShowData.setObjKey(taskPhaseObj.getObjKey());
        taskPhaseShowData.setState(1); //设置阶段状态为已开始
        taskPhaseShowData.setAwardTitle(taskPhaseObj.getPhaseName());
        // The money is formatted by keepTwoDecimals before it is shown.
        taskPhaseShowData.setAwardMoney(BzSystemTool.keepTwoDecimals(taskPhaseObj.getUserPhaseMoney()));
        taskPhaseShowData.setStairTypeKey(taskPhaseObj.getStairTypeKey());
        taskPhaseShowData.setPhaseFlags(taskPhaseObj.getPhaseFlags()); //设置阶段标记
        taskPhaseShowData.setMiaoTi(taskPhaseObj.getPhaseEntryType().equals("personal")); //如果是秒提，则设置秒提
        return taskPhaseShowData;
    }

    /**
     * 填充阶段状态数据
     *
     * @param taskPhaseShowData 阶段展示数据
     * @param taskInfo          游戏任务信息
     */
    protected void setDetailData(CPLTaskPhaseShowData taskPhaseShowData, GameTaskInfo taskInfo) {

        // Both models are looked up by the task's objKey plus a fixed suffix. So every phase of
        // the same task resolves to the same pair of models.
        gameTaskStage = (GameTaskStage) Factoray.getInstance().getModel(taskInfo.getObjKey() + "_GameTaskStageManage");
        taskAwardProgressManage = (TaskAwardProgressGameManage) Factoray.getInstance().getModel(taskInfo.getObjKey() + "_TaskAwardProgressGameManage");
        // The two fills only ever raise the state to 2 and never lower it. Their order therefore
        // does not change the result.
        setTaskDetailData(taskPhaseShowData);
        setTaskAwardProgressData(taskPhaseShowData);

    }

    /**
     * 填充阶段详情状态
     *
     * @param taskPhaseShowData
     */
    protected void setTaskDetailData(CPLTaskPhaseShowData taskPhaseShowData) {
        // Scans every stage order. An order whose stage key equals the row's objKey and whose
        // status is exactly the string "2" sets the state to 2. If there is no match, the state
        // stays at 1.
        for (int j = 0; j < gameTaskStage.getOrderObjectList().size(); j++) {

            GameOrderInfo stageData = (GameOrderInfo) gameTaskStage.getOrderObjectList().get(j);

            if (stageData.getStageObjectKey().equals(taskPhaseShowData.getObjKey())) {

                if (stageData.getOrderStatus().equals("2")) {

                    taskPhaseShowData.setState(2);

                }
            }
        }
    }


    /**
     * 填充阶段奖励数据
     */
    protected void setTaskAwardProgressData(CPLTaskPhaseShowData taskPhaseShowData) {
        // Only results whose stair type matches the row's stair type are searched. Example: a row
        // with stair type "A" ignores orders listed under stair type "B", even when the stage key
        // is the same.
        for (int i = 0; i < taskAwardProgressManage.getResultList().size(); i++) {
            GameAwardResultInfo awardInfo = (GameAwardResultInfo) taskAwardProgressManage.getResultList().get(i);
            if (awardInfo.getStairTypeKey().equals(taskPhaseShowData.getStairTypeKey())) {
                for (int j = 0; j < awardInfo.getTaskStairAwardResultList().size(); j++) {
                    GameOrderInfo conversionData = (GameOrderInfo) awardInfo.getTaskStairAwardResultList().get(j);
                    if (conversionData.getStageObjectKey().equals(taskPhaseShowData.getObjKey())) {
                        if (conversionData.getOrderStatus().equals("2")) {
                            taskPhaseShowData.setState(2);


                        }
                    }
                }
            }
        }
    }


    /**
     * 获取阶段奖励类型信息
     *
     * @param awardTypeKey 奖励类型Key
     * @return AwardType
     */
    protected AwardType getAwardObj(String awardTypeKey) {
        // The award type comes from the task recorded by TaskFallPageOpenRecords, not from a task
        // passed in by the caller.
        TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();
        if (taskBase == null) {
            return null;
        }

        // Only tasks whose type key is "game" are cast to GameTaskInfo. Any other type yields
        // null, which gives the caller an empty list.
        if (taskBase.getObjTypeKey().equals("game")) {
            return ((GameTaskInfo) taskBase).getAwardTypeObj(awardTypeKey);
        } else {
            return null;
        }
    }

}
