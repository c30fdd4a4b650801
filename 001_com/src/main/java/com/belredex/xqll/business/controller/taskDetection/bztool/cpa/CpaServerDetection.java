/*
 * Performs the server-side check for one task by sending up to five requests and finishing only
 * when every one has answered. startDetection resets the per-request flags and then sends the
 * can-play check (_0), the installed-software query (_1), the task detail download (_5) and two
 * user-progress downloads (_6, _7). Replies reach receiveMsg, which hands each one to the handler
 * whose idCard suffix and message name match. Each handler keeps only the first error it sees and
 * sets its done flag. isCompleteHandle invokes the callback once, after all five flags are set,
 * with result 0 when no error was kept and 1 otherwise.
 */
package com.belredex.xqll.business.controller.taskDetection.bztool.cpa;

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

public class CpaServerDetection extends ServerDetectionBase{

    /**
     * Handlers are tried in a fixed order, and each returns true only when both the idCard suffix
     * and the message name match, so the first match ends the chain. A false return means the
     * message answers none of this task's requests.
     */
    @Override
    public boolean receiveMsg(String idCard, String msgName, Object param){
        boolean isThisHandle= false;
        if(!isThisHandle){
            isThisHandle= serverSucMsgHandle(idCard, msgName, param);
        }
        if(!isThisHandle){
            isThisHandle= serverFailMsgHandle(idCard, msgName, param);
        }
        if(!isThisHandle){
            isThisHandle= appSucHandle(idCard, msgName, param);
        }
        if(!isThisHandle){
            isThisHandle= appFailHandle(idCard, msgName, param);
        }
        if(!isThisHandle){
            isThisHandle= downloadSucMsgHandle(idCard, msgName, param);
        }
        if(!isThisHandle){
            isThisHandle= downloadErrorMsgHandle(idCard, msgName, param);
        }
        if(!isThisHandle){
            isThisHandle= downloadUserSucMsgHandle(idCard, msgName, param);
        }
        if(!isThisHandle){
            isThisHandle= downloadUserErrorMsgHandle(idCard, msgName, param);
        }
        if(!isThisHandle){
            isThisHandle= downloadAuditUserSucMsgHandle(idCard, msgName, param);
        }
        if(!isThisHandle){
            isThisHandle= downloadAuditUserErrorMsgHandle(idCard, msgName, param);
        }
        return isThisHandle;
    }
    // 任务是否可以做
    protected boolean serverSucMsgHandle(String idCard, String msgName, Object param){
        boolean isResult= false;
        // Matches replies to the request tagged "_0" in sendServerMsg. The reply is read from the
        // TaskStateVerifyInfo model stored under the object key plus "_TaskStateVerifyInfo". A
        // code other than "1" counts as a failure, and its msg becomes the error unless an earlier
        // reply already set one.
        if(idCard.equals(this.idCard+ "_ServerDetectionBase_0")){
            if(msgName.equals("DataSynchronizerDowload")){
                isResult= true;
                String taskStateVerifyInfo_objkey= taskBase.getObjKey()+ "_TaskStateVerifyInfo";
                TaskStateVerifyInfo model=(TaskStateVerifyInfo)Factoray.getInstance().getModel(taskStateVerifyInfo_objkey);
                if(!model.getCode().equals("1")){
                    String msg= model.getMsg();
                    if(SystemTool.isEmpty(this.error)){
                        this.error= msg;
                    }
                }
                // The flag is set on failure too, because completion waits only for every answer;
                // the stored error alone decides the result.
                isCanPlayState= true;
                this.isCompleteHandle();
            }
        }
        return isResult;
    }
    // 任务是否可以做，网络异常
    protected boolean serverFailMsgHandle(String idCard, String msgName, Object param){
        boolean isResult= false;
        if(idCard.equals(this.idCard+ "_ServerDetectionBase_0")){
            // A network failure on the can-play request still marks that step done, so detection
            // finishes with result 1 instead of waiting forever.
            if(msgName.equals("DataSynchronizerDowloadFail")){
                isResult= true;
                if(SystemTool.isEmpty(this.error)){
                    this.error= "网络异常";
                }
                isCanPlayState= true;
                this.isCompleteHandle();
            }
        }
        return isResult;
    }

    protected TaskHistoryInstallTool taskHistoryInstallTool=(TaskHistoryInstallTool)Factoray.getInstance().getTool("TaskHistoryIstallTool");
    protected TaskCanExecuteTool tool=(TaskCanExecuteTool) Factoray.getInstance().getTool("TaskCanExecuteTool");

    /**
     * Holds the task's object key, which is the base of every request tag. The suffix names the
     * request: _0 can-play, _1 install history, _5 detail, _6 appprogram progress and _7 audit
     * progress.
     */
    protected String idCard= "";
    /**
     * Each of these flags is set by the success or failure handler of one request.
     * isCompleteCalled keeps the callback from firing twice.
     */
    protected volatile boolean isHistoryState= false;
    protected volatile boolean isCanPlayState= false;
    protected volatile boolean isDetailComplete= false;
    protected volatile boolean isUserProgressAudit= false;
    protected volatile boolean isUserProgressAppprogram= false;
    protected volatile boolean isCompleteCalled= false;
    public CpaServerDetection(TaskBase taskBase, TaskDetectionBase.DetectionCallBack detectionCallBack){
        super(taskBase, detectionCallBack);
        this.idCard= taskBase.getObjKey();
    }
    @Override
    public void startDetection(){

        // The reset lets the same instance run again. Without it, flags left from a previous run
        // could trigger completion before new replies arrive, and the old error would carry over.
        this.error= "";
        this.isHistoryState= false;
        this.isCanPlayState= false;
        this.isDetailComplete= false;
        this.isUserProgressAudit= false;
        this.isUserProgressAppprogram= false;
        this.isCompleteCalled= false;

        this.sendServerMsg(taskBase);

        // This step may set isHistoryState and call isCompleteHandle right away, which cannot
        // complete yet because the other flags are still false.
        startServerDetection(taskBase);

        sendDetailMsg(taskBase);

        sendUserAppProgress();
        sendUserAuditProgress();
    }
    // 详情下载成功
    protected boolean downloadSucMsgHandle(String idCard, String msgName, Object param){
        boolean isResult= false;
        // Any successful detail reply marks the detail step done without recording an error.
        if(idCard.equals(this.idCard+ "_ServerDetectionBase_5")){
            if(msgName.equals("DataSynchronizerDowload")){
                isResult= true;
                try{
                    HashMap<String, Object> data=(HashMap<String, Object>)param;
                    Objects.equals(data.get("errCode"), "10000");
                }catch(Exception exp){

                }
                isDetailComplete= true;
                this.isCompleteHandle();
            }
        }
        return isResult;
    }
    // 详情下载失败，网络异常
    protected boolean downloadErrorMsgHandle(String idCard, String msgName, Object param){
        boolean isResult= false;
        if(idCard.equals(this.idCard+ "_ServerDetectionBase_5")){
            // A failed detail download records "网络异常" only when no error was kept earlier.
            if(msgName.equals("DataSynchronizerDowloadFail")){
                isResult= true;
                if(SystemTool.isEmpty(this.error)){
                    this.error= "网络异常";
                }
                isDetailComplete= true;
                this.isCompleteHandle();
            }
        }
        return isResult;
    }
    // 用户进度下载成功
    protected boolean downloadUserSucMsgHandle(String idCard, String msgName, Object param){
        boolean isResult= false;
        // The appprogram user-progress reply, tagged _6, only completes its step and never sets an
        // error.
        if(idCard.equals(this.idCard+ "_ServerDetectionBase_6")){
            if(msgName.equals("DataSynchronizerDowload")){
                isResult= true;
                try{
                    HashMap<String, Object> data=(HashMap<String, Object>)param;
                    Objects.equals(data.get("errCode"), "10000");
                }catch(Exception exp){

                }
                isUserProgressAppprogram= true;
                this.isCompleteHandle();
            }
        }
        return isResult;
    }
    // 用户进度下载失败，网络异常
    protected boolean downloadUserErrorMsgHandle(String idCard, String msgName, Object param){
        boolean isResult= false;
        if(idCard.equals(this.idCard+ "_ServerDetectionBase_6")){
            // A failed appprogram progress download still completes its step, with a network error
            // if none was kept.
            if(msgName.equals("DataSynchronizerDowloadFail")){
                isResult= true;
                if(SystemTool.isEmpty(this.error)){
                    this.error= "网络异常";
                }
                isUserProgressAppprogram= true;
                this.isCompleteHandle();
            }
        }
        return isResult;
    }
    // 用户审核进度下载成功
    protected boolean downloadAuditUserSucMsgHandle(String idCard, String msgName, Object param){
        boolean isResult= false;
        // The audit user-progress reply, tagged _7, is handled the same way as the _6 reply.
        if(idCard.equals(this.idCard+ "_ServerDetectionBase_7")){
            if(msgName.equals("DataSynchronizerDowload")){
                isResult= true;
                try{
                    HashMap<String, Object> data=(HashMap<String, Object>)param;
                    Objects.equals(data.get("errCode"), "10000");
                }catch(Exception exp){

                }
                isUserProgressAudit= true;
                this.isCompleteHandle();
            }
        }
        return isResult;
    }
    // 用户审核进度下载失败，网络异常
    protected boolean downloadAuditUserErrorMsgHandle(String idCard, String msgName, Object param){
        boolean isResult= false;
        if(idCard.equals(this.idCard+ "_ServerDetectionBase_7")){
            if(msgName.equals("DataSynchronizerDowloadFail")){
                isResult= true;
                if(SystemTool.isEmpty(this.error)){
                    this.error= "网络异常";
                }
                isUserProgressAudit= true;
                this.isCompleteHandle();
            }
        }
        return isResult;
    }

    // 历史安装是否可做
    protected boolean appSucHandle(String idCard, String msgName, Object param){
        boolean isResult= false;
        // For the install-history reply, an errCode other than "10000" stores the task with errMsg
        // in taskHistoryInstallTool and keeps errMsg as the error if none exists yet. If param is
        // not a map, the exception is ignored and the step counts as done with no error.
        if(idCard.equals(this.idCard+ "_ServerDetectionBase_1")){
            if(msgName.equals("DataSynchronizerUpload")){
                isResult= true;
                try{
                    HashMap<String, Object> data=(HashMap<String, Object>)param;
                    boolean isData= Objects.equals(data.get("errCode"), "10000");
                    if(!isData){
                        String msg= (String)data.get("errMsg");
                        taskHistoryInstallTool.addTask(taskBase.getObjKey(), msg);
                        if(SystemTool.isEmpty(this.error)){
                            this.error= msg;
                        }
                    }
                }catch(Exception exp){

                }
                isHistoryState= true;
                this.isCompleteHandle();
            }
        }
        return isResult;
    }

    // 历史安装是否可做，网络异常
    protected boolean appFailHandle(String idCard, String msgName, Object param){
        boolean isResult= false;
        if(idCard.equals(this.idCard+ "_ServerDetectionBase_1")){
            // This query is sent as an upload, so its failure arrives as
            // DataSynchronizerUploadFail, not as a download failure.
            if(msgName.equals("DataSynchronizerUploadFail")){
                isResult= true;
                if(SystemTool.isEmpty(this.error)){
                    this.error= "网络异常";
                }
                isHistoryState= true;
                this.isCompleteHandle();
            }
        }
        return isResult;
    }

    /**
     * Requests the can-play verification tagged _0, with media keys from MediaInfoManage and the
     * task's own keys; serverSucMsgHandle reads the result from the TaskStateVerifyInfo model.
     */
    protected void sendServerMsg(TaskBase taskObj){
        tool.isTaskNowCanPlay(taskObj);
        MediaInfoManage mediaInfoManageModel= (MediaInfoManage)Factoray.getInstance().getModel(MediaInfoManage.objKey);
        ControlMsgParam controlMsgParam= new ControlMsgParam();
        HashMap<String, String> sendMsg= new HashMap<>();
        controlMsgParam.setParam(sendMsg);
        sendMsg.put("idCard", this.idCard+ "_ServerDetectionBase_0");
        sendMsg.put("objectTypeKey", taskObj.getObjTypeKey());
        sendMsg.put("mediaKey", mediaInfoManageModel.getMediaKey());
        sendMsg.put("mediaProductID", mediaInfoManageModel.getAppKey());
        sendMsg.put("vendorKey", taskObj.getVendorKey());
        sendMsg.put("taskKey", taskObj.getTaskKey());
        sendMsg.put("taskObjKey", taskObj.getObjKey());
        // phaseObjKey falls back to "" when the task has none, so the map never carries a null
        // value.
        sendMsg.put("phaseObjKey", (SystemTool.isEmpty(taskObj.getCpaCanPlayPhaseObjKey())?"":taskObj.getCpaCanPlayPhaseObjKey()));
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload", "HttpApiTaskStateVerifyDataSync", "", controlMsgParam);
    }

    /**
     * The query is sent only when a package name exists, the billing type is "0" and
     * ishistoryInstallCanDo is "2"; otherwise the step is marked done at once. For example,
     * billing type "1" sets isHistoryState to true and sends no request.
     */
    protected void startServerDetection(TaskBase taskBase){
        // 1历史不允许安装，则不进入服务器验证
        if(SystemTool.isEmpty(taskBase.getAppPackageName())
                || (!taskBase.getBillingType().equals("0"))
                || (!taskBase.getIshistoryInstallCanDo().equals("2"))) // 可历史安装
        {
            isHistoryState= true;
            this.isCompleteHandle();
            return;
        }
        // 2查询设备是否安装过该软件
        ControlMsgParam controlMsgParam= new ControlMsgParam();
        HashMap<String, Object> paramMap= new HashMap<>();
        paramMap.put("idCard", this.idCard+"_ServerDetectionBase_1");
        paramMap.put("packageName", taskBase.getAppPackageName());
        controlMsgParam.setParam(paramMap);
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload", "HttpApiQueryDeviceIsSoftwareSync", "", controlMsgParam);
    }


    /**
     * The objectTypeKey chooses the detail API: "audit" uses the task detail sync, "game" uses the
     * game detail sync, and any other value uses the appprogram detail sync. All three use the _5
     * tag, so the same two handlers take every reply.
     */
    protected void sendDetailMsg(TaskBase taskBase) {
        if(taskBase.getObjTypeKey().equals("audit")){
            ControlMsgParam controlMsgParam= new ControlMsgParam();
            HashMap<String, Object> sendMap= new HashMap<>();
            MediaInfoManage mediaInfoManageModel= (MediaInfoManage)Factoray.getInstance().getModel(MediaInfoManage.objKey);

            sendMap.put("idCard", this.idCard+ "_ServerDetectionBase_5");
            sendMap.put("objectTypeKey", "audit");
            sendMap.put("mediaKey", mediaInfoManageModel.getMediaKey());
            sendMap.put("mediaProductID", mediaInfoManageModel.getAppKey());
            sendMap.put("vendorKey", taskBase.getVendorKey());
            sendMap.put("taskKey", taskBase.getTaskKey());
            sendMap.put("taskObjKey", taskBase.getObjKey());
            controlMsgParam.setParam(sendMap);
            Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload", "HttpApiTaskDetailDataSync", "", controlMsgParam);
        }else if(taskBase.getObjTypeKey().equals("game")){
            ControlMsgParam controlMsgParam= new ControlMsgParam();
            HashMap<String, Object> sendMap= new HashMap<>();
            MediaInfoManage mediaInfoManageModel= (MediaInfoManage)Factoray.getInstance().getModel(MediaInfoManage.objKey);

            sendMap.put("idCard", this.idCard+ "_ServerDetectionBase_5");
            sendMap.put("objectTypeKey", "game");
            sendMap.put("mediaKey", mediaInfoManageModel.getMediaKey());
            sendMap.put("mediaProductID", mediaInfoManageModel.getAppKey());
            sendMap.put("vendorKey", taskBase.getVendorKey());
            sendMap.put("taskKey", taskBase.getTaskKey());
            sendMap.put("taskObjKey", taskBase.getObjKey());
            controlMsgParam.setParam(sendMap);
            Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload", "HttpApiGameTaskDetailDataSync", "", controlMsgParam);

        }else{
            ControlMsgParam controlMsgParam= new ControlMsgParam();
            HashMap<String, Object> sendMap= new HashMap<>();
            MediaInfoManage mediaInfoManageModel= (MediaInfoManage)Factoray.getInstance().getModel(MediaInfoManage.objKey);

            sendMap.put("idCard", this.idCard+ "_ServerDetectionBase_5");
            sendMap.put("objectTypeKey", "appprogram");
            sendMap.put("mediaKey", mediaInfoManageModel.getMediaKey());
            sendMap.put("mediaProductID", mediaInfoManageModel.getAppKey());
            sendMap.put("vendorKey", taskBase.getVendorKey());
            sendMap.put("taskKey", taskBase.getTaskKey());
            sendMap.put("taskObjKey", taskBase.getObjKey());
            controlMsgParam.setParam(sendMap);
            Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload", "HttpApiAppprogramTaskDetailDataSync", "", controlMsgParam);
        }
    }

    /**
     * Being synchronized makes the test and setting of isCompleteCalled one step. For example, if
     * the last two replies finish together, only the first call that sees all five flags true
     * invokes the callback, and the second sees isCompleteCalled already set.
     */
    protected synchronized void isCompleteHandle(){
        if(!isCompleteCalled && isHistoryState&& isCanPlayState&& isDetailComplete && isUserProgressAudit && isUserProgressAppprogram){
            isCompleteCalled= true;
            detectionCallBack.complete(SystemTool.isEmpty(this.error)?0:1, this.error);
        }
    }

    /**
     * Unlike the task requests, this carries only media keys and no task or vendor key; its reply
     * is tagged _6.
     */
    private void sendUserAppProgress() {
        ControlMsgParam controlMsgParam= new ControlMsgParam();
        HashMap<String, Object> sendMap= new HashMap<>();
        MediaInfoManage mediaInfoManageModel= (MediaInfoManage)Factoray.getInstance().getModel(MediaInfoManage.objKey);

        sendMap.put("idCard", this.idCard+ "_ServerDetectionBase_6");
        sendMap.put("objectTypeKey", "appprogram");
        sendMap.put("mediaKey", mediaInfoManageModel.getMediaKey());
        sendMap.put("mediaProductID", mediaInfoManageModel.getAppKey());
        controlMsgParam.setParam(sendMap);
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload", "HttpApiApprogramUserProgressTaskDataSync", "", controlMsgParam);
    }
    /**
     * The audit counterpart of sendUserAppProgress, tagged _7; both progress requests are sent on
     * every run regardless of the task's type.
     */
    private void sendUserAuditProgress() {
        ControlMsgParam controlMsgParam= new ControlMsgParam();
        HashMap<String, Object> sendMap= new HashMap<>();
        MediaInfoManage mediaInfoManageModel= (MediaInfoManage)Factoray.getInstance().getModel(MediaInfoManage.objKey);

        sendMap.put("idCard", this.idCard+ "_ServerDetectionBase_7");
        sendMap.put("objectTypeKey", "audit");
        sendMap.put("mediaKey", mediaInfoManageModel.getMediaKey());
        sendMap.put("mediaProductID", mediaInfoManageModel.getAppKey());
        controlMsgParam.setParam(sendMap);
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload", "HttpApiUserProgressTaskDataSync", "", controlMsgParam);
    }
}
