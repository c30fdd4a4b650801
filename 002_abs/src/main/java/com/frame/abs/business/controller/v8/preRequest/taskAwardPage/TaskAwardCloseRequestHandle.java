/*
 * Starts the task-award monitors when TaskAwardCloseRequsetStartMsg arrives by starting one thread
 * per flag. Each thread sends a MonitorApplicationStart message to CustomMonitorApplicationId with
 * a ControlMsgParam keyed by that flag. The two flags match the keys of the monitor components
 * that TaskAwardClosePreRequestBzHandle registers beside this class.
 */
package com.frame.abs.business.controller.v8.preRequest.taskAwardPage;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;

public class TaskAwardCloseRequestHandle extends ComponentBase {

    protected ArrayList<String> monitor = new ArrayList<>();

    public static class TaskAwardMonitorFlags {
        public static final String TaskAward_MonitorToAccountHandle = "TaskAward_MonitorToAccountHandle";
        public static final String TaskAward_MonitorWithdrawCardHandle = "TaskAward_MonitorWithdrawCardHandle";
    }

    public TaskAwardCloseRequestHandle() {
        monitor.add(TaskAwardMonitorFlags.TaskAward_MonitorToAccountHandle);
        monitor.add(TaskAwardMonitorFlags.TaskAward_MonitorWithdrawCardHandle);
    }


    @Override
    public boolean receiveMsg(String id,String msg,Object parameter){
        boolean isHandle = false;
        if(!isHandle){
            isHandle = startMonitorMsgHandle(id,msg,parameter);
        }
        return isHandle;
    }

    /**
     * Any key other than the start message returns false and starts nothing. On a match it returns
     * true as soon as both threads are started, before either message is necessarily sent.
     */
    protected boolean startMonitorMsgHandle(String id, String key, Object parameter){
        boolean isHandle = false;
        if(key.equals("TaskAwardCloseRequsetStartMsg")){
            // each monitor is started from its own thread
            for(int i = 0;i<monitor.size();i++){
                final int finalI = i;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        sendMoitorMsg(monitor.get(finalI));
                    }
                }).start();
            }
            isHandle = true;
        }
        return isHandle;
    }

    /**
     * A new parameter object is built on every call, so concurrent threads never share a
     * ControlMsgParam. The third argument of sendMessage is an empty string every time.
     */
    protected void sendMoitorMsg(String receiveId){
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        controlMsgParam.setReciveObjKey(receiveId);
        Factoray.getInstance().getMsgObject().sendMessage(
                "MonitorApplicationStart",
                "CustomMonitorApplicationId",
                "",controlMsgParam);
    }

}
