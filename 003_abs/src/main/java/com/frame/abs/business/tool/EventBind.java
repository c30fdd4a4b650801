/*
 * Maps an event key to the handler key "businessObject.function" read from the binds table of the
 * eventbind file in the official directory. getBinds loads the table on first use under a lock,
 * and getFunctionKey and getBusinessObjKey read from it. The file is read through
 * MessageToEvent.readTable.
 */
package com.frame.abs.business.tool;

import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 事件绑定：按eventbind文件的binds表，把事件KEY绑到处理函数“业务对象KEY.函数名”
 * （如PopProcess.sureProcess）。表行为{"event":事件KEY,"function":处理函数}；没有绑定时返回空串
 */
public class EventBind extends ToolsObjectBase {
    /**
     * Stays null until a successful load, so a read that fails is tried again on the next call.
     */
    private HashMap<String, String> binds = null;

    /**
     * 处理事件的函数KEY，如"LoginModule.initLogin"
     */
    public String getFunctionKey(String eventKey) {
        // A null event key gives "" without touching the table.
        if (eventKey == null) {
            return "";
        }
        String function = getBinds().get(eventKey);
        return function == null ? "" : function;
    }

    /**
     * 处理事件的业务对象KEY：函数KEY中“.”前的部分
     */
    public String getBusinessObjKey(String eventKey) {
        String function = getFunctionKey(eventKey);
        // For example, "PopProcess.sureProcess" gives "PopProcess". A key with no dot is returned
        // whole, and an unbound event gives "".
        int index = function.indexOf('.');
        return index < 0 ? function : function.substring(0, index);
    }

    /**
     * The method is synchronized so that concurrent first calls load the table only once.
     */
    private synchronized HashMap<String, String> getBinds() {
        if (binds != null) {
            return binds;
        }
        JSONArray rows = MessageToEvent.readTable(EnvironmentTool.getInstance().getOfficialDir() + "/" + MessageToEvent.EVENT_BIND_FILE_NAME, "binds");
        if (rows == null) {
            // A fresh empty map is returned without being cached, so lookups give "" until the
            // file can be read.
            return new HashMap<>();
        }
        binds = new HashMap<>();
        JsonTool jsonTool = new JsonTool();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            String event = jsonTool.getString(row, "event");
            // Rows with an empty event are skipped, and for a repeated event the last row wins.
            if (!event.isEmpty()) {
                binds.put(event, jsonTool.getString(row, "function"));
            }
        }
        return binds;
    }
}
