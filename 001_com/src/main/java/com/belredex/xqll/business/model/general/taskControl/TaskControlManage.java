/*
 * Registers the task control record list under "TaskControlManage" by passing that key to the
 * RecordListManage constructor; all other behavior is inherited.
 */
package com.belredex.xqll.business.model.general.taskControl;

import com.belredex.xqll.business.model.general.RecordListManage;

/**
 * 任务管控配置（各任务的管控标记），服务器数据{"TaskControlManage":[{...}]}
 */
public class TaskControlManage extends RecordListManage {
    public static final String objKey = "TaskControlManage";

    public TaskControlManage() {
        super(objKey);
    }
}
