/*
 * Turns the downloaded business content config into a list of content objects. It reads only the
 * first element of BzContentManage and builds one object per bzContentList entry. An entry with a
 * non-empty callbackBzType becomes a CallbackTaskBusinessContent, and any other entry becomes the
 * base type. Lookups scan that list in config order and return the first match.
 * TaskRouterManagement reads the same live list to decide when its handlers must be rebuilt.
 */
package com.frame.abs.business.controller.taskFactory.TaskContentFrame.config;

import com.frame.abs.business.controller.taskFactory.TaskContentFrame.config.BzContentExtend.CallbackTaskBusinessContent;
import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 任务业务内容配置（工厂模型键"TaskBusinessFinishRecord"）：BzContentConfigDownLoad把bzcontentlist交给jsonToObj，
 * 内容为 {"BzContentManage":[{"bzContentList":[...], "VideoStrategyManage":[...]}]}；
 * bzContentList 中带 callbackBzType 的项是回调业务内容（CallbackTaskBusinessContent）。
 */
public class TaskBusinessConfigManage extends BusinessModelBase {
    /**
     * The list is cleared and refilled in place on every parse, so callers holding it see the
     * change; TaskRouterManagement compares it against its own copy.
     */
    protected ArrayList<TaskBusinessContent> contentList = new ArrayList<>();

    @Override
    public void jsonToObj(String json) {
        // The list is cleared before any early return, so an unparsable or incomplete config
        // leaves the list empty rather than stale.
        contentList.clear();
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject jsonObject = jsonTool.jsonToObject(json);
        if (jsonObject == null) return;
        JSONArray manageList = jsonTool.getArray(jsonObject, "BzContentManage");
        // Only element 0 of BzContentManage is used. Its VideoStrategyManage part is not read
        // here.
        JSONObject useData = manageList == null ? null : jsonTool.getObj(manageList, 0);
        if (useData == null) return;
        JSONArray array = jsonTool.getArray(useData, "bzContentList");
        // If bzContentList is missing, the loop does not run. Otherwise it stops at the first
        // index for which getObj yields null, so one null entry ends the list.
        for (int i = 0; array != null; i++) {
            JSONObject item = jsonTool.getObj(array, i);
            if (item == null) break;
            TaskBusinessContent content;
            // The class is chosen by this key alone. For example, an entry with callbackBzType
            // "BzTryGame" becomes a CallbackTaskBusinessContent, while an entry whose value reads
            // as "" becomes a plain TaskBusinessContent.
            if (!jsonTool.getString(item, "callbackBzType").equals(""))
                content = new CallbackTaskBusinessContent();
            else
                content = new TaskBusinessContent();
            content.jsonToObject(item);
            // The key is the objId plus a fixed suffix; for example, objId "12" gives
            // "12_TaskBusinessContent".
            content.setObjKey(content.getObjId() + "_TaskBusinessContent");
            contentList.add(content);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<TaskBusinessContent> getContentList() {
        return contentList;
    }

    /** 按配置对象id取 */
    public TaskBusinessContent getContentByObjId(String objId) {
        // The first entry with this objId wins, so later duplicates are never returned. Returns
        // null when nothing matches.
        for (TaskBusinessContent content : contentList) {
            if (content.getObjId().equals(objId)) return content;
        }
        return null;
    }

    /** 按任务id取该任务的业务内容；没有时为null */
    public TaskBusinessContent getContentByTaskId(String taskId) {
        // The first entry for the task wins, so a task listed twice resolves to its earlier entry.
        for (TaskBusinessContent content : contentList) {
            if (content.getTaskId().equals(taskId)) return content;
        }
        return null;
    }

    /** 按回调业务类型取 */
    public CallbackTaskBusinessContent getCallbackContent(String callbackBzType) {
        // Only callback entries are compared, and the first with an equal type is returned.
        // Returns null when none match.
        for (TaskBusinessContent content : contentList) {
            if (content instanceof CallbackTaskBusinessContent
                    && ((CallbackTaskBusinessContent) content).getCallbackBzType().equals(callbackBzType))
                return (CallbackTaskBusinessContent) content;
        }
        return null;
    }
}
