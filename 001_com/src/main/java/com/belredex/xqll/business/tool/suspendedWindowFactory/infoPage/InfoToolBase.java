/*
 * Builds the JSON object a floating window's info page shows for one task: top-level title, icon,
 * money and des, plus a steps array and a rewards array. creatInfo asks the subclass for the
 * ordered phase list and gives each phase its index as a string objKey. addSteps writes that
 * phase's step entries and one reward entry follows per phase, so steps and rewards share keys.
 * Every text value passes through nonNull, so missing fields become empty strings.
 */
package com.belredex.xqll.business.tool.suspendedWindowFactory.infoPage;

import com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.ToolsObjectBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 悬浮窗信息页数据工具的基类：主进程把任务整理成信息页的JSON
 * {title, icon, money, des, steps:[{objKey, des}], rewards:[{objKey, name, money}]}，
 * 传给服务进程显示
 */
public abstract class InfoToolBase extends ToolsObjectBase {

    /**
     * 任务的阶段（每个阶段是一个奖励，阶段说明是一个步骤）
     */
    protected abstract ArrayList<PhaseBase> getPhaseList(TaskBase task);

    public JSONObject creatInfo(TaskBase task) {
        JSONObject info = new JSONObject();
        // A null task yields an empty object rather than null, so optString lookups on the other
        // side read empty text.
        if (task == null) {
            return info;
        }
        try {
            info.put("title", nonNull(task.getTaskName()));
            info.put("icon", nonNull(task.getTaskIconOnlineUrl()));
            info.put("money", nonNull(task.getUserRewardMoney()));
            info.put("des", nonNull(task.getTaskExplain()));
            JSONArray steps = new JSONArray();
            JSONArray rewards = new JSONArray();
            // getPhaseList must not return null, since its size is read at once; its order fixes
            // the key numbering.
            ArrayList<PhaseBase> phases = getPhaseList(task);
            for (int i = 0; i < phases.size(); i++) {
                PhaseBase phase = phases.get(i);
                // The phase index is the key: three phases give "0", "1" and "2", and a phase's
                // step and reward entries carry the same key.
                String key = String.valueOf(i);
                addSteps(steps, phase, key);
                rewards.put(new JSONObject().put("objKey", key).put("name", nonNull(phase.getPhaseName()))
                        .put("money", nonNull(phase.getUserPhaseMoney())));
            }
            info.put("steps", steps);
            info.put("rewards", rewards);
        } catch (JSONException e) {
            // 不会发生
        }
        return info;
    }

    /**
     * Default step output is one entry per phase, holding the phase description under the phase
     * key; subclasses override this to emit several entries.
     */
    protected void addSteps(JSONArray steps, PhaseBase phase, String key) throws JSONException {
        steps.put(new JSONObject().put("objKey", key).put("des", nonNull(phase.getPhaseDes())));
    }

    protected static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
