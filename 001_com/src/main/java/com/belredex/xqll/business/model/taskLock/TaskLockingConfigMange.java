/*
 * Holds the task locking configuration records sent by the server, kept by the parent record list
 * under TaskLockingConfigMange.
 */
package com.belredex.xqll.business.model.taskLock;

import com.belredex.xqll.business.model.general.RecordListManage;

/**
 * 任务锁定配置，服务器数据{"TaskLockingConfigMange":[{...}]}
 */
public class TaskLockingConfigMange extends RecordListManage {
    public static final String objKey = "TaskLockingConfigMange";

    public TaskLockingConfigMange() {
        super(objKey);
    }
}
