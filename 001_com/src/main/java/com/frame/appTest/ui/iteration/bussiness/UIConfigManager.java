/*
 * Loads one page description file and flattens its node tree into a map from code_name to node,
 * walking pages and every nested children array depth first. init must run after setFilePath and
 * before getTemplate. A failed read or a missing pages array returns false.
 */
package com.frame.appTest.ui.iteration.bussiness;

import com.frame.appTest.frame.iteration.tools.FileTool;
import com.frame.appTest.frame.iteration.tools.JsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 页面描述文件：{"pages":[节点]}，节点的children是子节点。init后按code_name取节点模板
 */
public class UIConfigManager extends BussinessBase {
    private String filePath = "";
    private HashMap<String, JSONObject> templates = new HashMap<>();

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean init() {
        FileTool tool = new FileTool();
        tool.setFilePath(filePath);
        if (!tool.read()) {
            return false;
        }
        JsonTool jsonTool = new JsonTool();
        JSONArray pages = jsonTool.getArray(jsonTool.jsonToObject(tool.getFileContent()), "pages");
        if (pages == null) {
            return false;
        }
        // Cleared only after the file is read and pages is found, so a failed reload keeps the
        // earlier templates.
        templates.clear();
        addNodes(pages);
        return true;
    }

    public JSONObject getTemplate(String key) {
        return templates.get(key);
    }

    private void addNodes(JSONArray nodes) {
        for (int i = 0; i < nodes.length(); i++) {
            JSONObject node = nodes.optJSONObject(i);
            // Duplicate code_name values overwrite, so the later node in depth-first order wins; a
            // node without code_name is stored under the empty string, since optString returns an
            // empty string for a missing key.
            templates.put(node.optString("code_name"), node);
            JSONArray children = node.optJSONArray("children");
            if (children != null) {
                addNodes(children);
            }
        }
    }
}
