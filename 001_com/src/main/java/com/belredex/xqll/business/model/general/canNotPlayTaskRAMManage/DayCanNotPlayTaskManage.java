/*
 * Keeps today's blocked task objKeys with a reason text, saved to a file under the official
 * directory together with the date. init loads the file only if its date equals today. checkDay
 * runs before each add or lookup and empties the map when the date has changed since the last
 * call. Every add rewrites the file, and writeFile's keys "day" and "taskMsgMap" match the field
 * names that init reads back through Gson.
 */
package com.belredex.xqll.business.model.general.canNotPlayTaskRAMManage;

import com.google.gson.Gson;
import com.belredex.xqll.business.LocalFileInfo;
import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.FileTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 当天不能做的任务和原因（文件DayCanNotPlayInfoV2.txt）。只在记录的那一天有效，第二天读入时清空。
 * 注册表建立后调用init()读文件；add时写文件
 */
public class DayCanNotPlayTaskManage extends BusinessModelBase {
    public static final String objKey = "DayCanNotPlayTaskManage";

    /** 记录的日期 yyyyMMdd */
    protected String day = "";
    /** 任务objKey -> 不能做的原因 */
    protected HashMap<String, String> taskMsgMap = new HashMap<String, String>();

    protected static String today() {
        // Eight-digit year, month and day in the device's default time zone; the code only
        // compares these strings for equality.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    protected String getFilePath() {
        return EnvironmentTool.getInstance().getOfficialDir() + "/" + LocalFileInfo.DAY_CAN_NOT_PLAY_INFO;
    }

    @Override
    public void init() {
        // Set before reading, so a saved file is compared against today's date.
        day = today();
        taskMsgMap.clear();
        FileTool fileTool = new FileTool();
        fileTool.setFilePath(getFilePath());
        if (!fileTool.read()) {
            return;
        }
        try {
            // Gson fills a fresh instance's day and taskMsgMap by field name from the JSON that
            // writeFile produced.
            DayCanNotPlayTaskManage saved = new Gson().fromJson(fileTool.getFileContent(), DayCanNotPlayTaskManage.class);
            if (saved != null && day.equals(saved.day) && saved.taskMsgMap != null) {
                taskMsgMap.putAll(saved.taskMsgMap);
            }
        } catch (Exception e) {
            // Bad content leaves an empty map; the file changes only at the next add.
            taskMsgMap.clear();
        }
    }

    /** 换了一天时清空 */
    protected void checkDay() {
        String now = today();
        // For example, after midnight the first call finds a new date, resets day and drops all
        // entries.
        if (!now.equals(day)) {
            day = now;
            taskMsgMap.clear();
        }
    }

    /** 当天不能再做这个任务，msg为原因 */
    public void addNowUserCanNotPlayTask(String taskObjKey, String msg) {
        checkDay();
        // A later reason for the same task replaces the earlier one; null becomes "", so the task
        // still counts as blocked.
        taskMsgMap.put(taskObjKey, msg == null ? "" : msg);
        writeFile();
    }

    public boolean isNoCanPlayTask(String taskObjKey) {
        checkDay();
        return taskMsgMap.containsKey(taskObjKey);
    }

    /** 不能做的原因，没有时"" */
    public String getNoPlayMsg(String taskObjKey) {
        checkDay();
        String msg = taskMsgMap.get(taskObjKey);
        return msg == null ? "" : msg;
    }

    public void writeFile() {
        FileTool fileTool = new FileTool();
        fileTool.setFilePath(getFilePath());
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("day", day);
        data.put("taskMsgMap", taskMsgMap);
        fileTool.setFileContent(new Gson().toJson(data));
        fileTool.write();
    }
}
