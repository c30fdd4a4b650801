/*
 * Binds the generic record-list loader to the "AppprogramLabelInfo" key; all parsing lives in
 * RecordListManage.
 */
package com.belredex.xqll.business.model.appprogram.taskLabelManage;

import com.belredex.xqll.business.model.general.RecordListManage;

/**
 * 应用任务的标签，服务器数据{"AppprogramLabelInfo":[{...}]}
 */
public class AppprogramLabelManage extends RecordListManage {
    public static final String objKey = "AppprogramLabelInfo";

    public AppprogramLabelManage() {
        super(objKey);
    }
}
