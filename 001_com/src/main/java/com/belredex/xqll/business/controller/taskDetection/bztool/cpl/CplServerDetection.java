/*
 * Runs two asynchronous checks for one task and reports a single result through the detection
 * callback once both have answered. startDetection clears the shared flags and error, sends a
 * server task-state verification request tagged with the task key plus "_ServerDetectionBase_3",
 * then either sends a history-install query tagged "_ServerDetectionBase_4" or marks that check
 * done at once. The owning controller must pass incoming messages to receiveMsg, which tries four
 * handlers until one claims the message by its key and text. Each handler keeps only the first
 * error, sets its check's flag and calls isCompleteHandle.
 */
package com.belredex.xqll.business.controller.taskDetection.bztool.cpl;

import com.belredex.xqll.business.controller.listPage.bztool.TaskCanExecuteTool;
import com.belredex.xqll.business.controller.taskDetection.bztool.ServerDetectionBase;
import com.belredex.xqll.business.controller.taskDetection.bztool.TaskDetectionBase;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.model.general.taskStateVerify.TaskStateVerifyInfo;
import com.belredex.xqll.business.tool.TaskHistoryInstallTool;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;
import java.util.Objects;

/**
 * cpl任务检测，
 * 使用方式：
 * 1.初始化 2.开始检测 startDetection 3：在控制器里把收到的消息转给 receiveMsg
 */
public class CplServerDetection extends ServerDetectionBase {

    /**
     * Set from the task's object key in the constructor; every message key sent or matched here is
     * this value plus a suffix.
     */
    protected String idCard = "";
    protected TaskHistoryInstallTool  taskHistoryInstallTool = (TaskHistoryInstallTool)Factoray.getInstance().getTool("TaskHistoryIstallTool");
    protected volatile boolean isHistoryState = false;//历史安装检测完成状态
    protected volatile boolean isCanPlayState = false;//服务器校验完成状态
    /**
     * Stops isCompleteHandle from firing the callback twice in one round; startDetection clears
     * it.
     */
    protected volatile boolean isCompleteCalled = false;
    protected TaskCanExecuteTool tool;

    public CplServerDetection(TaskBase theTaskBase, TaskDetectionBase.DetectionCallBack theDetectionCallBack) {
        super(theTaskBase, theDetectionCallBack);
        tool = (TaskCanExecuteTool)Factoray.getInstance().getTool("TaskCanExecuteTool");
        idCard = theTaskBase.getObjKey();
    }

    //消息接收入口
    @Override
    public boolean receiveMsg(String key, String msg, Object data) {
        // Short-circuit chain: later handlers run only while earlier ones return false, and false
        // comes back when no handler recognises the key and message pair.
        boolean isSucc = serverSucMsgHandle(key,msg,data);
        if(!isSucc) isSucc = serverFailMsgHandle(key,msg,data);
        if(!isSucc) isSucc = appSucHandle(key,msg,data);
        if(!isSucc) isSucc = appFailHandle(key,msg,data);
        return isSucc;
    }

    //服务器校验成功后的消息
    protected boolean serverSucMsgHandle(String key, String msg, Object data) {
        if(key.equals(idCard+"_ServerDetectionBase_3")){
            if(msg.equals("DataSynchronizerDowload")){
                String handleKey = taskBase.getObjKey() + "_TaskStateVerifyInfo";
                TaskStateVerifyInfo stateVerifyInfo = (TaskStateVerifyInfo) Factoray.getInstance().getModel(handleKey);
                // Any code other than "1" is treated as a failure, and its message is stored only
                // if no error was recorded yet, so the first failure wins.
                if(!stateVerifyInfo.getCode().equals("1")) {
                    String errorMessage = stateVerifyInfo.getMsg();
                    if(SystemTool.isEmpty( error)){
                        error = errorMessage;
                    }
                }
                // Set on failure too: the server check counts as finished either way, so
                // completion still fires, carrying the error.
                isCanPlayState = true;
                isCompleteHandle();
                return true;
            }
        }
        return false;
    }
    //服务器校验失败后的消息
    protected boolean serverFailMsgHandle(String key, String msg, Object data) {
        if(key.equals(idCard+"_ServerDetectionBase_3")){
            if(msg.equals("DataSynchronizerDowloadFail")){
                if(SystemTool.isEmpty( error)){
                    // A failed request stores a fixed network-error text, again only when no error
                    // is set yet.
                    error = "网络异常";
                }
                isCanPlayState = true;
                isCompleteHandle();
                return true;
            }
        }
        return false;
    }

    @Override
    public void startDetection() {
        // Reset before any request is sent, because startServerDetection may finish the history
        // check synchronously and must see cleared flags.
        error = "";
        isHistoryState = false;
        isCanPlayState = false;
        isCompleteCalled = false;
        sendServerMsg(taskBase);
        startServerDetection(taskBase);
    }

    //app校验成功后的消息
    protected boolean appSucHandle(String key, String msg, Object data) {
        if(key.equals(idCard+"_ServerDetectionBase_4")){
            if(msg.equals("DataSynchronizerUpload")){
                // A failed cast or lookup is swallowed, so the history check still counts as
                // finished with no error added.
                try{
                    HashMap<String,Object> map = (HashMap<String,Object>)data;
                    // Objects.equals accepts a missing errCode, which counts as a failure; the
                    // errMsg is then recorded against the task key in the history-install tool.
                    if(!Objects.equals(map.get("errCode"),"10000")){
                        String errorMessage = (String)map.get("errMsg");
                        taskHistoryInstallTool.addTask(taskBase.getObjKey(),errorMessage);
                        if(SystemTool.isEmpty( error)){
                            error = errorMessage;
                        }
                    }
                }catch (Exception e){

                }
                isHistoryState = true;
                isCompleteHandle();
                return true;
            }
        }
        return false;
    }
    //app校验失败后的消息
    protected boolean appFailHandle(String key, String msg, Object data) {
        if(key.equals(idCard+"_ServerDetectionBase_4")){
            if(msg.equals("DataSynchronizerUploadFail")){
                if(SystemTool.isEmpty( error)){
                    error = "网络异常";
                }
                isHistoryState = true;
                isCompleteHandle();
                return true;
            }
        }
        return false;
    }

    protected void sendServerMsg(TaskBase theTaskBase){
        //通过接口向服务器校验当前任务状态
        tool.isTaskNowCanPlay(theTaskBase);
        MediaInfoManage mediaInfoManage = ((MediaInfoManage)Factoray.getInstance().getModel(MediaInfoManage.objKey));
        ControlMsgParam param = new ControlMsgParam();
        HashMap<String,Object> map = new HashMap<>();
        param.setParam(map);
        map.put("idCard",idCard+"_ServerDetectionBase_3");
        map.put("objectTypeKey",theTaskBase.getObjTypeKey());
        map.put("mediaKey",mediaInfoManage.getMediaKey());
        map.put("mediaProductID",mediaInfoManage.getAppKey());
        map.put("vendorKey",theTaskBase.getVendorKey());
        map.put("taskKey",theTaskBase.getTaskKey());
        map.put("taskObjKey",theTaskBase.getObjKey());
        // The phase key is sent only when the task has one; otherwise an empty string goes in the
        // request.
        Boolean isAd = !SystemTool.isEmpty(theTaskBase.getCpaCanPlayPhaseObjKey());
        String phaseObjKey = isAd ? theTaskBase.getCpaCanPlayPhaseObjKey() : "";
        map.put("phaseObjKey",phaseObjKey);
        // The idCard entry put in the map is the key that serverSucMsgHandle and
        // serverFailMsgHandle match.
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload","HttpApiTaskStateVerifyDataSync","",param);
    }

    //app下任务后处理检测
    protected void startServerDetection(TaskBase theTaskBase) {
        // When any condition fails no query is sent and the history check is marked done
        // immediately, so completion then waits only on the server check.
        if((!SystemTool.isEmpty( theTaskBase.getAppPackageName()))&& theTaskBase.getBillingType().equals("0")
                && theTaskBase.getIshistoryInstallCanDo().equals("2")){//有包名且满足条件时，去检测历史安装情况
            ControlMsgParam param = new ControlMsgParam();
            HashMap<String,Object> map = new HashMap<>();
            map.put("idCard",idCard+"_ServerDetectionBase_4");
            map.put("packageName", theTaskBase.getAppPackageName());
            param.setParam(map);
            Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload","HttpApiQueryDeviceIsSoftwareSync","",param);
        }else{
            isHistoryState = true;
            isCompleteHandle();
        }
    }

    //校验全部执行完成后，客户端再处理
    protected synchronized void isCompleteHandle() {
        // The callback fires once, after both checks have reported. It passes 0 when no error was
        // recorded, else 1 with the first recorded error.
        if(!isCompleteCalled && isHistoryState && isCanPlayState){
            // The flag is set inside the synchronized method before the callback runs, so two
            // handlers finishing at once cannot both fire it.
            isCompleteCalled = true;
            // Example: history query skipped, server replies code "2" with message M, so error
            // becomes M and complete(1, M) is called; with code "1" the call is complete(0, "").
            detectionCallBack.complete(SystemTool.isEmpty(error) ? 0 : 1,error);
        }
    }
}
