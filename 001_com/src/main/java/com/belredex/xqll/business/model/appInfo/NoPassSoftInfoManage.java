package com.belredex.xqll.business.model.appInfo;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 不允许的应用（防作弊黑名单）列表，服务器数据{"NoPassSoftInfoManage":[{softwareName,packageName}]}
 */
public class NoPassSoftInfoManage extends BusinessModelBase {
    public static final String objKey = "NoPassSoftInfoManage";

    protected ArrayList<AppInfo> softInfoList = new ArrayList<AppInfo>();

    @Override
    public void jsonToObj(String json) {
        softInfoList.clear();
        JSONArray list = ModelJsonTool.getRecords(json, objKey);
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject obj = list.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            AppInfo appInfo = new AppInfo();
            appInfo.jsonToObj(obj);
            softInfoList.add(appInfo);
        }
    }

    public ArrayList<AppInfo> getSoftInfoList() {
        return softInfoList;
    }

    /** 列表里是否有这个包名 */
    public boolean isHave(String packageName) {
        for (AppInfo appInfo : softInfoList) {
            if (appInfo.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
