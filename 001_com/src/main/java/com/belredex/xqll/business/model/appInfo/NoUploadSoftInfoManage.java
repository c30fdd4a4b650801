/*
 * App list model read from the NoUploadSoftInfoManage key, which is passed as recordKey; parsing
 * and isHave come from SoftInfoListManageBase.
 */
package com.belredex.xqll.business.model.appInfo;

/**
 * 已上报过的应用（不再上报）列表，服务器数据{"NoUploadSoftInfoManage":[{softwareName,packageName}]}
 */
public class NoUploadSoftInfoManage extends SoftInfoListManageBase {
    public static final String objKey = "NoUploadSoftInfoManage";

    public NoUploadSoftInfoManage() {
        super(objKey);
    }
}
