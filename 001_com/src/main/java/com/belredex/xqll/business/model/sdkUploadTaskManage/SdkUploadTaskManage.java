/*
 * Holds the server's list of SDK tasks to report, handing the key SdkUploadTaskManage to the
 * parent record list, which stores the records under that key.
 */
package com.belredex.xqll.business.model.sdkUploadTaskManage;

import com.belredex.xqll.business.model.general.RecordListManage;

/**
 * 需要上报的SDK任务，服务器数据{"SdkUploadTaskManage":[{...}]}
 */
public class SdkUploadTaskManage extends RecordListManage {
    public static final String objKey = "SdkUploadTaskManage";

    public SdkUploadTaskManage() {
        super(objKey);
    }
}
