package com.frame.abs.business.controller.v5.planetland.bztool;

import com.belredex.xqll.BelreDexSDK;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.frame.abs.frame.base.ToolsObjectBase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 与任务SDK（星球）的桥：记下任务页各分类列表要嵌入的容器节点（BelreDexSetListMsg的listUiCode、objTypeKey），
 * 标记要刷新的分类（BelreDexUpdateListMsg），任务奖励监控开关（BelreDexTaskAwardMonitorStartMsg），
 * 并从SDK取当前可玩的任务列表。
 */
public class PlanetLandTool extends ToolsObjectBase {
    /** 分类 → 容器节点 */
    protected HashMap<String, String> listUiCodeMap = new HashMap<>();
    /** 待刷新的分类 */
    protected HashMap<String, Boolean> updateMap = new HashMap<>();
    protected boolean awardMonitorStart = false;

    /** SDK当前可玩的任务 */
    public ArrayList<TaskBase> getCanPLayTaskInfoList() {
        ArrayList<TaskBase> list = BelreDexSDK.getInstance().getCanPlayTaskList();
        return list == null ? new ArrayList<TaskBase>() : list;
    }

    /** 某分类的列表嵌入到容器节点 */
    public void setList(String listUiCode, String objTypeKey) {
        listUiCodeMap.put(objTypeKey, listUiCode);
        updateMap.put(objTypeKey, Boolean.FALSE);
    }

    public String getListUiCode(String objTypeKey) {
        String code = listUiCodeMap.get(objTypeKey);
        return code == null ? "" : code;
    }

    /** 某分类的列表需要刷新 */
    public void updateList(String objTypeKey) {
        updateMap.put(objTypeKey, Boolean.TRUE);
    }

    public boolean isNeedUpdate(String objTypeKey) {
        return Boolean.TRUE.equals(updateMap.get(objTypeKey));
    }

    public void startTaskAwardMonitor() {
        awardMonitorStart = true;
    }

    public boolean isAwardMonitorStart() {
        return awardMonitorStart;
    }

    /**
     * 处理发给"BelreDexId"的三条消息，参数为控件通知对象时取其中的 listUiCode、objTypeKey；认领则返回true
     */
    public boolean receiveMsg(String id, String msg, Object parameter) {
        if (!id.equals("BelreDexId")) return false;
        HashMap<?, ?> map = null;
        if (parameter instanceof com.frame.abs.ui.iteration.control.util.ControlMsgParam) {
            Object param = ((com.frame.abs.ui.iteration.control.util.ControlMsgParam) parameter).getParam();
            if (param instanceof HashMap) map = (HashMap<?, ?>) param;
        }
        switch (msg) {
            case "BelreDexSetListMsg":
                if (map != null) setList(String.valueOf(map.get("listUiCode")), String.valueOf(map.get("objTypeKey")));
                return true;
            case "BelreDexUpdateListMsg":
                if (map != null) updateList(String.valueOf(map.get("objTypeKey")));
                return true;
            case "BelreDexTaskAwardMonitorStartMsg":
                startTaskAwardMonitor();
                return true;
            default:
                return false;
        }
    }
}
