/*
 * Holds vendor configuration records. The key passed to the parent record list is SdkConfigManage,
 * not the class name.
 */
package com.belredex.xqll.business.model.sdkVendorConfig;

import com.belredex.xqll.business.model.general.RecordListManage;

/**
 * 厂商配置（注册KEY "SdkConfigManage"），服务器数据{"SdkConfigManage":[{...}]}
 */
public class SdkVendorConfigManage extends RecordListManage {
    public static final String objKey = "SdkConfigManage";

    public SdkVendorConfigManage() {
        super(objKey);
    }
}
