/*
 * Tracks update errors for a back-off: errorCount and lastUpdate persist as JSON in the file
 * UpdateErrRecord under the official directory. init loads both when the file can be read and is
 * non-empty; writeFile saves them on the caller's thread, and logs and shows a tip if the write
 * throws. getCoolTime turns the two fields into the seconds still to wait. Setters don't write, so
 * callers change the fields and then call writeFile.
 */
package com.belredex.xqll.business.model;

import com.google.gson.Gson;
import com.belredex.xqll.business.view.TipsManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.FrameKeyDefine;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.FileTool;
import com.belredex.xqll.frame.iteration.tools.LogManagement;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

public class UpdateErrRecord extends BusinessModelBase {
    public static final String objKey = "UpdateErrRecord";
    /**
     * Seconds of wait added per recorded error; maxTime caps the total.
     */
    public static final int baseTime = 2;
    protected int errorCount = 0;
    /**
     * Compared with currentTimeMillis()/1000, so it is held in seconds; the initial 0 makes any
     * wait long past.
     */
    protected long lastUpdate = 0;
    public static final int maxTime = 30;
    public UpdateErrRecord() {
    }

    @Override
    public void init(){
        FileTool fileTool = new FileTool();
        fileTool.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/UpdateErrRecord");
        if(!fileTool.read()){
            return;
        }
        String json = fileTool.getFileContent();
        if(SystemTool.isEmpty(json)){
            return;
        }
        Gson gson = new Gson();
        UpdateErrRecord updateErrRecord = gson.fromJson(json, getClass());
        this.errorCount = updateErrRecord.getErrorCount();
        this.lastUpdate = updateErrRecord.getLastUpdate();
    }
    public void writeFile(){
        Gson gson = new Gson();
        String json = gson.toJson(this);
        FileTool fileTool = new FileTool();
        fileTool.setFileContent(json);
        try {
            fileTool.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/UpdateErrRecord");
            fileTool.write();
        } catch (Exception e) {
            e.printStackTrace();
            // Logs under this class's objKey with getKey() and the code "3", then shows a
            // one-button tip through the shared TipsManage.
            LogManagement logUtil = (LogManagement) Factoray.getInstance().getTool(FrameKeyDefine.LogUtil);
            logUtil.LogPrintln(UpdateErrRecord.objKey, "writeFile", getKey(), "3", "新增存储app修改信息类错误");
            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            tipsManage.setTipsInfo("新增存储app修改信息类错误");
            tipsManage.setSureText("立即反馈");
            tipsManage.showSureTipsPage();
            tipsManage.clearPopupInfo();
        }
    }

    // Seconds left before the next attempt; the wait grows with each error up to maxTime
    public long getCoolTime(){
        // With errorCount 4 the wait is 8; with 20 it is 40, capped to 30. If lastUpdate was 5
        // seconds ago the result is 8 - 5 = 3; zero or negative means the wait is over, and
        // errorCount 0 never gives a positive result.
        int coolTime = baseTime * errorCount;
        if(coolTime> maxTime){
            coolTime = maxTime;
        }
        return coolTime - (SystemTool.currentTimeMillis()/1000 - lastUpdate);
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
