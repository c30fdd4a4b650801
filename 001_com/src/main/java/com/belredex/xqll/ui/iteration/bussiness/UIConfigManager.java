/*
 * Loads the page description JSON file and keeps a map from control key to parsed template. init
 * reads the file, walks the pages array and each nested children array depth-first, and builds one
 * template per node through FactoryUI. It replaces the map only after the walk, so a failed load
 * keeps the previous templates. init and getTemplate share the map under the object's lock.
 */
package com.belredex.xqll.ui.iteration.bussiness;

import com.belredex.xqll.frame.base.BussinessObjectBase;
import com.belredex.xqll.frame.iteration.tools.FileTool;
import com.belredex.xqll.ui.base.FactoryUI;
import com.belredex.xqll.ui.iteration.control.UIBaseView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 页面描述文件：{"pages":[节点]}，节点的children是子节点。init后按code_name取控件模板
 */
public class UIConfigManager extends BussinessObjectBase {
    /**
     * Must be set before init; FileTool reads whatever path is stored here.
     */
    private String filePath = "";
    private final HashMap<String, UIBaseView> templates = new HashMap<>();

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * 读入描述文件；文件不存在或不是页面描述时返回false，已有模板不变
     */
    public synchronized boolean init() {
        FileTool tool = new FileTool();
        tool.setFilePath(filePath);
        if (!tool.read()) {
            return false;
        }
        JSONArray pages;
        try {
            // Content that is not a JSON object makes init return false, and so does a file
            // without a pages array.
            pages = new JSONObject(tool.getFileContent()).optJSONArray("pages");
        } catch (Exception e) {
            return false;
        }
        if (pages == null) {
            return false;
        }
        HashMap<String, UIBaseView> loaded = new HashMap<>();
        addNodes(pages, loaded);
        // Clearing after the walk, not before it, means a caller under the lock never sees a
        // half-filled map.
        templates.clear();
        templates.putAll(loaded);
        return true;
    }

    public synchronized UIBaseView getTemplate(String key) {
        return templates.get(key);
    }

    private void addNodes(JSONArray nodes, HashMap<String, UIBaseView> loaded) {
        for (int i = 0; i < nodes.length(); i++) {
            JSONObject node = nodes.optJSONObject(i);
            if (node == null) {
                continue;
            }
            UIBaseView template = FactoryUI.newControl(node.optString("obj_key"));
            template.init(node);
            // The key is code_name, or obj_id when code_name is empty, so a later node with the
            // same key replaces an earlier one from any page.
            loaded.put(template.getKey(), template);
            JSONArray children = node.optJSONArray("children");
            if (children != null) {
                addNodes(children, loaded);
            }
        }
    }
}
