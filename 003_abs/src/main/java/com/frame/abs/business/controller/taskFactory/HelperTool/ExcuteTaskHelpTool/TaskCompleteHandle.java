/*
 * Drives the completion step of one task for one record key: on an internal completion notice it
 * uploads the completion data through the DataSynchronizer, then reacts to the reply that arrives
 * later as a separate message. receiveMsg offers each message to four handlers in turn and stops
 * at the first one that claims it. A success reply syncs the local completion record, marks the
 * task finished, runs the related-data sync and sends a statistics event. A failure reply reports
 * the error, and an upload failure shows a retry popup whose button message is fed back in as a
 * new completion notice.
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
import com.frame.abs.frame.iteration.tools.SystemTool;

import java.util.HashMap;

public class TaskCompleteHandle extends ExcuteTaskHelpToolBase {

    public TaskCompleteHandle(String objKey, String taskId, TaskProcessGoldRecord taskProcessGoldRecordObj, SyncRelatedDataClass relationDataSyncObj, ExcuteTaskBase excuteTaskObj) {
        super(objKey, taskId, taskProcessGoldRecordObj, relationDataSyncObj, excuteTaskObj);
    }

    /**
     * The handlers are tried in a fixed order, and the later ones are skipped once one returns
     * true; a result of false leaves the message for other receivers.
     */
    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if(isHandle == false){
            //任务完成请求处理
            isHandle = this.taskCompleteRequest(id,msg,parameter);
        }
        if(isHandle == false){
            //任务完成请求 网络请求 信息处理
            isHandle = this.taskCompleteRequestNetworkSuc(id,msg,parameter);
        }
        if(isHandle == false){
            //任务完成 网络 异常信息处理
            isHandle = this.taskCompleteNetworkFail(id,msg,parameter);
        }
        if(isHandle == false){
            //任务完成 请求重试
            isHandle = this.taskCompleteRequestRetry(id,msg,parameter);
        }
        return isHandle;
    }



    /**
     * 任务完成请求
     */
    protected boolean taskCompleteRequest(String id,String msg,Object parameter){
        boolean isHandle = false;
        // Acts only on the internal notice 'taskApplyComplete'. The parameter is then expected to
        // be a task id String, and notices for other tasks are ignored, so each handler reacts
        // only to its own task.
        if((id.equals("internalTaskNotice"))&&(msg.equals("taskApplyComplete"))){
            String taskId = (String) parameter;
            if(taskId.equals(this.taskId)){
                // The sync identifier joins the handle type and the task id, for example
                // 'taskApplyComplete_T1'. The reply handlers below compare these two parts with
                // what taskApplyUploadKeyAnalysis extracts from the reply id.
                String useIdCard = "taskApplyComplete_"+this.taskId;
                DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
                HashMap<String,String> parameters = new HashMap<>();
                // customData is added only when the task object has non-empty custom completion
                // data; otherwise the request carries no such key.
                if(!SystemTool.isEmpty(this.excuteTaskObj.getBzCustomCompleteData()))//有自定义数据
                    parameters.put("customData",this.excuteTaskObj.getBzCustomCompleteData());
                parameters.put("bzContentObjId",this.excuteTaskObj.getBzContentObjId());
                parameters.put("userId",this.getUserId());
                parameters.put("taskId",this.taskId);
                parameters.put("runDate",this.taskProcessGoldRecordObj.getRunDate());
                parameters.put("taskCount",this.taskProcessGoldRecordObj.getTaskNumberDay());
                parameters.put("mainTaskStartTime",this.taskProcessGoldRecordObj.getMainTaskStartTime());
                // 'endTask' marks this upload as the completion call, in contrast to 'startTask'
                // in the start handler.
                parameters.put("operationType","endTask");
                parameters.put("gameId",this.excuteTaskObj.getGameId());
                parameters.put("objKey",this.objKey);
                parameters.put("gameCompleteState",this.excuteTaskObj.getGameCompleteState());
                // The upload result comes back later as a 'DataSynchronizerUpload' or
                // 'DataSynchronizerUploadFail' message, which the methods below handle. Returning
                // true here only means the request was sent.
                dataSynchronizer.startSyn(this.objKey,"upload",useIdCard,parameters);
               
                isHandle = true;
            }
        }
        return isHandle;
    }

    /**
     * 任务完成 申请网络请求信息处理
     */
    protected boolean taskCompleteRequestNetworkSuc(String id,String msg,Object parameter){
        boolean isHandle = false;
        HashMap<String,String> useData = new HashMap<>();
        Boolean isUseOk = this.taskApplyUploadKeyAnalysis(id,useData);
        // Claims only upload replies whose id decodes to the handle type 'taskApplyComplete' and
        // whose msg is 'DataSynchronizerUpload'. The parameter is then read as a String map that
        // holds errCode.
        if((isUseOk)&&(useData.get("handleType").equals("taskApplyComplete"))&&(msg.equals("DataSynchronizerUpload"))){
            if(this.taskId.equals(useData.get("taskId"))){
                HashMap<String,String> result = (HashMap<String,String>) parameter;
                // errCode '10000' means success and '10001' means the task command failed; any
                // other code is treated as a network error. All three branches claim the message.
                if(result.get("errCode").equals("10000")){//任务指令执行成功
                    FinishTaskRelevantDataSyncProcess finishTaskRelevantDataSyncProcess = new FinishTaskRelevantDataSyncProcess();
                    finishTaskRelevantDataSyncProcess.startSync(this.objKey);//同步本地 任务完成进度记录
                    excuteTaskObj.setStatus("已完成");
                    // The related-data sync object is reset and tagged
                    // 'taskCompleteHandleSuccess', and the gold-sum and third-day record syncs are
                    // started for this task. run is called only after all of these steps.
                    relationDataSyncObj.clearUseData();
                    relationDataSyncObj.setSyncType("taskCompleteHandleSuccess");
                    startSynUserGoldSum(this.taskId);
                    startSynThirdDayVaildRecord(this.taskId);
                    relationDataSyncObj.run();





                    //----------任务完成时发送统计------------------------------
                    StatisticUniqueIIdentifyManage statisticUniqueIIdentifyManage
                            = (StatisticUniqueIIdentifyManage)Factoray.getInstance().getTool("StatisticUniqueIIdentifyManage");
                    // A new 'TaskExeFinish' identifier is created first and then read back as the
                    // event's object timestamp.
                    statisticUniqueIIdentifyManage.createUniqueIIdentify("TaskExeFinish");
                    StatisticalSendTool statisticalSendTool = (StatisticalSendTool) Factoray.getInstance().getTool("StatisticalSendTool");
                    statisticalSendTool.setObjectTimestamp(statisticUniqueIIdentifyManage.getUniqueIIdentify("TaskExeFinish"));
                    statisticalSendTool.setBehaviorType("appMissionFinish");
                    //                                 拓展参 m_type       m_action                  m_action_number   m_action_money
                    statisticalSendTool.sendStatisticsMessage(this.taskId,"task_mission","m_action_single_app_mission_suc","0","0");
                    //----------------------------------------------------------------








                }else if(result.get("errCode").equals("10001")){//任务指令执行失败
                    // Closes the loading state before the error is shown. The message is prefixed
                    // with the task id and the code; for example, task 'T1' gives
                    // '【任务ID:T1,错误码:10001】' followed by the agreement's error text.
                    this.closeLoadding();
                    ReturnAgreement returnAgreement = (ReturnAgreement) Factoray.getInstance().getTool("ReturnAgreement");
                    ErrCodeTool errCodeTool = (ErrCodeTool) Factoray.getInstance().getTool("ErrCodeTool");
                    errCodeTool.startHandle(returnAgreement.getErrorCode(),"【任务ID:"+this.taskId+",错误码:"+result.get(
                            "errCode")+"】"+ returnAgreement.getErrorMsg());
                }else {//网络错误
                    this.closeLoadding();
                    ReturnAgreement returnAgreement = (ReturnAgreement) Factoray.getInstance().getTool("ReturnAgreement");
                    ErrCodeTool errCodeTool = (ErrCodeTool) Factoray.getInstance().getTool("ErrCodeTool");
                    // Unlike the 10001 branch, the generic error is passed on without the task id
                    // or the code.
                    errCodeTool.startHandle(returnAgreement.getErrorCode(),returnAgreement.getErrorMsg());
                }
                isHandle = true;
            }
        }
        return isHandle;
    }

    /**
     * 状态更新网络 失败处理
     */
    protected boolean taskCompleteNetworkFail(String id,String msg,Object parameter){
        boolean isHandle = false;
        HashMap<String,String> useData = new HashMap<>();
        boolean isUseData = this.taskApplyUploadKeyAnalysis(id,useData);
        // Handles only a failed completion upload for this task. The loading state is closed, and
        // a confirm popup with the label '重试' is shown.
        if((isUseData)&&(useData.get("handleType").equals("taskApplyComplete"))&&(msg.equals("DataSynchronizerUploadFail"))){
            String taskId = useData.get("taskId");
            if(taskId.equals(this.taskId)){
                this.closeLoadding();
                // The popup user data, for example 'networkdAbnormalRetry_taskApplyComplete_T1',
                // is what taskCompleteRequestRetry later checks for the handle type, the content
                // type and the task id.
                String customMsg = "networkdAbnormalRetry_taskApplyComplete_"+taskId;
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
     * 任务完成请求重试
     */
    protected boolean taskCompleteRequestRetry(String id,String msg,Object parameter){
        boolean isHandle = false;
        HashMap<String, String> useData = new HashMap<>();
        // networkAbnormalCustomParmAnalysis reads the msg, which here is the popup user data, into
        // handleType, contentType and taskId. Only a 'PopProcess' message from this task's
        // completion retry popup is claimed.
        boolean isUseData = this.networkAbnormalCustomParmAnalysis(msg, useData);
        if(isUseData){
            if((useData.get("handleType").equals("networkdAbnormalRetry"))&&(useData.get("contentType").equals("taskApplyComplete"))&&(id.equals("PopProcess"))){
                String taskId = useData.get("taskId");
                if(taskId.equals(this.taskId)){
                    // Re-enters this handler's own receiveMsg with a completion notice, so
                    // taskCompleteRequest builds and uploads the completion data again.
                    this.receiveMsg("internalTaskNotice","taskApplyComplete",this.taskId);
                    isHandle = true;
                }
            }
        }
        return isHandle;
    }

}
