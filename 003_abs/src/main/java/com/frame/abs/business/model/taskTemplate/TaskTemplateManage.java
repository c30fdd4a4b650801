/*
 * Builds every task template from the task configuration text and keeps them in a map by task id
 * and in a list sorted by order. startCreate walks each category key in LocalFileInfo.typeKeyList
 * under the first element of the top node. For each entry it picks the template class with
 * createTemplate, parses the entry, and fills in taskType and the object key before storing it.
 * The lookups getObj, getTemplateList and getChildList read only what the last startCreate built.
 */
package com.frame.abs.business.model.taskTemplate;

import com.frame.abs.business.LocalFileInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 任务模板管理（工具）：TaskConfigDownLoad把解密后的goallist交给startCreate，
 * 按分类键建出模板对象（challengeGameTask为ChanllageGameTask、customGoldTask为CustomGoldTask，其余为TaskTemplateBase），按taskId取。
 */
public class TaskTemplateManage extends ToolsObjectBase {
    /**
     * A later template with the same task id replaces the earlier one here, while templateList
     * keeps both.
     */
    protected HashMap<String, TaskTemplateBase> templateMap = new HashMap<>();
    protected ArrayList<TaskTemplateBase> templateList = new ArrayList<>();

    /**
     * 由goallist内容建立全部模板：{"taskManager":[{"commonTask":[...],"limitTask":[...],"customGoldTask":[...],
     * "challengeGameTask":[...],...,"ChallengeGameConfig":[...]}]}，分类键见LocalFileInfo.typeKeyList，
     * 分类键即模板的taskType（项里没写时）。
     */
    public void startCreate(String json) {
        // Clearing first means a null or unparsable configuration leaves no templates, rather than
        // the previous set.
        templateMap.clear();
        templateList.clear();
        if (json == null) return;
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject jsonObject = jsonTool.jsonToObject(json);
        if (jsonObject == null) return;
        // Only element 0 of the top-node array is used; any further elements are ignored.
        JSONArray managerArray = jsonTool.getArray(jsonObject, LocalFileInfo.Task_Config_top_Node);
        JSONObject manager = managerArray == null ? null : jsonTool.getObj(managerArray, 0);
        if (manager == null) return;
        // Categories are read in typeKeyList order, and keys not in that list are never read.
        for (String typeKey : LocalFileInfo.typeKeyList) {
            JSONArray array = jsonTool.getArray(manager, typeKey);
            // The loop ends at the first index where getObj gives null, since there is no length
            // bound.
            for (int i = 0; array != null; i++) {
                JSONObject item = jsonTool.getObj(array, i);
                if (item == null) break;
                TaskTemplateBase template = createTemplate(typeKey);
                template.jsonToObject(item);
                // An entry without its own taskType takes its category key; for example, an entry
                // under limitTask gets taskType "limitTask".
                if (template.getTaskType().equals("")) template.setTaskType(typeKey);
                // For example, task id t7 gets object key t7_ followed by
                // LocalFileInfo.TASK_TEMPLATE_BASE.
                template.setObjKey(template.getTaskId() + "_" + LocalFileInfo.TASK_TEMPLATE_BASE);
                templateMap.put(template.getTaskId(), template);
                templateList.add(template);
            }
        }
        // Collections.sort is stable, so templates with equal order keep their
        // category-then-position order from the loop above.
        Collections.sort(templateList, new Comparator<TaskTemplateBase>() {
            @Override
            public int compare(TaskTemplateBase a, TaskTemplateBase b) {
                // Subtracting orders sorts ascending; for example, orders 3 and 1 give 2, so the
                // template with order 1 comes first.
                return a.getOrder() - b.getOrder();
            }
        });
    }

    /**
     * Picks the class by category key only; any key other than the two special ones gives a plain
     * TaskTemplateBase.
     */
    protected TaskTemplateBase createTemplate(String typeKey) {
        if (LocalFileInfo.CHANLLAGE_GAME_TASK.equals(typeKey))
            return new ChanllageGameTask();
        if (LocalFileInfo.CUSTOM_GOLD_TASK.equals(typeKey))
            return new CustomGoldTask();
        return new TaskTemplateBase();
    }

    /** 按任务id取模板；没有时为null */
    public TaskTemplateBase getObj(String taskId) {
        // Returns null for an unknown id or before startCreate has run.
        return templateMap.get(taskId);
    }

    /** 全部模板，按配置的order排序 */
    public ArrayList<TaskTemplateBase> getTemplateList() {
        // This is the live, sorted list, so caller changes affect later lookups.
        return templateList;
    }

    /** 某父任务下的子任务 */
    public ArrayList<TaskTemplateBase> getChildList(String parentTaskId) {
        // Builds a new list on each call, in templateList order. parentTaskId must not be null,
        // and passing "" matches templates whose parentTaskId is empty.
        ArrayList<TaskTemplateBase> list = new ArrayList<>();
        for (TaskTemplateBase template : templateList) {
            if (parentTaskId.equals(template.getParentTaskId())) list.add(template);
        }
        return list;
    }
}
