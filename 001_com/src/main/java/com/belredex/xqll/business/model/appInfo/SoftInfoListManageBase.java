/*
 * Shared list model for apps. jsonToObj replaces softInfoList with one AppInfo per object in the
 * array found under recordKey, or in a bare array. isHave tests a package name against that list.
 */
package com.belredex.xqll.business.model.appInfo;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 应用列表模型的共用部分：服务器数据{"<记录KEY>":[{softwareName,packageName}]}
 */
public class SoftInfoListManageBase extends BusinessModelBase {
    /** 服务器数据里列表的KEY */
    protected final String recordKey;

    protected SoftInfoListManageBase(String recordKey) {
        this.recordKey = recordKey;
    }

    protected ArrayList<AppInfo> softInfoList = new ArrayList<AppInfo>();

    @Override
    public void jsonToObj(String json) {
        // The list is cleared first, so a reply with no list leaves the model empty instead of
        // keeping old entries.
        softInfoList.clear();
        JSONArray list = ModelJsonTool.getRecords(json, recordKey);
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject obj = list.optJSONObject(i);
            // Non-object array entries are skipped, so the list can be shorter than the array.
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
            // Exact, case-sensitive comparison; the first match returns true.
            if (appInfo.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
