/*
 * Starts a task from a shortcut request and reports the outcome as a JSON callback message. A
 * TaskShortcutStartMsg carries a task key, which is checked for floating-window permission, for
 * existence and for playability. The stored progress record of the task's type then decides the
 * path: if the same task is still inside its completion timeout, it is reported as started at
 * once; if there is any other record, it is first cancelled on the server; otherwise a start
 * request is sent. Server replies come back as DataSynchronizerUpload or
 * DataSynchronizerUploadFail messages, and their sender id (one of the two card fields) tells
 * cancel replies from start replies. A successful cancel clears local progress and sends the start
 * request, while a successful start replaces local progress with a fresh record, reports success
 * and sends OpenSuspendedWindowMsg. The taskBase field, set by the start message, is read by every
 * later step, so replies are expected to follow a start message.
 */
package com.belredex.xqll.business.controller.taskShortcutExecute.helper.component;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.listPage.bztool.TaskCanExecuteTool;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTask;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTaskManage;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditTaskInfo;
import com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase;
import com.belredex.xqll.business.model.audit.userProgressTask.UserProgressAuditTask;
import com.belredex.xqll.business.model.audit.userProgressTask.UserProgressAuditTaskManage;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTask;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTaskManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.AllTaskExecuteManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.canNotPlayManage.CanNotPlayManage;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.AppprogramTaskBaseObjKeyTransitionTool;
import com.belredex.xqll.business.tool.AuditTaskBaseObjKeyTransitionTool;
import com.belredex.xqll.business.tool.GameTaskBaseObjKeyTransitionTool;
import com.belredex.xqll.business.tool.GetCanPlayTaskObjTool;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.FrameKeyDefine;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.JsonTool;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.frame.iteration.tools.softInfoTool.AppRunDetectionTool;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开始任务相关的handle, 接收 startMsg, syncSuc,syncFail msg 执行任务,成功添加进度处理
 */

public class TaskShortcutStartHandle extends ComponentBase {
    /**
     * Written only in taskShortcutStartMsgHandle and read by every later step, including the
     * network reply handlers. A new start message replaces it, so replies are handled against
     * whichever task was requested last, and it stays null when the lookup finds nothing.
     */
    protected TaskBase taskBase;//任务开始时任务信息
    // 网络同步消息的卡片id
    protected String cancelTaskIcCard = "cancelTaskIcCardTaskShortcutStartHandle";
    /**
     * Sent as the idCard of start requests and compared with the senderId of upload replies;
     * cancelTaskIcCard above plays the same part for cancel requests. The two strings differ,
     * which is what lets the handlers tell the replies apart.
     */
    protected String startTaskIcCard = "startTaskIcCardTaskShortcutStartHandle";

    /**
     * Gives the playability check that runs before any request is sent.
     */
    protected GetCanPlayTaskObjTool getCanPlayTaskObjTool = (GetCanPlayTaskObjTool)
                Factoray.getInstance().getTool("GetCanPlayTaskObjTool");

    protected TaskCanExecuteTool tool = (TaskCanExecuteTool) Factoray.getInstance().getTool("TaskCanExecuteTool");
    /**
     * Supplies the media key, app key, user id and device id placed in every request and progress
     * record.
     */
    protected MediaInfoManage mediaInfoManage = (MediaInfoManage)Factoray.getInstance().getModel(MediaInfoManage.objKey);

    @Override
    public boolean receiveMsg(String senderId, String msgId, Object dataObj) {
        // Handlers are tried in this order, and the first one that returns true ends the dispatch.
        // Each matches a distinct msgId, or a distinct senderId and msgId pair, so at most one of
        // them acts on a given message.
        if(taskShortcutStartMsgHandle(senderId, msgId, dataObj)){
            return true;
        }
        if(startTaskSucHandle(senderId, msgId, dataObj)){
            return true;
        }
        if(startTaskFailHandle(senderId, msgId, dataObj)){
            return true;
        }
        if(cancelTaskSucHandle(senderId, msgId, dataObj)){
            return true;
        }
        if(cancelTaskFailHandle(senderId, msgId, dataObj)){
            return true;
        }
        // False lets the message go on to other receivers; the two upload-success handlers also
        // return false after acting, so those messages end here with false as well.
        return false;
    }

    /**
     * 接收 taskShortcutStartMsg
     */
    protected boolean taskShortcutStartMsgHandle(String senderId, String msgId, Object dataObj) {
        // Every outcome of this message returns true, so it is consumed whether or not the task
        // starts; each refusal sends a failure callback with its own text instead of throwing.
        if(msgId.equals("TaskShortcutStartMsg")){
            try{
                // A payload that is not a String throws ClassCastException here, and the catch
                // below turns that into a failure callback.
                String taskKey = (String)dataObj;
                if(SystemTool.isEmpty(taskKey)){
                    sendExecuteMsg(false, "任务不存在");
                    return true;
                }

                // Checked before the task lookup, so a missing permission is reported even for a
                // task key that does not exist.
                if(!SystemTool.isFloatingWindowPermission()){
                    sendExecuteMsg(false, "请授予权限！");
                    return true;
                }


                // 检测当前任务是否存在
                AllTaskExecuteManage allTaskExecuteManage = (AllTaskExecuteManage) Factoray.getInstance().getModel("AllTaskExecuteManage");
                // The field is written before the null test, so a failed lookup leaves taskBase
                // null for any reply that arrives afterwards.
                taskBase = allTaskExecuteManage.getTaskObj(taskKey);
                if(taskBase==null){
                    sendExecuteMsg(false, "任务不存在");
                    return true;
                }

                // 判断当前任务是否可以完成
                if(!getCanPlayTaskObjTool.isCanPlay(taskBase)){
                    // Playability is judged by the tool from the task object alone; when it
                    // refuses, no request is sent and progress is untouched.
                    sendExecuteMsg(false, "任务开始失败");
                    return true;
                }

                // 场态判断, 任务开始
                taskShortcutStartHelper();
            }catch (Exception e){
                // Also catches failures raised inside the helper, such as a non-numeric apply time
                // or timeout in isNowTaskPlaying, or an empty award list in the index-0 lookups.
                sendExecuteMsg(false, "开始执行任务出错");
                return true;
            }
            return true;
        }
        return false;
    }



    /**
     * 接收开始任务网络同步成功消息 -> 执行网络同步成功的处理
     */
    protected boolean startTaskSucHandle(String senderId, String msgId, Object dataObj) {
        // Only upload replies whose sender is the start card are handled here; replies to the
        // cancel request go to cancelTaskSucHandle.
        if(senderId.equals(startTaskIcCard) && msgId.equals("DataSynchronizerUpload")){
            // 只需要处理开始任务相关的同步
            try{
                // The payload is expected to be a HashMap; any other type throws and reaches the
                // catch.
                Map<Object,Object> setParam = (HashMap<Object,Object>)dataObj;
                // Only the string "10000" counts as success, and a missing errCode is treated as
                // failure. If errMsg is null, the failure message goes out with a null text, and
                // the text comparison below simply does not match.
                if(Objects.equals(setParam.get("errCode"),"10000")){
                    // Local progress changes only after the server accepts the start, so a refused
                    // start leaves the previous record in place.
                    startTaskNetWorkSucSyncHandle();
                }else{
                    // 其他网络失败的情况
                    sendExecuteMsg(false, (String)setParam.get("errMsg"));
                    // Only this exact message text marks the task as no longer playable; every
                    // other failure text is just passed on in the callback.
                    if("当前任务已被其他用户完成！".equals(setParam.get("errMsg"))){
                        addNoCanPlayTaskList();
                    }
                }
            }catch (Exception e){
                sendExecuteMsg(false, "开始任务出错！");
            }
            // Returns false even though the reply was handled, so receiveMsg goes on to the
            // remaining handlers, none of which match this sender and message pair.
            return false;
        }
        return false;
    }


    /**
     * 接收开始任务网络同步失败消息 -> 执行网络同步失败反馈
     */
    protected boolean startTaskFailHandle(String senderId, String msgId, Object dataObj) {
        if(senderId.equals(startTaskIcCard) && msgId.equals("DataSynchronizerUploadFail")){
            // 只需要处理开始任务相关的同步
            sendExecuteMsg(false,"网络异常");
            // Unlike the success handler, this returns true and ends the dispatch. Nothing local
            // changes, so the progress record stays as it was.
            return true;
        }
        return false;
    }



    /**
     * 接收取消任务网络同步成功消息 -> 开始任务发送
     */
    protected boolean cancelTaskSucHandle(String senderId, String msgId, Object dataObj) {
        // Reached only after sendCancelTaskMsg, since the cancel card is used only as that
        // request's idCard.
        if(senderId.equals(cancelTaskIcCard) && msgId.equals("DataSynchronizerUpload")){
            // 只需要处理取消任务相关的同步
            try{
                Map<Object,Object> setParam = (HashMap<Object,Object>)dataObj;
                // Local progress is dropped only once the server confirms the cancel, and only
                // then is the start request sent, so a refused cancel keeps the old record and
                // sends no start.
                if(Objects.equals(setParam.get("errCode"),"10000")){
                    // 当前任务进度清空
                    clearUserPlayingTaskList();
                    //发送开始任务
                    sendStartTaskMsg();
                }else{
                    // 其他网络失败的情况
                    sendExecuteMsg(false, (String)setParam.get("errMsg"));
                }
            }catch (Exception e){
                sendExecuteMsg(false, "开始任务出错！");
            }
            return false;
        }
        return false;
    }

    /**
     * 接收取消任务网络同步失败消息 -> 执行同步失败反馈
     */
    protected boolean cancelTaskFailHandle(String senderId, String msgId, Object dataObj) {
        if(senderId.equals(cancelTaskIcCard) && msgId.equals("DataSynchronizerUploadFail")){
            // 只需要处理取消任务相关的同步
            sendExecuteMsg(false,"网络异常");
            // When the cancel fails at the network level, no start request is sent and the old
            // progress record is kept.
            return true;
        }
        return false;
    }


    /**
     * 开始任务网络同步成功的处理
     */
    protected void startTaskNetWorkSucSyncHandle(){
        // 清理任务进度对象
        clearUserPlayingTaskList();
        // 根据actionType创建对应的用户进度实体
        // 记录当前用户进度
        creatNowTaskPlayingObj();
        // 执行任务界面展示
        sendExecuteMsg(true, "");
        // Sent after the success callback, with the task's object key as data; the record written
        // above is what isNowTaskPlaying finds on the next request for the same task.
        Factoray.getInstance().getMsgObject().sendMessage("OpenSuspendedWindowMsg", "", "", taskBase.getObjKey());
    }

    /**
     * 根据taskBase创建对应的用户进度实体 并记录当前用户进度
     */
    protected void creatNowTaskPlayingObj(){
        // The branch follows the task's object type key: "audit" and "appprogram" each pick their
        // own progress model, and any other value is treated as a game task. The three branches
        // fill the same fields and differ only in model key and record class.
        if(taskBase.getObjTypeKey().equals("audit")){
            // 当前任务进度记录
            UserProgressAuditTaskManage userProgressAuditTaskManage = (UserProgressAuditTaskManage) Factoray.getInstance().getModel("UserProgressTaskManage");
            // Cleared again here so the manager ends up holding exactly the one record added
            // below; isNowTaskPlaying and sendCancelTaskMsg both read index 0 of this list.
            userProgressAuditTaskManage.clearList();
            UserProgressAuditTask userProgressAuditTask = new UserProgressAuditTask();
            userProgressAuditTask.setVendorKey(taskBase.getVendorKey());
            userProgressAuditTask.setObjectTypeKey(taskBase.getObjTypeKey());
            userProgressAuditTask.setTaskKey(taskBase.getTaskKey());
            userProgressAuditTask.setMediaKey(mediaInfoManage.getMediaKey());
            userProgressAuditTask.setMediaProductId(mediaInfoManage.getAppKey());
            userProgressAuditTask.setMediaUserId(mediaInfoManage.getUserID());
            userProgressAuditTask.setDeviceId(mediaInfoManage.getDeviceID());
            // Stored as whole seconds in a string, for example 5,432,100 ms becomes "5432";
            // isNowTaskPlaying parses it back with Long.parseLong.
            userProgressAuditTask.setApplyTaskTime(String.valueOf((int)(SystemTool.currentTimeMillis()/1000)));
            userProgressAuditTask.setState("1");
            userProgressAuditTask.setApplyTaskStageObjectKey(taskBase.getCpaCanPlayPhaseObjKey());//当前可以执行的阶段
            // Computed from the phase selected by the same playable-phase key that is stored on
            // the line above.
            userProgressAuditTask.setTiYanTime(getAppNowTiYanTime());
            userProgressAuditTaskManage.addObj(userProgressAuditTask);
        }else if(taskBase.getObjTypeKey().equals("appprogram")){
            // 当前任务进度记录
            UserProgressAppprogramTaskManage userProgressTaskManage = (UserProgressAppprogramTaskManage) Factoray.getInstance().getModel("AppprogramUserProgressTaskManage");
            userProgressTaskManage.clearList();
            UserProgressAppprogramTask userProgressTask = new UserProgressAppprogramTask();
            userProgressTask.setVendorKey(taskBase.getVendorKey());
            userProgressTask.setObjectTypeKey(taskBase.getObjTypeKey());
            userProgressTask.setTaskKey(taskBase.getTaskKey());
            userProgressTask.setMediaKey(mediaInfoManage.getMediaKey());
            userProgressTask.setMediaProductId(mediaInfoManage.getAppKey());
            userProgressTask.setMediaUserId(mediaInfoManage.getUserID());
            userProgressTask.setDeviceId(mediaInfoManage.getDeviceID());
            userProgressTask.setApplyTaskTime(String.valueOf((int)(SystemTool.currentTimeMillis()/1000)));
            userProgressTask.setState("1");
            userProgressTask.setApplyTaskStageObjectKey(taskBase.getCpaCanPlayPhaseObjKey());//当前可以执行的阶段
            userProgressTask.setTiYanTime(getAppNowTiYanTime());
            userProgressTaskManage.addObj(userProgressTask);
        }else{
            // 当前任务进度记录
            UserProgressGameTaskManage userProgressTaskManage = (UserProgressGameTaskManage) Factoray.getInstance().getModel("GameUserProgressTaskManage");
            userProgressTaskManage.clearList();
            UserProgressGameTask userProgressTask = new UserProgressGameTask();
            userProgressTask.setVendorKey(taskBase.getVendorKey());
            userProgressTask.setObjectTypeKey(taskBase.getObjTypeKey());
            userProgressTask.setTaskKey(taskBase.getTaskKey());
            userProgressTask.setMediaKey(mediaInfoManage.getMediaKey());
            userProgressTask.setMediaProductId(mediaInfoManage.getAppKey());
            userProgressTask.setMediaUserId(mediaInfoManage.getUserID());
            userProgressTask.setDeviceId(mediaInfoManage.getDeviceID());
            userProgressTask.setApplyTaskTime(String.valueOf((int)(SystemTool.currentTimeMillis()/1000)));
            userProgressTask.setState("1");
            userProgressTask.setApplyTaskStageObjectKey(taskBase.getCpaCanPlayPhaseObjKey());//当前可以执行的阶段
            userProgressTask.setTiYanTime(getAppNowTiYanTime());
            userProgressTaskManage.addObj(userProgressTask);
        }
    }

    /**
     * 计算当前任务已经体验时长
     */
    protected long getAppNowTiYanTime(){
        // The phase's configured experience time, in seconds, comes from a different place per
        // type: an audit task looks the phase up directly, while appprogram and game tasks look it
        // up through the first award type in their list.
        String appTiYanTime;
        // 单位 秒
        if(taskBase.getObjTypeKey().equals("audit")){
            appTiYanTime = ((AuditTaskInfo)taskBase).getPhaseObj(taskBase.getCpaCanPlayPhaseObjKey()).getAppTiYanTime();
        }else if(taskBase.getObjTypeKey().equals("appprogram")){
            // Requires the award list to hold at least one entry; only the first one is used, and
            // the same holds for the game branch.
            appTiYanTime = ((AwardType)(((AppprogramTaskInfo)taskBase).getAwardTypeObjList().get(0))).getTaskPhaseObj(taskBase.getCpaCanPlayPhaseObjKey()).getAppTiYanTime();
        }else{
            appTiYanTime = ((AwardType)(((GameTaskInfo)taskBase).getAwardTypeObjList().get(0))).getTaskPhaseObj(taskBase.getCpaCanPlayPhaseObjKey()).getAppTiYanTime();
        }
        // an empty experience time counts as 0
        long tiYanTime = SystemTool.isEmpty(appTiYanTime) ? 0 : Long.parseLong(appTiYanTime);
        AppRunDetectionTool appRunDetectionTool = (AppRunDetectionTool)Factoray.getInstance().
                getTool(FrameKeyDefine.AppRunDetectionTool);
        EnvironmentTool environmentTool = EnvironmentTool.getInstance();
        // The query window ends now and starts tiYanTime seconds earlier, converted to
        // milliseconds. For example, an experience time of "120" with now at 500,000 ms gives a
        // window of 380,000 to 500,000 ms. The result is whatever the tool reports for the task's
        // package over that window.
        return appRunDetectionTool.
                getAppDurationLong(environmentTool.getApplicationContext(),
                        taskBase.getAppPackageName(), ((SystemTool.currentTimeMillis()-tiYanTime*1000)), SystemTool.currentTimeMillis());
    }


    /**
     * 当前任务进度清空 -> 网络同步成功后执行
     */
    protected void clearUserPlayingTaskList(){
        // Clears only the progress model that matches the current task's type; records held by the
        // other two models are left untouched.
        if(taskBase.getObjTypeKey().equals("audit")){
            UserProgressAuditTaskManage model = (UserProgressAuditTaskManage) Factoray.getInstance().getModel("UserProgressTaskManage");
            model.clearList();
        }else if(taskBase.getObjTypeKey().equals("appprogram")){
            UserProgressAppprogramTaskManage model = (UserProgressAppprogramTaskManage) Factoray.getInstance().getModel("AppprogramUserProgressTaskManage");
            model.clearList();
        }else{
            UserProgressGameTaskManage model = (UserProgressGameTaskManage) Factoray.getInstance().getModel("GameUserProgressTaskManage");
            model.clearList();
        }
    }

    /**
     * 将当前不可播放任务添加至不可播放任务集合中
     */
    protected void addNoCanPlayTaskList(){
        CanNotPlayManage model2 = (CanNotPlayManage) Factoray.getInstance().getModel("CanNotPlayManage");
        // The task's object key is added and writeFile is called straight away, so the mark is
        // saved as soon as the server reports the task taken.
        model2.addNowUserCanNotPlayTask(taskBase.getObjKey());
        model2.writeFile();
    }

    /**
     * 根据场态判断进行操作
     */
    protected void taskShortcutStartHelper(){
        // 如果当前任务正在执行中
        if(isNowTaskPlaying()){
            // The same task is still inside its phase's completion timeout, so no request is sent
            // and success is reported at once. The existing record and its apply time are kept,
            // which means the timeout keeps counting from the first start.
            sendExecuteMsg(true, "");
            return;
        }

        // 当前有任务执行
        if(isOtherTaskPlaying()){
            // 取消任务
            sendCancelTaskMsg(cancelTaskIcCard);

            // 根据取消任务是否成功 -> 开始任务发送
        }else{
            // 开始任务发送
            sendStartTaskMsg();
        }
    }


    /**
     * 取消任务发送
     */
    protected void sendCancelTaskMsg(String idCard){
        // All three models are fetched, but only the one matching the current task's type is read
        // below. This method is reached only after isOtherTaskPlaying found that list non-empty,
        // which is why index 0 can be read.
        UserProgressAuditTaskManage model = (UserProgressAuditTaskManage) Factoray.getInstance().getModel("UserProgressTaskManage");
        UserProgressAppprogramTaskManage model1 = (UserProgressAppprogramTaskManage) Factoray.getInstance().getModel("AppprogramUserProgressTaskManage");
        UserProgressGameTaskManage model2 = (UserProgressGameTaskManage) Factoray.getInstance().getModel("GameUserProgressTaskManage");

        ControlMsgParam controlMsgParam = new ControlMsgParam();
        // The given idCard comes back as the senderId of the upload reply and routes it to the
        // cancel handlers.
        Map dataMap = new HashMap<String, String>();
        dataMap.put("idCard",idCard);
        dataMap.put("mediaKey",mediaInfoManage.getMediaKey());
        dataMap.put("mediaProductID",mediaInfoManage.getAppKey());
        controlMsgParam.setParam(dataMap);

        if(taskBase.getObjTypeKey().equals("audit")){
            // The cancel names the task in the stored progress record, not the newly requested
            // one, together with the stage key saved when that record was created.
            UserProgressAuditTask obj = (UserProgressAuditTask) model.getProgressTaskList().get(0);
            dataMap.put("vendorKey",obj.getVendorKey());
            dataMap.put("objectTypeKey",obj.getObjectTypeKey());
            dataMap.put("taskKey",obj.getTaskKey());
            dataMap.put("taskStageObjectKey",obj.getApplyTaskStageObjectKey());
            // Each type uses its own sync key: HttpApiCancelTaskDataSync for audit, and the
            // Appprogram and Game variants in the branches below.
            Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload","HttpApiCancelTaskDataSync","",controlMsgParam);
        }else if(taskBase.getObjTypeKey().equals("appprogram")){
            UserProgressAppprogramTask obj = (UserProgressAppprogramTask) model1.getProgressTaskList().get(0);
            dataMap.put("vendorKey",obj.getVendorKey());
            dataMap.put("objectTypeKey",obj.getObjectTypeKey());
            dataMap.put("taskKey",obj.getTaskKey());
            dataMap.put("taskStageObjectKey",obj.getApplyTaskStageObjectKey());
            Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload","HttpApiAppprogramCancelTaskDataSync","",controlMsgParam);
        }else{
            UserProgressGameTask obj = (UserProgressGameTask) model2.getProgressTaskList().get(0);
            dataMap.put("vendorKey",obj.getVendorKey());
            dataMap.put("objectTypeKey",obj.getObjectTypeKey());
            dataMap.put("taskKey",obj.getTaskKey());
            dataMap.put("taskStageObjectKey",obj.getApplyTaskStageObjectKey());
            Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload","HttpApiGameCancelTaskDataSync","",controlMsgParam);
        }
    }

    /**
     * 开始任务发送
     */
    protected void sendStartTaskMsg(){
        // Task fields come from taskBase itself, unlike the cancel request, which reads them from
        // the stored record.
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        Map dataMap = new HashMap<String, String>();
        // Always tagged with the start card, so the reply reaches startTaskSucHandle or
        // startTaskFailHandle.
        dataMap.put("idCard",startTaskIcCard);
        dataMap.put("objectTypeKey",taskBase.getObjTypeKey());
        dataMap.put("mediaKey",mediaInfoManage.getMediaKey());
        dataMap.put("mediaProductID",mediaInfoManage.getAppKey());
        dataMap.put("taskKey",taskBase.getTaskKey());
        dataMap.put("vendorKey",taskBase.getVendorKey());
        controlMsgParam.setParam(dataMap);
        if(taskBase.getObjTypeKey().equals("audit")){
            dataMap.put("taskStageObjectKey",taskBase.getCpaCanPlayPhaseObjKey());
            Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload","HttpApiStartTaskDataSync","",controlMsgParam);
        }else if(taskBase.getObjTypeKey().equals("appprogram")){
            dataMap.put("taskStageObjectKey",taskBase.getCpaCanPlayPhaseObjKey());
            // Appprogram and game starts also send the stair type key of the first award type;
            // audit starts do not.
            dataMap.put("stairTypeKey",((AwardType)((AppprogramTaskInfo)taskBase).getAwardTypeObjList().get(0)).getStairTypeKey());
            Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload","HttpApiAppprogramStartTaskDataSync","",controlMsgParam);
        }else{
            dataMap.put("taskStageObjectKey",taskBase.getCpaCanPlayPhaseObjKey());
            dataMap.put("stairTypeKey",((AwardType)((GameTaskInfo)taskBase).getAwardTypeObjList().get(0)).getStairTypeKey());
            Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload","HttpApiGameStartTaskDataSync","",controlMsgParam);
        }
    }

    /**
     * 执行任务 -> 成功为网络请求开始任务请求成功后执行
     */
    protected void sendExecuteMsg(boolean isSuc,String msg){
        // 任务开始结果的回调消息
        JsonTool jsonUtil = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        // The callback payload is a JSON string with state "0" for success or "1" for failure,
        // plus the message text; success callbacks in this class pass an empty text.
        JSONObject jsonObject = new JSONObject();
        try {
            if(isSuc){
                jsonObject.put("state","0");
            }else{
                jsonObject.put("state","1");
            }
            jsonObject.put("msg",msg);
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked, so no callback is sent when the payload
            // cannot be built.
            throw new RuntimeException(e);
        }

        ControlMsgParam controlMsgParam = new ControlMsgParam();
        Map dataMap1 = new HashMap<String, String[]>();
        controlMsgParam.setParam(dataMap1);
        dataMap1.put("msg",jsonUtil.objectToString(jsonObject));
        String msgId = "CallBackTaskShortcutExecuteStartCallBackMsg";
        // Every outcome, success or failure, is reported through this one message id.
        Factoray.getInstance().getMsgObject().sendMessage(msgId,"CallBackMsgId","",controlMsgParam);
    }


    /**
     * 判断其他任务是否被执行
     */
    protected boolean isOtherTaskPlaying(){
        // Only the progress list for the target task's type is inspected, so a record of another
        // type does not count. This runs after isNowTaskPlaying returned false, so a record for
        // the same task whose timeout has passed also counts here and is cancelled before the
        // restart.
        if(taskBase.getObjTypeKey().equals("audit")){
            UserProgressAuditTaskManage userProgressTaskManage = (UserProgressAuditTaskManage) Factoray.getInstance().getModel("UserProgressTaskManage");
            if(!userProgressTaskManage.getProgressTaskList().isEmpty()){
                return true;
            }
        }else if(taskBase.getObjTypeKey().equals("appprogram")){
            UserProgressAppprogramTaskManage userProgressAppprogramTaskManage = (UserProgressAppprogramTaskManage) Factoray.getInstance().getModel("AppprogramUserProgressTaskManage");
            if(!userProgressAppprogramTaskManage.getProgressTaskList().isEmpty()){
                return true;
            }
        }else{
            UserProgressGameTaskManage userProgressGameTaskManage = (UserProgressGameTaskManage) Factoray.getInstance().getModel("GameUserProgressTaskManage");
            if(!userProgressGameTaskManage.getProgressTaskList().isEmpty()){
                return true;
            }
        }
        return false;
    }


    /**
     * 判断当前任务是否正在执行
     */
    protected boolean isNowTaskPlaying(){
        // 当前任务正在执行
        if(taskBase.getObjTypeKey().equals("audit")){
            // A task counts as running only when its type's list has a record, that record maps to
            // the same object key as taskBase, and the time since its apply time has not passed
            // the phase's completion timeout.
            UserProgressAuditTaskManage userProgressTaskManage = (UserProgressAuditTaskManage) Factoray.getInstance().getModel("UserProgressTaskManage");
            if(userProgressTaskManage.getProgressTaskList().isEmpty()){
                return false;
            }

            UserProgressAuditTask obj = (UserProgressAuditTask) userProgressTaskManage.getProgressTaskList().get(0);
            if(!AuditTaskBaseObjKeyTransitionTool.userPlayingTaskObjToTaskBaseObjKey(obj).equals(taskBase.getObjKey())){
                return false;
            }

            // The timeout is read from the phase that taskBase currently marks as playable, not
            // from the stage key stored in the record.
            PhaseBase phaseObj = ((AuditTaskInfo)taskBase).getPhaseObj(taskBase.getCpaCanPlayPhaseObjKey());
            // Both sides are in seconds: applied at 10,000 s, now 10,300 s and timeout "600" gives
            // 300 <= 600, so true; at 10,700 s it gives 700 and false, so the limit is inclusive.
            // Empty or non-numeric values throw NumberFormatException, which
            // taskShortcutStartMsgHandle catches.
            long timeCha = (SystemTool.currentTimeMillis()/1000-Long.parseLong(obj.getApplyTaskTime()));
            return timeCha <= Long.parseLong(phaseObj.getCompletionTimeOut());
        }else if(taskBase.getObjTypeKey().equals("appprogram")){
            UserProgressAppprogramTaskManage userProgressAppprogramTaskManage = (UserProgressAppprogramTaskManage) Factoray.getInstance().getModel("AppprogramUserProgressTaskManage");
            if(userProgressAppprogramTaskManage.getProgressTaskList().isEmpty()){
                return false;
            }
            UserProgressAppprogramTask obj = (UserProgressAppprogramTask) userProgressAppprogramTaskManage.getProgressTaskList().get(0);
            // Same three checks as the audit branch, except the phase is looked up through the
            // first award type.
            if(!AppprogramTaskBaseObjKeyTransitionTool.userPlayingTaskObjToTaskBaseObjKey(obj).equals(taskBase.getObjKey())){
                return false;
            }
            AwardType awardType = (AwardType) ((AppprogramTaskInfo)taskBase).getAwardTypeObjList().get(0);
            TaskPhaseConfig taskPhaseObj = awardType.getTaskPhaseObj(taskBase.getCpaCanPlayPhaseObjKey());
            long timeCha = (SystemTool.currentTimeMillis()/1000-Long.parseLong(obj.getApplyTaskTime()));
            return timeCha <= Long.parseLong(taskPhaseObj.getCompletionTimeOut());
        }else{
            UserProgressGameTaskManage userProgressGameTaskManage = (UserProgressGameTaskManage) Factoray.getInstance().getModel("GameUserProgressTaskManage");
            if(userProgressGameTaskManage.getProgressTaskList().isEmpty()){
                return false;
            }
            UserProgressGameTask obj = (UserProgressGameTask) userProgressGameTaskManage.getProgressTaskList().get(0);
            if(!GameTaskBaseObjKeyTransitionTool.userPlayingTaskObjToTaskBaseObjKey(obj).equals(taskBase.getObjKey())){
                return false;
            }
            AwardType awardType = (AwardType) ((GameTaskInfo)taskBase).getAwardTypeObjList().get(0);
            TaskPhaseConfig taskPhaseObj = awardType.getTaskPhaseObj(taskBase.getCpaCanPlayPhaseObjKey());
            long timeCha = (SystemTool.currentTimeMillis()/1000-Long.parseLong(obj.getApplyTaskTime()));
            return timeCha <= Long.parseLong(taskPhaseObj.getCompletionTimeOut());
        }
    }

}
