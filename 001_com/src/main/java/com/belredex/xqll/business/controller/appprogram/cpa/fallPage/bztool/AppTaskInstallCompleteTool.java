/*
 * Watches a queue of tasks until each task's app package is reported as installed, then reports
 * that install. addTasak queues a task unless one with the same objKey is already queued. start
 * launches one background poller that sleeps three seconds while the queue is empty and otherwise
 * scans it. For each installed app the poller calls sendActionUpload with status "4" and drops the
 * task. On a separate thread that call sends statistics chosen by task class, an anti-cheating
 * device and app-list upload, and a user behaviour report. The queue is shared by callers and the
 * poller and is guarded by this object's monitor.
 */
package com.belredex.xqll.business.controller.appprogram.cpa.fallPage.bztool;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.bztool.AppCplStatisticsTool;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.AuditCpaStatisticsTool;
import com.belredex.xqll.business.controller.game.cpa.fallPage.bztool.GameCpaStatisticsTool;
import com.belredex.xqll.business.controller.game.cpl.fallPage.bztool.GameCplStatisticsTool;
import com.belredex.xqll.business.model.DeviceInfo;
import com.belredex.xqll.business.model.SoftInfo;
import com.belredex.xqll.business.model.appInfo.AppInfo;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditTaskInfo;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.tool.DataSynchronizer;
import com.belredex.xqll.business.model.tool.MFreeDataCustomUrlSynchronizer;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.MacUtil;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.HashMap;

public class AppTaskInstallCompleteTool extends ToolsObjectBase{
    public static final String objKey = "AppTaskInstallCompleteTool";
    protected ArrayList<TaskBase> isInstallTaskList = new ArrayList<>();
    /**
     * Set by the first start call; later calls return without creating another poller.
     */
    boolean isStart = false;
    public void start() {
        if(isStart){
            return;
        }
        isStart = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // After a full pass over a non-empty queue, the next pass starts at once; only an
                // empty queue triggers the three-second sleep.
                while (true){
                    boolean isEmpty;
                    // Only the emptiness check holds the lock, so the sleep below never blocks
                    // addTasak.
                    synchronized (AppTaskInstallCompleteTool.this) {
                        isEmpty = isInstallTaskList.isEmpty();
                    }
                    if(isEmpty){
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                        continue;
                    }
                    // the index only advances when no entry was removed. The lock is held only
                    // around list access, so addTasak does not wait for the install checks; it
                    // only appends, which leaves the index of a checked entry unchanged.
                    for(int i=0;;){
                        TaskBase taskBase;
                        synchronized (AppTaskInstallCompleteTool.this) {
                            // The size is read again under the lock at each step, because removals
                            // here and appends from addTasak can change it between steps.
                            if(i>=isInstallTaskList.size()){
                                break;
                            }
                            taskBase=isInstallTaskList.get(i);
                            // A null entry is dropped and i stays put, so the element that slides
                            // into slot i is checked next.
                            if(taskBase==null){
                                isInstallTaskList.remove(i);
                                continue;
                            }
                        }
                        // Example: with queue [A, B] and A installed, A is reported and removed,
                        // and B moves to index 0 and is checked with i still 0. If B is not
                        // installed, i becomes 1 and the pass ends.
                        if(isInstall(taskBase)){
                            // Reporting runs on its own thread, so the removal below happens at
                            // once rather than after the uploads finish.
                            sendActionUpload(taskBase, "4");
                            synchronized (AppTaskInstallCompleteTool.this) {
                                isInstallTaskList.remove(i);
                            }
                            continue;
                        }
                        i++;
                    }
                }
            }
        }).start();
    }

    /**
     * Subclasses can override this test; by default it checks only the task's app package name.
     */
    protected boolean isInstall( TaskBase task ){
        return SystemTool.isInstall(task.getAppPackageName());
    }



    /**
     * code becomes the status field of the behaviour report; the poller passes "4". The
     * statistics, the anti-cheating upload and the report run in that order on one new thread per
     * call, and a null task sends nothing.
     */
    protected void sendActionUpload(final TaskBase taskBase, final String code ) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(null!=taskBase) {
                    sendStatistics(taskBase);
                    sendAntiCheatingInfoUploadMsg(taskBase);
                    ControlMsgParam param =new ControlMsgParam();
                    HashMap<String,Object> map=new HashMap<>();
                    param.setParam(map);
                    map.put("idCard", "AppTaskInstallCompleteToolIdCard");
                    map.put("vendorKey", taskBase.getVendorKey());
                    map.put("objectTypeKey", taskBase.getObjTypeKey());
                    map.put("taskKey", taskBase.getTaskKey());
                    map.put("status", code);
                    Factoray.getInstance().getMsgObject().sendMessage( "HttpApiStartUpload", "HttpApiUserBehaviorReportSync", "", param);
                }
            }
        }).start();
    }

    /**
     * Picks the statistics tool by task class and billing type. For app-program and game tasks,
     * type "0" goes to the Cpa tool and any other value to the Cpl tool. Audit tasks report only
     * when the type is "0". Every branch sends "6", and a task of any other class sends no
     * statistics.
     */
    private void sendStatistics(TaskBase taskBase) {
        if(taskBase instanceof AuditTaskInfo){
            if(taskBase.getBillingType().equals("0")) {
                AuditCpaStatisticsTool auditCpaStatisticsTool = (AuditCpaStatisticsTool) Factoray.getInstance().getTool("AuditCpaStatisticsTool");
                auditCpaStatisticsTool.sendStatistics(taskBase, "6");
            }
        }else if(taskBase instanceof AppprogramTaskInfo){
            if(taskBase.getBillingType().equals("0")) {
                AppCpaStatisticsTool appCpaStatisticsTool = (AppCpaStatisticsTool) Factoray.getInstance().getTool("AppCpaStatisticsTool");
                appCpaStatisticsTool.sendStatistics(taskBase, "6");
            }else{
                AppCplStatisticsTool gameCplStatisticsTool = (AppCplStatisticsTool) Factoray.getInstance().getTool("AppCplStatisticsTool");
                gameCplStatisticsTool.sendStatistics(taskBase, "6");
            }
        } else if(taskBase instanceof GameTaskInfo){
            if(taskBase.getBillingType().equals("0")) {
                GameCpaStatisticsTool gameCpaStatisticsTool = (GameCpaStatisticsTool) Factoray.getInstance().getTool("GameCpaStatisticsTool");
                gameCpaStatisticsTool.sendStatistics(taskBase, "6");
            }else{
                GameCplStatisticsTool gameCplStatisticsTool = (GameCplStatisticsTool) Factoray.getInstance().getTool("GameCplStatisticsTool");
                gameCplStatisticsTool.sendStatistics(taskBase, "6");
            }
        }
    }

    /**
     * Locks the same monitor as the poller. Duplicates are judged by objKey, so adding a task with
     * the same objKey while it is queued does nothing; once the poller removes it, it can be
     * queued again.
     */
    public synchronized void addTasak(TaskBase taskBase){
        for(int i=0; i< isInstallTaskList.size(); i++){
            if( isInstallTaskList.get(i).getObjKey().equals(taskBase.getObjKey())){
                return;
            }
        }
        isInstallTaskList.add(taskBase);
    }

    protected void sendAntiCheatingInfoUploadMsg(TaskBase taskBase){
        // With no package name nothing is uploaded, since the app list is built from that package.
        if(SystemTool.isEmpty(taskBase.getAppPackageName())){return;}
        DeviceInfo deviceInfo = (DeviceInfo)Factoray.getInstance().getModel("DeviceInfo");
        SoftInfo softInfoTool = (SoftInfo)Factoray.getInstance().getTool("SoftInfoTool");
        DataSynchronizer dataSynchronizer=(DataSynchronizer)Factoray.getInstance().getTool("DataSynchronizer");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ime1",SystemTool.getIMEI(EnvironmentTool.getInstance().getApplicationContext(),0));
        map.put("ime2",SystemTool.getIMEI(EnvironmentTool.getInstance().getApplicationContext(),1));
        map.put("androidId",SystemTool.getAndoridID());
        map.put("mac", MacUtil.getMac(EnvironmentTool.getInstance().getApplicationContext()));
        map.put("oaId",deviceInfo.getOaid());
        // Holds JSON for the task's own app only, or an empty string if the package cannot be
        // read.
        map.put("appList",getAppList(taskBase));

        MFreeDataCustomUrlSynchronizer
                customUrlSynchronizer=(MFreeDataCustomUrlSynchronizer) dataSynchronizer
                .getDataSyncObj("DataSyncModelCustomUrlOnlyReturnUse");
        // If no synchronizer is registered under that key, the device data is collected but not
        // sent.
        if(customUrlSynchronizer!=null){
            customUrlSynchronizer.startSyn(softInfoTool.getAntiCheatingSyncUrl(), "AndroidSDKController"
                    ,"submitToSoftwareInfo", "upload","sendAntiCheatingInfoUploadMsg" , map);
        }
    }
    /**
     * Reads the package through PackageManager and serialises, with Gson, a one-element AppInfo
     * list holding the package name and label. Any exception, such as the package not being found,
     * yields an empty string.
     */
    private String getAppList(TaskBase taskBase){
        ArrayList<AppInfo> appInfoList= new ArrayList<>();
        try{
            PackageManager packageManager= EnvironmentTool.getInstance().getApplicationContext().getPackageManager();
            PackageInfo packageInfo= packageManager.getPackageInfo(taskBase.getAppPackageName(), PackageManager.GET_ACTIVITIES);
            AppInfo appInfo=new AppInfo();
            AppInfo model =  appInfo;
            model.setPackageName(taskBase.getAppPackageName());
            appInfo.setSoftwareName(packageInfo.applicationInfo.loadLabel(packageManager).toString());
            appInfoList.add(model);
            return new Gson().toJson(appInfoList);
        }catch (Exception e){
            return "";
        }

    }

    /**
     * Returns the live list itself, not a copy; outside code that touches it should hold this
     * object's monitor, as addTasak and the poller do.
     */
    public ArrayList<TaskBase> getIsInstallTaskList() {
        return isInstallTaskList;
    }

    public void setIsInstallTaskList(ArrayList<TaskBase> isInstallTaskList) {
        this.isInstallTaskList = isInstallTaskList;
    }
}
