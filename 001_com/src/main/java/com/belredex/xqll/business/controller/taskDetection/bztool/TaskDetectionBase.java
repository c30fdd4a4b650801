/*
 * Runs a two-stage check on one task. If the no-detection tool reports that the task is not to be
 * checked, it passes at once with result 0. Otherwise the local check runs first, and the server
 * check starts only if the local check succeeds. A local failure stores that check's error with
 * result 1. Subclasses supply register() and detectionCompleteHandle(); sendCompleteMsg broadcasts
 * the final result and error keyed by the task's object key.
 */
package com.belredex.xqll.business.controller.taskDetection.bztool;

import android.util.Log;

import com.belredex.xqll.business.controller.taskCanPlayDetectionManage.bztool.NoDetectionVerifyTool;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

public abstract class TaskDetectionBase {
    /**
     * Codes held in result: 0 passes and 1 fails, matching the literals that startDetection and
     * sendCompleteMsg use.
     */
    public static class Result{
        public static final int PASS= 0;
        public static final int NoPASS= 1;
    }
    protected TaskFallPageOpenRecords taskFallPageOpenRecords=(TaskFallPageOpenRecords)Factoray.getInstance().getTool("TaskFallPageOpenRecords");
    protected String taskObjKey= "";
    protected int result= 0;
    protected String error= "";
    protected boolean isRun= false;

    /**
     * Returns whether the server detection object claimed the message, so serverDetectionObj must
     * already be assigned.
     */
    public boolean receiveMsg(String idCard, String subMsgType, Object param){
        return serverDetectionObj.receiveMsg(idCard, subMsgType, param);
    }

    protected LocalDetectionBase localDetectionObj;
    protected ServerDetectionBase serverDetectionObj;
    protected NoDetectionVerifyTool noDetectionVerifyTool=(NoDetectionVerifyTool) Factoray.getInstance().getTool("NoDetectionVerifyTool");

    protected TaskBase taskBase;
    public TaskDetectionBase(TaskBase taskBase){
        this.taskBase=taskBase;
        this.taskObjKey= taskBase.getObjKey();
        // register() runs from this constructor before any subclass constructor body, so subclass
        // fields assigned there are still at their defaults inside register().
        register();
    }
    public void startDetection(){
        isRun= true;
        if(!noDetectionVerifyTool.isDetection(taskBase)){
            this.result= 0;
            this.isRun= false;
            detectionCompleteHandle();
            return;
        }
        // A successful local check does not finish detection here; completion comes later from the
        // server check.
        if(this.localDetectionObj.startDetection()){
            startServerDetection();
        }else{
            this.error= this.localDetectionObj.getError();
            this.result= 1;
            detectionCompleteHandle();
        }
    }
    // 检测结束后的处理
    public abstract void detectionCompleteHandle();
    protected void startServerDetection(){
        serverDetectionObj.startDetection();
    }
    protected void sendCompleteMsg(){
        this.isRun= false;
        Log.e("9999999999999999999", "完成结果：" + result + "__" + this.taskObjKey + "__" + this.error);
        // A failure without a message gets a default text, so the receiver never gets result 1
        // with an empty error.
        if(result== 1&& SystemTool.isEmpty(error)){
            error= "任务今日已领完，请改日再来.";
        }
        ControlMsgParam controlMsgParam= new ControlMsgParam();
        HashMap<String, String> sendMsg= new HashMap<>();
        controlMsgParam.setParam(sendMsg);
        sendMsg.put("result", ""+ result);
        sendMsg.put("error", error);
        Factoray.getInstance().getMsgObject().sendMessage("TaskDetectionCompleteMsg", taskBase.getObjKey(), "", controlMsgParam);
    }
    protected abstract void register();
    public String getTaskObjKey() {
        return taskObjKey;
    }
    public int getResult() {
        return result;
    }
    public String getError() {
        return error;
    }
    public boolean isRun() {
        return isRun;
    }


    public interface DetectionCallBack{
        public void complete(int result, String error);
    }

}
