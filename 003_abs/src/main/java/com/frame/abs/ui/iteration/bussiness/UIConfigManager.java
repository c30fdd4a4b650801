/*
 * Loads a page description JSON file into a map of control templates, keyed by each template's
 * key. init reads the file and walks the pages array depth first. Each node's object is built with
 * FactoryUI.createControlObj and initialised from the node, and children are linked to their
 * container template. The new map replaces the old one only when parsing succeeds; getTemplate
 * serves FactoryUI's lookups.
 */
package com.frame.abs.ui.iteration.bussiness;

import com.frame.abs.frame.base.ObjectBase;
import com.frame.abs.frame.iteration.tools.FileTool;
import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIPageBaseView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 页面描述文件：{"pages":[节点]}，节点的children是子节点。init后每个节点按code_name（或obj_id）
 * 成为一个控件模板（按obj_key建对象并用节点init，不建视图）；容器模板记下子节点模板。
 */
public class UIConfigManager extends ObjectBase {
    private String filePath = "";
    private HashMap<String, UIBaseView> templates = new HashMap<>();

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * 读入描述文件；文件不存在或不是{"pages":[...]}时返回false，原有模板不变
     */
    public boolean init() {
        FileTool tool = new FileTool();
        tool.setFilePath(filePath);
        if (!tool.read()) {
            return false;
        }
        JsonTool jsonTool = new JsonTool();
        // If the file content has no pages array, false is returned and the previous templates
        // stay in place.
        JSONArray pages = jsonTool.getArray(jsonTool.jsonToObject(tool.getFileContent()), "pages");
        if (pages == null) {
            return false;
        }
        // The templates are built into a fresh map and assigned under the lock, so getTemplate
        // never sees a half-filled table.
        HashMap<String, UIBaseView> loaded = new HashMap<>();
        addNodes(pages, null, loaded);
        synchronized (this) {
            templates = loaded;
        }
        return true;
    }

    public synchronized UIBaseView getTemplate(String key) {
        return templates.get(key);
    }

    private void addNodes(JSONArray nodes, UIPageBaseView parent, HashMap<String, UIBaseView> loaded) {
        for (int i = 0; i < nodes.length(); i++) {
            JSONObject node = nodes.optJSONObject(i);
            if (node == null) {
                continue;
            }
            UIBaseView template = FactoryUI.createControlObj(node.optString("obj_key"));
            template.init(node);
            // Duplicate keys overwrite each other: the node that comes later in depth-first order
            // wins.
            loaded.put(template.getKey(), template);
            if (parent != null) {
                parent.addChildTemplate(template);
            }
            JSONArray children = node.optJSONArray("children");
            // Children are followed only under UIPageBaseView nodes. A children array on any other
            // control type is ignored, together with its whole subtree.
            if (children != null && template instanceof UIPageBaseView) {
                addNodes(children, (UIPageBaseView) template, loaded);
            }
        }
    }
}
