/*
 * Holds the video strategy list for one callback business type, parsed from a configuration node
 * with callbackBzType and videoList. Each jsonToObject call rebuilds the list, giving every
 * VideoStrategy a key of this manager's key plus its index. It then registers this manager with
 * the VideoStrategySumManage model, so the summary lists every manager that has been parsed.
 */
package com.frame.abs.business.model.videolist;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 一种回调业务（callbackBzType）的视频攻略列表，键为 bzType_VideoStrategyManage，
 * 由BzContentConfigDownLoad从bzcontentlist的 VideoStrategyManage 节点填入。
 */
public class VideoStrategyManage extends BusinessModelBase {
    protected String callbackBzType = "";
    protected ArrayList<VideoStrategy> videoStrategyObjList = new ArrayList<VideoStrategy>();

    public void jsonToObject(JSONObject jsonObject) {
        // The old list is dropped first, so strategies from an earlier parse don't mix with the
        // new ones.
        videoStrategyObjList.clear();
        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        callbackBzType = jsonTool.getString(jsonObject, "callbackBzType");
        JSONArray array = jsonTool.getArray(jsonObject, "videoList");
        // The loop ends at the first index where getObj gives null.
        for (int i = 0; array != null; i++) {
            JSONObject item = jsonTool.getObj(array, i);
            if (item == null) break;
            VideoStrategy strategy = new VideoStrategy();
            // For example, manager key K gives entries K_0, K_1 and so on. Keys depend on
            // position, so reordering the configuration changes them.
            strategy.setObjKey(getObjKey() + "_" + i);
            strategy.jsonToObject(item);
            videoStrategyObjList.add(strategy);
        }
        // Registration happens even when videoList is missing, so a manager with an empty list
        // still appears in the summary.
        VideoStrategySumManage sumManage = (VideoStrategySumManage) Factoray.getInstance().getModel("VideoStrategySumManage");
        sumManage.add(this);
    }

    public String getCallbackBzType() { return callbackBzType; }

    public ArrayList<VideoStrategy> getVideoStrategyObjList() {
        return videoStrategyObjList;
    }
}
