/*
 * Keeps one detection per task objKey in a concurrent map. startDetection creates and starts a
 * detection, and getResult reads it back. receiveMsg offers an incoming reply to the running
 * detections until one claims it.
 */
package com.belredex.xqll.business.controller.taskDetection.bztool;

import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 任务检测工厂（工具KEY TaskDetectionTool）：按任务objKey保存最近一次检测，
 * 数据同步的回复由TaskDetectionBzHandle转到receiveMsg
 */
public class TaskDetectionFactory extends ToolsObjectBase {
    protected final ConcurrentHashMap<String, TaskDetectionBase> detectionMap = new ConcurrentHashMap<>();

    /** 新建并开始一个任务的检测，替换该任务以前的检测 */
    public TaskDetectionBase startDetection(TaskBase taskBase) {
        if (taskBase == null) {
            return null;
        }
        TaskDetectionBase detection = new TaskDetection(taskBase);
        // Stored before it starts, so the detection is already findable if a reply arrives during
        // the start; any older entry for the same key is dropped.
        detectionMap.put(taskBase.getObjKey(), detection);
        detection.startDetection();
        return detection;
    }

    /** 该任务的检测；从未检测过为null */
    public TaskDetectionBase getResult(TaskBase taskBase) {
        if (taskBase == null) {
            return null;
        }
        return detectionMap.get(taskBase.getObjKey());
    }

    public boolean receiveMsg(String idCard, String msgName, Object param) {
        if (idCard == null || !idCard.contains("_ServerDetectionBase_")) {
            return false;
        }
        // Iterates over a snapshot, so entries added or replaced meanwhile do not disturb the
        // loop; detections that are not running are skipped.
        for (TaskDetectionBase detection : new ArrayList<>(detectionMap.values())) {
            if (detection.isRun() && detection.receiveMsg(idCard, msgName, param)) {
                return true;
            }
        }
        return false;
    }
}
