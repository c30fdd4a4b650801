/*
 * Starts the upload-order monitors when UploadOrderRequsetStartMsg arrives by spawning one thread
 * per flag in its list. Each thread sends a MonitorApplicationStart message to
 * CustomMonitorApplicationId with a ControlMsgParam whose receive-object key is that flag. The
 * constructor fills the list with all six declared flags, and it is not changed afterwards; the
 * threads only read it by index.
 */
package com.frame.abs.business.controller.v8.preRequest.uploadOrder;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;

public class UploadOrderRequestHandle extends ComponentBase {

    protected ArrayList<String> monitor = new ArrayList<>();

    public static class UploadOrderMonitorFlag {
        public static final String UploadOrder_MonitorNewCashCardPopHandle = "UploadOrder_MonitorNewCashCardPopHandle";
        public static final String UploadOrder_MonitorMoneyCanToAccountHandle = "UploadOrder_MonitorMoneyCanToAccountHandle";
        public static final String UploadOrder_MonitorSignInAwardGetHandle = "UploadOrder_MonitorSignInAwardGetHandle";
        public static final String UploadOrder_MonitorWithdrawSucHandle = "UploadOrder_MonitorWithdrawSucHandle";
        public static final String UploadOrder_MonitorCardReceiveHandle = "UploadOrder_MonitorCardReceiveHandle";
        public static final String UploadOrder_MonitorToAccountHandle = "UploadOrder_MonitorToAccountHandle";
    }

    /**
     * Adds the six flags in an order unlike their declaration order. Since every flag goes out on
     * its own thread, neither order controls when the messages are sent.
     */
    public UploadOrderRequestHandle() {
        monitor.add(UploadOrderMonitorFlag.UploadOrder_MonitorNewCashCardPopHandle);
        monitor.add(UploadOrderMonitorFlag.UploadOrder_MonitorSignInAwardGetHandle);
        monitor.add(UploadOrderMonitorFlag.UploadOrder_MonitorMoneyCanToAccountHandle);
        monitor.add(UploadOrderMonitorFlag.UploadOrder_MonitorWithdrawSucHandle);
        monitor.add(UploadOrderMonitorFlag.UploadOrder_MonitorToAccountHandle);
        monitor.add(UploadOrderMonitorFlag.UploadOrder_MonitorCardReceiveHandle);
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
     * Returns true only for UploadOrderRequsetStartMsg, once all six threads are started and
     * without waiting for them to finish. The id and parameter arguments are not read.
     */
    protected boolean startMonitorMsgHandle(String id, String key, Object parameter){
        boolean isHandle = false;
        if(key.equals("UploadOrderRequsetStartMsg")){
            // each monitor is started from its own thread
            for(int i = 0;i<monitor.size();i++){
                // Final copy of the loop index for the anonymous Runnable, which can capture only
                // effectively final locals. Here i runs from 0 to 5, one value per flag.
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

    protected void sendMoitorMsg(String receiveId){
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        controlMsgParam.setReciveObjKey(receiveId);
        Factoray.getInstance().getMsgObject().sendMessage(
                "MonitorApplicationStart",
                "CustomMonitorApplicationId",
                "",controlMsgParam);
    }

}
