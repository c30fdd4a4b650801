/*
 * Parses the award-progress record of an app task. jsonToObj first resets every field, then looks
 * up the object under the "TaskAwardProgressManage" key and fills code, msg, vipCode and the two
 * lists from it. Each array entry becomes its own model object, filled by that object's jsonToObj.
 * The getters hand out the live lists, which are cleared and refilled in place, so a held
 * reference reflects later loads.
 */
package com.belredex.xqll.business.model.appprogram.taskAwardProgressManage;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;


import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 应用CPL任务的奖励进度（注册KEY "<任务objKey>_TaskAwardProgressManage"）：服务器检测结果code（"1"成功）、msg、VIP码、
 * 各阶梯的订单（resultList）和用户信息（userInfoList）。数据为空或格式错误时code为""、列表为空
 */
public class TaskAwardProgressManage extends BusinessModelBase {
    protected String code = "";
    protected String msg = "";
    protected String vipCode = "";
    protected ArrayList<AwardResultInfo> resultList = new ArrayList<AwardResultInfo>();
    protected ArrayList<UserInfoObj> userInfoList = new ArrayList<UserInfoObj>();

    @Override
    public void jsonToObj(String json) {
        // Reset before parsing, so a failed lookup or missing record leaves no values from an
        // earlier load.
        code = "";
        msg = "";
        vipCode = "";
        resultList.clear();
        userInfoList.clear();
        JSONObject obj = ModelJsonTool.getRecord(json, "TaskAwardProgressManage");
        if (obj == null) {
            return;
        }
        code = ModelJsonTool.getString(obj, "code");
        msg = ModelJsonTool.getString(obj, "msg");
        vipCode = ModelJsonTool.getString(obj, "vipCode");
        // optJSONArray gives null when the key is absent or not an array; the loop guard treats
        // that as an empty list.
        JSONArray results = obj.optJSONArray("resultList");
        for (int i = 0; results != null && i < results.length(); i++) {
            JSONObject resultJson = results.optJSONObject(i);
            // Entries that are not objects are skipped: for [{...}, 5] only one AwardResultInfo is
            // added.
            if (resultJson == null) {
                continue;
            }
            AwardResultInfo result = new AwardResultInfo();
            result.jsonToObj(resultJson);
            resultList.add(result);
        }
        JSONArray users = obj.optJSONArray("userInfoList");
        // Same rules as the result loop: a missing array gives an empty list and non-object
        // entries are dropped.
        for (int i = 0; users != null && i < users.length(); i++) {
            JSONObject userJson = users.optJSONObject(i);
            if (userJson == null) {
                continue;
            }
            UserInfoObj userInfo = new UserInfoObj();
            userInfo.jsonToObj(userJson);
            userInfoList.add(userInfo);
        }
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getVipCode() {
        return vipCode;
    }

    public ArrayList<AwardResultInfo> getResultList() {
        return resultList;
    }

    public ArrayList<UserInfoObj> getUserInfoList() {
        return userInfoList;
    }
}
