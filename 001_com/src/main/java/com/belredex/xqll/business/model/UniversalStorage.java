/*
 * Stores a single flag, isGiveCalendar, as JSON in UniversalStorage.txt under the official
 * directory. init copies the flag back when the file can be read and is non-empty. writeFile
 * serializes the whole object on the caller's thread and, if the write throws, logs the error and
 * shows a confirmation tip. setGiveCalendar changes memory only, so a writeFile call must follow
 * to keep the change.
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

public class UniversalStorage extends BusinessModelBase {
    public static final String objKey = "UniversalStorage";
    protected boolean isGiveCalendar = false;
    public UniversalStorage() {
    }
    @Override
    public void init(){
        FileTool fileTool = new FileTool();
        fileTool.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/UniversalStorage.txt");
        if(!fileTool.read()){
            return;
        }
        String json = fileTool.getFileContent();
        if(SystemTool.isEmpty(json)){
            return;
        }
        Gson gson = new Gson();
        // Parsed into the runtime class; only the flag is copied, and any other fields of this
        // object keep their values.
        UniversalStorage universalStorage = gson.fromJson(json, getClass());
        this.isGiveCalendar = universalStorage.isGiveCalendar();
    }
    public void writeFile(){
        Gson gson = new Gson();
        String json = gson.toJson(this);
        FileTool fileTool = new FileTool();
        fileTool.setFileContent(json);
        try {
            fileTool.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/UniversalStorage.txt");
            fileTool.write();
        } catch (Exception e) {
            e.printStackTrace();
            // The log entry names SoftInfo as its source, with getKey() and the code "3".
            LogManagement logUtil = (LogManagement) Factoray.getInstance().getTool(FrameKeyDefine.LogUtil);
            logUtil.LogPrintln("SoftInfo", "writeFile", getKey(), "3", "新增存储app修改信息类错误");
            // The shared TipsManage business object is given the text and button label, shown,
            // then has its popup info cleared, in that order.
            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            tipsManage.setTipsInfo("新增存储app修改信息类错误");
            tipsManage.setSureText("立即反馈");
            tipsManage.showSureTipsPage();
            tipsManage.clearPopupInfo();
        }
    }

    public boolean isGiveCalendar() {
        return isGiveCalendar;
    }

    public void setGiveCalendar(boolean giveCalendar) {
        isGiveCalendar = giveCalendar;
    }
}
