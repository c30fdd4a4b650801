/*
 * Keeps search state: the last search text, its results and the hot word list. startHotListSync
 * asks the model-free data synchronizer to download hot words, and the caller later passes the
 * sync message to setHotListResult to parse them. search filters the synchronized all-type task
 * model by a case-insensitive substring match. The two show-data methods turn results and hot
 * words into JSON arrays for list views.
 */
package com.belredex.xqll.business.tool.taskSeach;

import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.allTypeTaskManage.AllTypeTaskManage;
import com.belredex.xqll.business.model.tool.DataSynchronizer;
import com.belredex.xqll.business.model.tool.MFreeDataSynchronizer;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 任务搜索：热门搜索词向服务器取（TaskSearchController/hotList，返回{hotList:[词]}）；
 * 按文本搜索在已同步的全部任务（allTypeTaskManage）里按任务名和说明匹配，不分大小写
 */
public class TaskSeachTool extends ToolsObjectBase {
    public static final String objKey = "TaskSeachTool";
    public static final String CONTROLLER = "TaskSearchController";

    /**
     * These lists are replaced, not cleared, by each search or hot list parse, so lists handed out
     * earlier keep their old contents.
     */
    protected String searchText = "";
    protected ArrayList<TaskBase> resultList = new ArrayList<>();
    protected ArrayList<String> hotList = new ArrayList<>();

    /**
     * Only starts the download; the words arrive later and need a call to setHotListResult.
     */
    public void startHotListSync(String idCard) {
        DataSynchronizer sync = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        ((MFreeDataSynchronizer) sync.getDataSyncObj(DataSynchronizer.MODEL_FREE))
                .startSyn(CONTROLLER, "hotList", DataSynchronizer.DOWNLOAD, idCard, new HashMap<String, String>());
    }

    /**
     * 读入热门词同步结果（DataSynchronizer消息参数里的returnData）
     */
    public ArrayList<String> setHotListResult(Object msgParam) {
        // The list is reset first, so a message of the wrong type or bad JSON leaves it empty.
        hotList = new ArrayList<>();
        if (msgParam instanceof HashMap) {
            Object content = ((HashMap<?, ?>) msgParam).get("returnData");
            try {
                // A null returnData parses as an empty object and gives no words.
                JSONObject obj = new JSONObject(content == null ? "{}" : content.toString());
                // Both the wrapped {returnData:{hotList}} form and the bare {hotList} form are
                // accepted; a non-object returnData gives null and no words.
                JSONObject returnData = obj.has("returnData") ? obj.optJSONObject("returnData") : obj;
                JSONArray list = returnData == null ? null : returnData.optJSONArray("hotList");
                // The null check in the loop condition ends the loop at once when hotList is
                // missing.
                for (int i = 0; list != null && i < list.length(); i++) {
                    // Entries are trimmed and blanks dropped: [" a ", "", "b"] becomes [a, b].
                    String word = list.optString(i).trim();
                    if (!word.isEmpty()) {
                        hotList.add(word);
                    }
                }
            } catch (Exception e) {
                // 返回数据不是JSON时没有热门词
            }
        }
        return hotList;
    }

    public ArrayList<String> getHotList() {
        return hotList;
    }

    /**
     * 按文本搜索，空文本没有结果
     */
    public ArrayList<TaskBase> search(String text) {
        // The trimmed text is kept for getSearchText even when it is empty.
        searchText = text == null ? "" : text.trim();
        resultList = new ArrayList<>();
        if (searchText.isEmpty()) {
            return resultList;
        }
        // Both sides are lowercased with Locale.ROOT, so matching does not depend on the device
        // locale.
        String word = searchText.toLowerCase(Locale.ROOT);
        AllTypeTaskManage manage = (AllTypeTaskManage) Factoray.getInstance().getModel(AllTypeTaskManage.objKey);
        ArrayList<TaskBase> tasks = manage.getTaskObjList();
        for (int i = 0; tasks != null && i < tasks.size(); i++) {
            TaskBase task = tasks.get(i);
            // Matches on name or description: searching "Game" finds a task named "Mini game" or
            // one whose description contains "GAME".
            if (contains(task.getTaskName(), word) || contains(task.getTaskDes(), word)) {
                resultList.add(task);
            }
        }
        return resultList;
    }

    protected static boolean contains(String text, String word) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(word);
    }

    public String getSearchText() {
        return searchText;
    }

    public ArrayList<TaskBase> getResultList() {
        return resultList;
    }

    /**
     * 结果列表的数据：每项{objKey, name, money}
     */
    public JSONArray getResultShowData() {
        JSONArray array = new JSONArray();
        for (TaskBase task : resultList) {
            try {
                // A null task name leaves the name key out, since JSONObject.put with null removes
                // it; a null money becomes "".
                array.put(new JSONObject().put("objKey", task.getObjKey()).put("name", task.getTaskName())
                        .put("money", task.getUserRewardMoney() == null ? "" : task.getUserRewardMoney()));
            } catch (Exception e) {
                // 不会发生
            }
        }
        return array;
    }

    /**
     * 热门列表的数据：每项{objKey, text}
     */
    public JSONArray getHotShowData() {
        JSONArray array = new JSONArray();
        for (int i = 0; i < hotList.size(); i++) {
            try {
                // Hot items get keys "hot0", "hot1" and so on in list order, so a key maps back to
                // hotList by its index.
                array.put(new JSONObject().put("objKey", "hot" + i).put("text", hotList.get(i)));
            } catch (Exception e) {
                // 不会发生
            }
        }
        return array;
    }
}
