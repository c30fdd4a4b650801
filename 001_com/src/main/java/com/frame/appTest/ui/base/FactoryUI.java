/*
 * Process-wide registry for the UI layer, created lazily behind a synchronized getInstance. It
 * caches business objects by key, page description managers by key and controls by node name.
 * getControl builds a control whose class is chosen by its type and initialises it from the first
 * matching node found across all loaded descriptions, so one node name maps to one control for the
 * life of the process.
 */
package com.frame.appTest.ui.base;

import com.frame.appTest.ui.iteration.UIKeyDefine;
import com.frame.appTest.ui.iteration.bussiness.BussinessBase;
import com.frame.appTest.ui.iteration.bussiness.MessageManager;
import com.frame.appTest.ui.iteration.bussiness.UIConfigManager;
import com.frame.appTest.ui.iteration.bussiness.UIManager;
import com.frame.appTest.ui.iteration.control.UIBaseView;
import com.frame.appTest.ui.iteration.control.UIPageBaseView;
import com.frame.appTest.ui.iteration.control.UITextView;
import com.frame.appTest.ui.iteration.control.UIWebView;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * UI工厂：UI业务对象、页面描述和按节点名缓存的控件
 */
public class FactoryUI {
    private static FactoryUI factoryUI = null;
    private HashMap<String, BussinessBase> bussiness = new HashMap<>();
    private HashMap<String, UIConfigManager> configs = new HashMap<>();
    private HashMap<String, UIBaseView> controls = new HashMap<>();

    public static synchronized FactoryUI getInstance() {
        if (factoryUI == null) {
            factoryUI = new FactoryUI();
        }
        return factoryUI;
    }

    public synchronized BussinessBase getBussiness(String key) {
        if (!bussiness.containsKey(key)) {
            BussinessBase pBussiness = null;
            if (key.equals(UIKeyDefine.UIManager)) {
                pBussiness = new UIManager();
            } else if (key.equals(UIKeyDefine.MsgManager)) {
                pBussiness = new MessageManager();
            }
            // Unknown keys cache a null, so later calls return null at once without trying to
            // build an object again.
            bussiness.put(key, pBussiness);
        }
        return bussiness.get(key);
    }

    public synchronized UIConfigManager getUIConfig(String key) {
        if (!configs.containsKey(key)) {
            // A new manager has no file path and no templates until the caller sets a path and
            // calls init on it.
            configs.put(key, new UIConfigManager());
        }
        return configs.get(key);
    }

    /**
     * 已加载的页面描述里名为key的节点，没有时返回null
     */
    public JSONObject getUIControlConfig(String key) {
        // Scans configs in HashMap iteration order, so when two descriptions contain the same node
        // name, which node is returned is not determined.
        for (UIConfigManager config : configs.values()) {
            JSONObject node = config.getTemplate(key);
            if (node != null) {
                return node;
            }
        }
        return null;
    }

    /**
     * 按节点名取控件，没有时按类型新建并用同名节点初始化
     */
    public synchronized UIBaseView getControl(String key, String type) {
        // The type is used only on first creation; a later call with a different type returns the
        // cached control unchanged.
        UIBaseView control = controls.get(key);
        if (control == null) {
            // Example: type Button yields a UITextView that later builds a Button, because setType
            // runs before any view is created; an unrecognised type falls back to a plain
            // UIBaseView.
            if (type.equals(UIKeyDefine.Page) || type.equals(UIKeyDefine.Layout)) {
                control = new UIPageBaseView();
            } else if (type.equals(UIKeyDefine.WebView)) {
                control = new UIWebView();
            } else if (type.equals(UIKeyDefine.TextView) || type.equals(UIKeyDefine.Button)) {
                control = new UITextView();
            } else {
                control = new UIBaseView();
            }
            control.setKey(key);
            control.setType(type);
            // With no loaded node of this name, init returns false and the control keeps its empty
            // default config, yet it is still cached.
            control.init(getUIControlConfig(key));
            controls.put(key, control);
        }
        return control;
    }
}
