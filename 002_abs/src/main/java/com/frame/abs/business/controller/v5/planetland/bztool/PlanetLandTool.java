/*
 * Connects the task pages to the BelreDex task SDK. receiveMsg handles four messages sent to
 * "BelreDexId". Two embed or refresh an SDK list view inside a page container, one turns on award
 * monitoring, and one turns an SDK completion into a task-award page open. listUiCodeMap records
 * which categories have been embedded, and updateList refreshes only those. awardMonitorStart must
 * be set by the monitor-start message before completions open the award page. The other public
 * methods read the playable task list and open a task's detail page.
 */
package com.frame.abs.business.controller.v5.planetland.bztool;

import android.view.View;
import android.view.ViewGroup;

import com.belredex.xqll.BelreDexSDK;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.typeBase.TypeBase;
import com.frame.abs.business.model.v6.taskAwardPage.CompleteLandingPageExecutionRecord;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 与任务SDK（星球）的桥：把SDK该分类的列表视图嵌入任务页的容器节点（BelreDexSetListMsg的listUiCode、objTypeKey），
 * 让SDK刷新该分类的列表（BelreDexUpdateListMsg），任务奖励监控开关（BelreDexTaskAwardMonitorStartMsg；开着时SDK的任务完成
 * BelreDexTaskCompleteMsg打开任务奖励页），
 * 从SDK取当前可玩的任务列表，打开SDK里某个任务的详情页。
 */
public class PlanetLandTool extends ToolsObjectBase {
    /** 分类 → 容器节点 */
    protected HashMap<String, String> listUiCodeMap = new HashMap<>();
    /**
     * Starts off, and nothing in this class turns it off again.
     */
    protected boolean awardMonitorStart = false;

    /** SDK当前可玩的任务 */
    public ArrayList<TaskBase> getCanPLayTaskInfoList() {
        ArrayList<TaskBase> list = BelreDexSDK.getInstance().getCanPlayTaskList();
        // A null SDK result becomes a new empty list, so callers can iterate without a null check.
        return list == null ? new ArrayList<TaskBase>() : list;
    }

    /** 打开SDK里这个任务的详情页 */
    public void openTaskDetail(TaskBase task) {
        // An unknown category is skipped silently.
        TypeBase type = BelreDexSDK.getInstance().getTypeObj(task.getObjTypeKey());
        if (type != null) {
            type.openDestailPage(task.getObjKey());
        }
    }

    /** 某分类的列表嵌入到容器节点 */
    public void setList(String listUiCode, String objTypeKey) {
        // Recorded first, so updateList accepts this category even if the container or the list
        // view is missing.
        listUiCodeMap.put(objTypeKey, listUiCode);
        UIBaseView container = Factoray.getInstance().getUiObject().getControl(listUiCode);
        TypeBase type = BelreDexSDK.getInstance().getTypeObj(objTypeKey);
        View listView = type == null ? null : type.getListView();
        if (container != null && container.getView() instanceof ViewGroup && listView != null) {
            ViewGroup group = (ViewGroup) container.getView();
            // Old children are removed first, so calling setList again replaces the list instead
            // of stacking a second one.
            group.removeAllViews();
            group.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** 某分类的列表需要刷新：嵌入过的交给SDK刷新 */
    public void updateList(String objTypeKey) {
        // Categories never passed to setList are ignored.
        if (!listUiCodeMap.containsKey(objTypeKey)) {
            return;
        }
        TypeBase type = BelreDexSDK.getInstance().getTypeObj(objTypeKey);
        if (type != null) {
            type.updateListPage();
        }
    }

    public void startTaskAwardMonitor() {
        awardMonitorStart = true;
    }

    /** 任务奖励监控开着时，SDK完成的订单（[{orderKey, money}]）作为待领红包打开任务奖励页 */
    public void openTaskAwardPage(String orderJson) {
        ArrayList<CompleteLandingPageExecutionRecord> records = new ArrayList<>();
        try {
            // For example, [{"orderKey":"k1","money":"0.3"}] gives one record with orderKey "k1",
            // adId "k1" and amount "0.3". optString returns "" for a missing field.
            JSONArray orders = new JSONArray(orderJson);
            for (int i = 0; i < orders.length(); i++) {
                CompleteLandingPageExecutionRecord record = new CompleteLandingPageExecutionRecord();
                record.setOrderKey(orders.getJSONObject(i).optString("orderKey"));
                // 奖励页以adId为红包列表项的KEY：订单没有广告id，用订单键
                record.setAdId(record.getOrderKey());
                record.setAdRewardAmount(orders.getJSONObject(i).optString("money"));
                records.add(record);
            }
        } catch (JSONException e) {
            // Malformed JSON, or an element that is not an object, drops the whole batch without
            // opening the page.
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("recordList", records);
        ControlMsgParam param = new ControlMsgParam();
        param.setParam(map);
        // The records reach the award page as "recordList" inside a ControlMsgParam.
        Factoray.getInstance().getMsgObject().sendMessage("taskAwardPageOpenMsg", "newTaskAwardPageId", "", param);
    }

    /**
     * 处理发给"BelreDexId"的四条消息，参数为控件通知对象时取其中的 listUiCode、objTypeKey；认领则返回true
     */
    public boolean receiveMsg(String id, String msg, Object parameter) {
        // Anything not addressed to "BelreDexId" is left for other handlers.
        if (!id.equals("BelreDexId")) return false;
        HashMap<?, ?> map = null;
        if (parameter instanceof ControlMsgParam) {
            Object param = ((ControlMsgParam) parameter).getParam();
            // Only a HashMap parameter is read. Other Map types leave map null, so the list
            // messages are claimed but do nothing.
            if (param instanceof HashMap) map = (HashMap<?, ?>) param;
        }
        switch (msg) {
            case "BelreDexSetListMsg":
                // String.valueOf turns a missing key into the text "null", which is then used as
                // the node name or category.
                if (map != null) setList(String.valueOf(map.get("listUiCode")), String.valueOf(map.get("objTypeKey")));
                // Claimed even when the parameter has no map, so no other handler sees this
                // message.
                return true;
            case "BelreDexUpdateListMsg":
                if (map != null) updateList(String.valueOf(map.get("objTypeKey")));
                return true;
            case "BelreDexTaskAwardMonitorStartMsg":
                startTaskAwardMonitor();
                return true;
            case "BelreDexTaskCompleteMsg":
                // Completions that arrive before monitoring starts, or whose parameter is not a
                // String, are claimed and dropped.
                if (awardMonitorStart && parameter instanceof String) openTaskAwardPage((String) parameter);
                return true;
            default:
                return false;
        }
    }
}
