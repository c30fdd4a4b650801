/*
 * Provides two static lookups keyed by task id, and both read the task template from
 * TaskTemplateManage. register chooses the executor class from the template's client control type
 * and creates a fresh instance. getTaskRecordObjKey builds the storage key of a task's
 * progress-and-gold record from the template's task type, the current user id and the server's
 * formatted time.
 */
package com.frame.abs.business.controller.taskFactory.HelperTool;

import com.frame.abs.business.controller.taskFactory.taskProcessList.APPEarnExcuteTask;
import com.frame.abs.business.controller.taskFactory.taskProcessList.ChallengeGameExcuteTask;
import com.frame.abs.business.controller.taskFactory.taskProcessList.CommonTaskHandle;
import com.frame.abs.business.controller.taskFactory.taskProcessList.ExcuteTaskBase;
import com.frame.abs.business.controller.taskFactory.taskProcessList.FristExcuteTask;
import com.frame.abs.business.controller.taskFactory.taskProcessList.IncentiveVideoExcuteTask;
import com.frame.abs.business.controller.taskFactory.taskProcessList.LargeCashWithdrawalExcuteTask;
import com.frame.abs.business.controller.taskFactory.taskProcessList.NewPersonExcuteTask;
import com.frame.abs.business.controller.taskFactory.taskProcessList.NewRedPackageExcuteTask;
import com.frame.abs.business.controller.taskFactory.taskProcessList.TryGameExcuteTask;
import com.frame.abs.business.model.ServerInfo;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.taskTemplate.TaskTemplateBase;
import com.frame.abs.business.model.taskTemplate.TaskTemplateManage;
import com.frame.abs.frame.base.Factoray;

public class ExcuteTaskObjRegister {

    /**
     * Each call returns a new executor built with its no-argument constructor. A control type not
     * listed in the switch yields null, so callers must check the result before using it.
     */
    public static ExcuteTaskBase register(String taskId){
        TaskTemplateManage taskTemplateManage = (TaskTemplateManage)Factoray.getInstance().getTool("TaskTemplateManage");
        TaskTemplateBase taskTemplateObj = taskTemplateManage.getObj(taskId);

        String clientControlType = taskTemplateObj.getClientControlType();

        ExcuteTaskBase excuteTaskObj;
        // The match is exact and case-sensitive; 'CommonTaskHandle' is capitalized, unlike the
        // other types.
        switch (clientControlType){
            case "firstTaskGuide":
                excuteTaskObj =  new FristExcuteTask();//首页新手引导任务
                break;
            case "newPersonTaskGuide":
                excuteTaskObj = new NewPersonExcuteTask();//新人引导任务
                break;
            case "challengeGameTask":
                excuteTaskObj =  new ChallengeGameExcuteTask();//挑战游戏任务
                break;
            case "incentiveVideoTask"://激励视频任务
                excuteTaskObj =  new IncentiveVideoExcuteTask();
                break;
            case "newRedPackageTask":
                excuteTaskObj =  new NewRedPackageExcuteTask();//新人红包任务
                break;
            case "demoGameDuoYou":// 多游 试玩任务
                excuteTaskObj =  new TryGameExcuteTask();
                break;
            case "largeCashWithdrawalTask": //大额提现任务
                excuteTaskObj =  new LargeCashWithdrawalExcuteTask();
                break;
            case "CommonTaskHandle":// 通用型任务处理器
                excuteTaskObj =  new CommonTaskHandle();
                break;
            case "appEarn":// APP任务
                excuteTaskObj =  new APPEarnExcuteTask();
                break;
            default:
                excuteTaskObj = null;
                break;
        }
        return excuteTaskObj;
    }
    /**
     * Builds a key of the form taskId_userId_taskCount_mainTaskStartTime_TaskProcessGoldRecord.
     * For every task type except 'limitTask', the server's formatted time is inserted before the
     * suffix.
     */
    public static String getTaskRecordObjKey(String taskId, String mainTaskStartTime, String taskCount){
        TaskTemplateManage taskTemplateManage = (TaskTemplateManage)Factoray.getInstance().getTool("TaskTemplateManage");
        TaskTemplateBase taskTemplateObj = taskTemplateManage.getObj(taskId);

        String taskType = taskTemplateObj.getTaskType();

        PersonInfoRecord personInfoObj = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        String userID = personInfoObj.getUserId();

        ServerInfo serverInfoObj = (ServerInfo) Factoray.getInstance().getModel("ServerInfo");
        // This is read even for 'limitTask', where the value is not used.
        String nowDate = serverInfoObj.getFormatTime();

        String objKey;

        // A limitTask key does not change with the server time, while other types get a new key
        // whenever the formatted time changes. For example, task T1, user U, count 2 and start S
        // give 'T1_U_2_S_TaskProcessGoldRecord' for limitTask and
        // 'T1_U_2_S_D_TaskProcessGoldRecord' otherwise, with D as the formatted time.
        switch (taskType){
            case "limitTask":
                objKey = taskId+"_"+userID+"_"+taskCount+"_"+mainTaskStartTime+"_TaskProcessGoldRecord";
                break;
            default:
                objKey = taskId+"_"+userID+"_"+taskCount+"_"+mainTaskStartTime+"_"+nowDate+"_TaskProcessGoldRecord";
                break;
        }

        return objKey;
    }
}
