/*
 * Drives the start step of one task: on an internal start notice it uploads a 'startTask' request
 * through the DataSynchronizer and then handles the reply. receiveMsg offers each message to four
 * handlers in order and stops at the first one that claims it. A '10000' reply syncs the local
 * progress record, marks the task in progress, notifies the parent task and sends a start
 * statistics event. Any other code reports a generic error, and an upload failure shows a retry
 * popup whose button resends the start notice through the task object.
 */
package com.frame.abs.business.controller.taskFactory.HelperTool.ExcuteTaskHelpTool;

import com.frame.abs.business.agreement.ReturnAgreement;
import com.frame.abs.business.controller.taskFactory.HelperTool.SyncRelatedDataClass;
import com.frame.abs.business.controller.taskFactory.taskProcessList.ExcuteTaskBase;
import com.frame.abs.business.model.taskInfo.TaskProcessGoldRecord;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.tool.errCodeTool.ErrCodeTool;
import com.frame.abs.business.tool.statisticUniqueIIdentifyTool.StatisticUniqueIIdentifyManage;
import com.frame.abs.business.tool.statisticsTool.StatisticalSendTool;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;

import java.util.HashMap;

public class TaskStartHandle extends ExcuteTaskHelpToolBase{

    public TaskStartHandle(String objKey, String taskId, TaskProcessGoldRecord taskProcessGoldRecordObj, SyncRelatedDataClass relationDataSyncObj, ExcuteTaskBase excuteTaskObj) {
        super(objKey, taskId, taskProcessGoldRecordObj, relationDataSyncObj, excuteTaskObj);
    }

    /**
     * If every handler returns false, the message is not about this task's start and is left for
     * other receivers.
     */
    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if(isHandle == false){
            //任务开启请求处理
            isHandle = this.taskStartRequestHandle(id, msg, parameter);
        }
        if(isHandle == false){
            //任务开启请求 网络返回 信息处理
            isHandle = this.taskStartRequestNerworkSuc(id, msg, parameter);
        }
        if(isHandle == false){
            //任务开启请求 网络异常 信息处理
            isHandle = this.taskStartRequestNerworkFail(id, msg, parameter);
        }
        if(isHandle == false){
            //任务开启请求 重试
            isHandle = this.taskStartRequestNerworkRetry(id, msg, parameter);
        }
        return isHandle;
    }

    /**
     * 任务开始请求处理
     */
    protected boolean taskStartRequestHandle(String id, String msg, Object parameter){
        boolean isHandle = false;
        // Acts only on 'taskStartRequest' from internalTaskNotice when the parameter, a task id
        // String, equals this handler's task.
        if((id.equals("internalTaskNotice"))&&(msg.equals("taskStartRequest"))){
            String taskId = (String) parameter;
            if(taskId.equals(this.taskId)){
                // Gives an identifier such as 'taskStartRequest_T1'; the reply handlers match its
                // handle type and task id.
                String useIdCard = "taskStartRequest_"+this.taskId;
                DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
                HashMap<String,String> parameters = new HashMap<>();
                // Compared with the completion upload, the start request has no customData,
                // bzContentObjId, runDate, objKey or gameCompleteState entries.
                parameters.put("userId",this.getUserId());
                parameters.put("taskId",this.taskId);
                parameters.put("taskCount",this.taskProcessGoldRecordObj.getTaskNumberDay());
                parameters.put("mainTaskStartTime",this.taskProcessGoldRecordObj.getMainTaskStartTime());
                parameters.put("operationType","startTask");
                parameters.put("gameId",this.excuteTaskObj.getGameId());
                dataSynchronizer.startSyn(this.objKey,"upload",useIdCard,parameters);
                isHandle = true;
            }
        }
        return isHandle;
    }

    /**
     * 信息拦截 开始请求 网络返回成功
     */
    protected boolean taskStartRequestNerworkSuc(String id, String msg, Object parameter){
        boolean isHandle = false;
        HashMap<String,String> useData = new HashMap<>();
        Boolean isUseOk = this.taskApplyUploadKeyAnalysis(id,useData);
        // Claims only the 'DataSynchronizerUpload' reply to a 'taskStartRequest' upload for this
        // task. The parameter is read as a String map that holds errCode.
        if((isUseOk)&&(useData.get("handleType").equals("taskStartRequest"))&&(msg.equals("DataSynchronizerUpload"))){
            if(this.taskId.equals(useData.get("taskId"))){
                HashMap<String,String> result = (HashMap<String,String>) parameter;
                // Only '10000' counts as success. Every other code, including '10001', goes to the
                // generic error branch, which does not put the task id or the code in the message.
                if(result.get("errCode").equals("10000")){//执行程序 无异常
                    ApplyTaskRelevantDataSyncProcess applyTaskRelevantDataSyncProcess = new ApplyTaskRelevantDataSyncProcess();
                    // The local progress record is synced and the status is set to in progress
                    // before the parent is told that the task started.
                    applyTaskRelevantDataSyncProcess.startSync(this.objKey);//同步本地 任务进度记录
                    excuteTaskObj.setStatus("进行中");
                    this.sendParentTaskStartMsg();


                    //----------任务开始时发送统计------------------------------
                    StatisticUniqueIIdentifyManage statisticUniqueIIdentifyManage
                            = (StatisticUniqueIIdentifyManage)Factoray.getInstance().getTool("StatisticUniqueIIdentifyManage");
                    // A 'TaskExeStart' identifier is created and then read back as the event
                    // timestamp. It is kept separate from the 'TaskExeFinish' identifier used on
                    // completion.
                    statisticUniqueIIdentifyManage.createUniqueIIdentify("TaskExeStart");
                    StatisticalSendTool statisticalSendTool = (StatisticalSendTool) Factoray.getInstance().getTool("StatisticalSendTool");
                    statisticalSendTool.setObjectTimestamp(statisticUniqueIIdentifyManage.getUniqueIIdentify("TaskExeStart"));
                    statisticalSendTool.setBehaviorType("appMissionStart");
                    // 拓展参 m_type       m_action                  m_action_number   m_action_money
                    statisticalSendTool.sendStatisticsMessage(this.taskId,"task_mission","m_action_single_app_mission_start","0","0");
                    //----------------------------------------------------------------


                }else {//网络请求异常
                    this.closeLoadding();
                    ReturnAgreement returnAgreement = (ReturnAgreement) Factoray.getInstance().getTool("ReturnAgreement");
                    ErrCodeTool errCodeTool = (ErrCodeTool) Factoray.getInstance().getTool("ErrCodeTool");
                    errCodeTool.startHandle(returnAgreement.getErrorCode(),returnAgreement.getErrorMsg());
                }
                isHandle = true;
            }
        }
        return isHandle;
    }

    /**
     * 任务开始 申请网络异常
     */
    protected boolean taskStartRequestNerworkFail(String id, String msg, Object parameter){
        boolean isHandle = false;
        HashMap<String,String> useData = new HashMap<>();
        boolean isUseData = taskApplyUploadKeyAnalysis(id,useData);
        // When the start upload for this task fails, the loading state is closed and a retry
        // confirm popup is shown.
        if((isUseData)&&(useData.get("handleType").equals("taskStartRequest"))&&(msg.equals("DataSynchronizerUploadFail"))){
            String taskId = useData.get("taskId");
            if(taskId.equals(this.taskId)){
                this.closeLoadding();
                // For example 'networkdAbnormalRetry_taskStartRequest_T1';
                // taskStartRequestNerworkRetry matches this value later.
                String customMsg = "networkdAbnormalRetry_taskStartRequest_" + taskId;
                TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                String content = "网络异常，请点击重试！";
                tipsManage.setTipsInfo(content);
                tipsManage.setSureText("重试");
                tipsManage.setUserData(customMsg);
                tipsManage.showSureTipsPage();
                tipsManage.clearPopupInfo();
                isHandle = true;
            }
        }
        return isHandle;
    }

    /**
     * 任务开始请求重试
     */
    protected boolean taskStartRequestNerworkRetry(String id, String msg, Object parameter){
        boolean isHandle = false;
        HashMap<String, String> useData = new HashMap<>();
        boolean isUseData = this.networkAbnormalCustomParmAnalysis(msg, useData);
        if(isUseData){
            // Claims only a 'PopProcess' message whose decoded parts are the retry type, the
            // content 'taskStartRequest' and this task's id.
            if((useData.get("handleType").equals("networkdAbnormalRetry"))&&(useData.get("contentType").equals("taskStartRequest"))&&(id.equals("PopProcess"))){
                String taskId = useData.get("taskId");
                if(taskId.equals(this.taskId)){
                    // Unlike the completion retry, the notice goes to the task object's receiveMsg
                    // rather than straight to this handler.
                    excuteTaskObj.receiveMsg("internalTaskNotice","taskStartRequest",this.taskId);
                    isHandle = true;
                }
            }
        }
        return isHandle;
    }
}
