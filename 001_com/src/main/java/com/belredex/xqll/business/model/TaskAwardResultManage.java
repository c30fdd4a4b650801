/*
 * Record list model whose server records sit under the TaskAwardResultManage key, which it passes
 * to the RecordListManage constructor.
 */
package com.belredex.xqll.business.model;

import com.belredex.xqll.business.model.general.RecordListManage;

/**
 * 任务奖励结果列表，服务器数据{"TaskAwardResultManage":[{...}]}
 */
public class TaskAwardResultManage extends RecordListManage {
    public static final String objKey = "TaskAwardResultManage";

    public TaskAwardResultManage() {
        super(objKey);
    }
}
