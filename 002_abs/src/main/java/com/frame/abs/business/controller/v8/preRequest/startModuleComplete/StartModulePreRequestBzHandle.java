/*
 * Starts the start-module monitors once StartModuleRequsetStartMsg arrives. It spawns one thread
 * per flag in its list, and each thread sends a MonitorApplicationStart message to
 * CustomMonitorApplicationId with a ControlMsgParam whose receive-object key is that flag. The
 * flags are the same strings that StartModuleRequestBzHandle passes as the first argument to the
 * monitor components it registers beside this class. The list is filled in the constructor and is
 * not changed afterwards; the spawned threads only read it.
 */
package com.frame.abs.business.controller.v8.preRequest.startModuleComplete;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;

public class StartModulePreRequestBzHandle extends ComponentBase {

    /**
     * Flags to dispatch, one thread each. Their order sets only the order in which threads are
     * started, not the order in which messages are sent.
     */
    protected ArrayList<String> monitor = new ArrayList<>();

    public static class StartModuleMonitorFlag {
        public static final String StartModule_MonitorMoneyCanToAccountHandle = "StartModule_MonitorMoneyCanToAccountHandle";
        public static final String StartModule_MonitorCanWithdrawHandle = "StartModule_MonitorCanWithdrawHandle";
        public static final String StartModule_MonitorToAccountHandle = "StartModule_MonitorToAccountHandle";
        public static final String StartModule_MonitorWithdrawSucHandle = "StartModule_MonitorWithdrawSucHandle";
        public static final String StartModule_MonitorCardReceiveHandle = "StartModule_MonitorCardReceiveHandle";
    }

    public StartModulePreRequestBzHandle() {
        monitor.add(StartModuleMonitorFlag.StartModule_MonitorMoneyCanToAccountHandle);
        monitor.add(StartModuleMonitorFlag.StartModule_MonitorCanWithdrawHandle);
        monitor.add(StartModuleMonitorFlag.StartModule_MonitorToAccountHandle);
        monitor.add(StartModuleMonitorFlag.StartModule_MonitorWithdrawSucHandle);
        monitor.add(StartModuleMonitorFlag.StartModule_MonitorCardReceiveHandle);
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
     * Only the key is compared; the id and parameter arguments are not read.
     */
    protected boolean startMonitorMsgHandle(String id, String key, Object parameter){
        boolean isHandle = false;
        if(key.equals("StartModuleRequsetStartMsg")){
            // each monitor is started from its own thread
            for(int i = 0;i<monitor.size();i++){
                // The index is copied into a final local so the anonymous Runnable can capture it.
                // With five flags, indices 0 to 4 each reach exactly one thread.
                final int finalI = i;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        sendMoitorMsg(monitor.get(finalI));
                    }
                }).start();
            }
        }
        return isHandle;
    }

    protected void sendMoitorMsg(String receiveId){
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        controlMsgParam.setReciveObjKey(receiveId);
        Factoray.getInstance().getMsgObject().sendMessage(
                "MonitorApplicationStart",
                "CustomMonitorApplicationId",
                "",controlMsgParam);
    }

}
