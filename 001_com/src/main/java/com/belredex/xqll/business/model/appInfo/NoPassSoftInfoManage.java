/*
 * App list model read from the NoPassSoftInfoManage key; parsing and isHave come from
 * SoftInfoListManageBase.
 */
package com.belredex.xqll.business.model.appInfo;

/**
 * 不允许的应用（防作弊黑名单）列表，服务器数据{"NoPassSoftInfoManage":[{softwareName,packageName}]}
 */
public class NoPassSoftInfoManage extends SoftInfoListManageBase {
    public static final String objKey = "NoPassSoftInfoManage";

    public NoPassSoftInfoManage() {
        super(objKey);
    }
}
