/*
 * Walks the deduplicated task keys of the "allTypes" type to find one that may be played, asking
 * for a check on each through GuideTaskCanPlayDetectionStartMsg with detectionFlags "lockHandle".
 * The answers arrive as TaskCanPlayDetectionEndMsg from source "lockHandle". lockHandle starts the
 * walk at element 0, and lockChangekHandle and the end handler move through taskList by way of the
 * shared index. The walk ends with GetTaskCompleteCallBackMsg carrying the playable task's key, ""
 * when no task is left, or "fail" on a network error.
 */
package com.belredex.xqll.business.controller.taskCanPlayDetectionManage.helper.component;

import com.belredex.xqll.BelreDexSDK;
import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.listPage.bztool.TaskVerifyTool;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.typeBase.TypeBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @功能说明: 任务推荐处理
 */

public class TaskRecommendHandle extends ComponentBase {

    /**
     * Position in taskList of the task whose check is in flight.
     */
    protected int index = 0;
    protected ArrayList<String> taskList = new ArrayList<>();

    @Override
    public boolean receiveMsg(String source, String msgName, Object msgObj) {

        //开始检测导航处理
        boolean isHandle = startRecommendHandle(source, msgName, msgObj);

        //切换检测项目 触发持续检测导航模式
        if (!isHandle) {
            isHandle = startRecommendChangeHandle(source, msgName, msgObj);
        }

        //检测结果处理
        if (!isHandle) {
            isHandle = taskCanPlayDetectionEndMsgHandle(source, msgName, msgObj);
        }

        return isHandle;
    }

    /**
     * @param source
     * @param msgName
     * @param msgObj
     * @功能说明: 开始检测导航处理
     */
    protected boolean startRecommendHandle(String source, String msgName, Object msgObj) {

        boolean retValue = false;

        if (msgName.equals("StartRecommendHandleMsg")) {

            retValue = true;
            lockHandle();

        }

        return retValue;
    }

    /**
     * @param source
     * @param msgName
     * @param msgObj
     * @功能说明: 切换推荐任务处理
     */
    protected boolean startRecommendChangeHandle(String source, String msgName, Object msgObj) {

        boolean retValue = false;

        if (msgName.equals("StartRecommendChangeHandleMsg")) {

            retValue = true;
            lockChangekHandle();

        }

        return retValue;
    }

    /**
     * 结果处理
     *
     * @return
     */
    protected boolean taskCanPlayDetectionEndMsgHandle(String source, String msgName, Object msgObj) {

        boolean retValue = false;

        // Only results for checks started with the "lockHandle" flag are handled; other detection
        // results pass by.
        if (source.equals("lockHandle") && msgName.equals("TaskCanPlayDetectionEndMsg")) {

            retValue = true;

            ControlMsgParam controlMsgParam = (ControlMsgParam) msgObj;
            HashMap<String, Object> param = (HashMap<String, Object>) controlMsgParam.getParam();

            String taskObjKey = (String) param.get("taskObjKey");
            int result = (int) param.get("result");

            TaskVerifyTool taskVerifyTool = (TaskVerifyTool) Factoray.getInstance().getTool("TaskVerifyTool");

            //判定任务是否可以复玩
            if (taskVerifyTool.isUserRePlay(taskObjKey)) {

                //任务列表移除当前任务
                taskList.remove(index);
                index = index - 1;

                lockChangekHandle();
                return retValue;
            }

            // A playable task ends the walk and returns its key to the callback.
            if (result == 0) {  //任务可以正常被执行
                sendCallBackFinishMsg(taskObjKey);
            } else if (result == 1) {   //不可被执行

                //任务列表移除当前任务
                taskList.remove(index);
                index = index - 1;

                lockChangekHandle();
            } else {

                sendCallBackFinishMsg("fail");

            }


        }

        return retValue;
    }

    /**
     * 从第一个任务开始锁定推荐
     */
    protected void lockHandle() {

        TypeBase typeObj = (TypeBase) BelreDexSDK.getInstance().getTypeObj("allTypes");

        //按任务ObjKey去重
        taskList.clear();
        index = 0;
        ArrayList<TaskBase> pageList = typeObj.getTaskInfoObjList();
        for (int i = 0; i < pageList.size(); i++) {

            if (!taskList.contains(pageList.get(i).getObjKey())) {
                taskList.add(pageList.get(i).getObjKey());
            }
        }

        if (taskList.isEmpty()) {  //列表为空 发送完成 任务列表为空

            sendCallBackFinishMsg("");
            return;
        }

        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> sendMsgMap = new HashMap<>();
        controlMsgParam.setParam(sendMsgMap);
        String detectionFlags = "lockHandle";
        sendMsgMap.put("detectionFlags", detectionFlags);
        // The first check always targets element 0, which matches index 0.
        sendMsgMap.put("taskObjKey", taskList.get(0));
        Factoray.getInstance().getMsgObject().sendMessage("GuideTaskCanPlayDetectionStartMsg", "", "", controlMsgParam);

    }

    /**
     * 锁定推荐下一个任务
     */
    protected void lockChangekHandle() {

        index = index + 1;
        // Past the end the index wraps to 0, so the walk cycles, and -1 (left by removing element
        // 0) also becomes 0: [A,B] at index 1 removes B to give [A], index 0, then 1, which wraps
        // to 0, which is A.
        if (index >= taskList.size() || index < 0) {
            index = 0;
        }

        // Because rejected tasks are removed, a walk where every task fails shrinks the list to
        // empty and ends here with "".
        if (taskList.isEmpty()) {  //列表为空 发送完成 任务列表为空
            sendCallBackFinishMsg("");
            return;
        }

        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String, Object> sendMsgMap = new HashMap<>();
        controlMsgParam.setParam(sendMsgMap);
        String detectionFlags = "lockHandle";
        sendMsgMap.put("detectionFlags", detectionFlags);
        sendMsgMap.put("taskObjKey", taskList.get(index));
        Factoray.getInstance().getMsgObject().sendMessage("GuideTaskCanPlayDetectionStartMsg", "", "", controlMsgParam);

    }

    /**
     * 发送检测完成的消息
     */
    protected void sendCallBackFinishMsg(String callBackParam) {
        // callBackParam is sent as the message object: a task key, "" when the list ran out, or
        // "fail".
        Factoray.getInstance().getMsgObject().sendMessage("GetTaskCompleteCallBackMsg", "CallBackMsgId", "", callBackParam);
    }


}
