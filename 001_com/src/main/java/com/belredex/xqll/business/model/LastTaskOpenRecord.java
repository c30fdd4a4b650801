/*
 * Keeps a flag and a task key recording whether the last page opened was tied to a task, and
 * persists both as JSON in the file lastpage under the official directory. init reloads the two
 * fields from that file and leaves the defaults when the file can't be read or is empty.
 * setSdkPage and cancelSdkPage reset the fields, fill them from a task when one is given, and
 * queue a write. All writes run on one shared background thread in the order queued, so an init
 * that runs soon after may read the file before a pending write lands.
 */
package com.belredex.xqll.business.model;

import com.google.gson.Gson;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.FileTool;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

public class LastTaskOpenRecord extends BusinessModelBase{
    public static final String objKey = "LastTaskOpenRecord";
    /**
     * Static, so writes from every instance share one queue and never overlap one another.
     */
    private static final ExecutorService writeExecutor = Executors.newSingleThreadExecutor();
    protected boolean isSdkLastPage = false;
    protected String lastTaskObjKey = "";
    public LastTaskOpenRecord() {
    }

    @Override
    public void init(){
        FileTool fileTool = new FileTool();
        fileTool.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/lastpage");
        if(!fileTool.read()){
            return;
        }
        String json = fileTool.getFileContent();
        if(SystemTool.isEmpty(json)){
            return;
        }
        Gson gson = new Gson();
        // Gson parses into the runtime class, so a subclass's file is read as that subclass; only
        // the two fields are copied across.
        LastTaskOpenRecord lastTaskOpenRecord = gson.fromJson(json, getClass());
        this.lastTaskObjKey = lastTaskOpenRecord.lastTaskObjKey;
        this.isSdkLastPage = lastTaskOpenRecord.isSdkLastPage;
    }
    public void setSdkPage(TaskBase taskInfo){
        this.isSdkLastPage = false;
        this.lastTaskObjKey = "";
        // A null task saves the cleared state, so a later init reads back no task.
        if(taskInfo==null){
            writeFile();
            return;
        }
        try {
            this.isSdkLastPage = true;
            this.lastTaskObjKey = taskInfo.getObjKey();
            writeFile();
        }catch (Exception e){}
    }

    public void cancelSdkPage(){
        this.isSdkLastPage = false;
        this.lastTaskObjKey = "";
        writeFile();
    }

    public void writeFile(){
        // The write runs on a single background thread, in call order, so this returns before the
        // file exists. The JSON is built from the fields as they are when the task runs.
        writeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                String json = gson.toJson(LastTaskOpenRecord.this);
                FileTool fileTool = new FileTool();
                fileTool.setFileContent(json);
                try {
                    fileTool.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/lastpage");
                    fileTool.write();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    
    public boolean isSdkLastPage() {
        return isSdkLastPage;
    }

    /**
     * These setters change memory only; call writeFile to persist them.
     */
    public void setSdkLastPage(boolean isSdkLastPage) {
        this.isSdkLastPage = isSdkLastPage;
    }

    public String getLastTaskObjKey() {
        return lastTaskObjKey;
    }

    public void setLastTaskObjKey(String lastTaskObjKey) {
        this.lastTaskObjKey = lastTaskObjKey;
    }
}
