/*
 * Binds the generic record-list loader to the "GainTaskDataManage" key; parsing lives in
 * RecordListManage.
 */
package com.belredex.xqll.business.model.gainTaskDataManage;

import com.belredex.xqll.business.model.general.RecordListManage;

/**
 * 用户领取任务的数据，服务器数据{"GainTaskDataManage":[{...}]}
 */
public class GainTaskDataManage extends RecordListManage {
    public static final String objKey = "GainTaskDataManage";

    public GainTaskDataManage() {
        super(objKey);
    }
}
