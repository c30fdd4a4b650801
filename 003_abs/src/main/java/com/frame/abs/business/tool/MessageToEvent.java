/*
 * Turns a (sender id, message) pair into an event key using the events table of the eventbind file
 * in the official directory. The table is loaded once on first use under a lock and held in a map
 * keyed by id and message joined with a newline. readTable is shared with EventBind for reading a
 * named array out of the same file.
 */
package com.frame.abs.business.tool;

import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.FileTool;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 消息转事件：按官方目录下eventbind文件的events表，把(发送者, 消息)换成事件KEY。
 * 表行为{"id":发送者,"msg":消息,"event":事件KEY}；没有对应行时返回空串
 */
public class MessageToEvent extends ToolsObjectBase {
    /** 事件绑定表文件（assets/init/eventbind，启动时拷贝到官方目录） */
    public static final String EVENT_BIND_FILE_NAME = "eventbind";

    /**
     * Stays null until a successful load, and is then kept for the life of this object.
     */
    private HashMap<String, String> events = null;

    public String getEventKey(String id, String msg) {
        // A null id or message gives "" without loading the table.
        if (id == null || msg == null) {
            return "";
        }
        HashMap<String, String> table = getEvents();
        // For example, id LoginModule and message click look up "LoginModule\nclick". The newline
        // keeps ("a","bc") apart from ("ab","c").
        String eventKey = table.get(id + "\n" + msg);
        return eventKey == null ? "" : eventKey;
    }

    /**
     * The method is synchronized so concurrent first lookups build the table only once.
     */
    private synchronized HashMap<String, String> getEvents() {
        if (events != null) {
            return events;
        }
        JSONArray rows = readTable(EnvironmentTool.getInstance().getOfficialDir() + "/" + EVENT_BIND_FILE_NAME, "events");
        if (rows == null) {
            // 文件还没拷贝好时不记下结果，下次再读
            return new HashMap<>();
        }
        events = new HashMap<>();
        JsonTool jsonTool = new JsonTool();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            String event = jsonTool.getString(row, "event");
            // Rows with an empty event are skipped; when two rows share id and message, the later
            // row's event wins.
            if (!event.isEmpty()) {
                events.put(jsonTool.getString(row, "id") + "\n" + jsonTool.getString(row, "msg"), event);
            }
        }
        return events;
    }

    /**
     * 读绑定表文件中名为name的数组，文件不存在或格式不对时返回null
     */
    static JSONArray readTable(String path, String name) {
        // Each call reads the whole file again, so this class and EventBind each read it at least
        // once.
        FileTool fileTool = new FileTool();
        fileTool.setFilePath(path);
        if (!fileTool.read()) {
            return null;
        }
        JsonTool jsonTool = new JsonTool();
        return jsonTool.getArray(jsonTool.jsonToObject(fileTool.getFileContent()), name);
    }
}
