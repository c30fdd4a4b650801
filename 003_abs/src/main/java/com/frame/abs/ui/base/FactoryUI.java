/*
 * Process-wide singleton that lazily creates and caches UI objects by key: business objects, one
 * UIConfigManager per description file, and live controls. Controls are built from the templates
 * held by the loaded UIConfigManagers. A key with no exact template falls back to the part before
 * its first underscore, so generated instances take their template's type. All instance accessors
 * synchronize on the factory, so the check and the creation for a key happen as one step.
 */
package com.frame.abs.ui.base;

import com.frame.abs.frame.base.ObjectBase;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.MessageManager;
import com.frame.abs.ui.iteration.bussiness.UIConfigManager;
import com.frame.abs.ui.iteration.bussiness.UILogManagement;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.CountDownProgressView;
import com.frame.abs.ui.iteration.control.PopWarnView;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIButtonView;
import com.frame.abs.ui.iteration.control.UIEditTextView;
import com.frame.abs.ui.iteration.control.UIImageView;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.ui.iteration.control.UIPageBaseView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.UIWebView;

import java.util.HashMap;

/**
 * UI工厂：UI业务对象（页面管理、消息、日志）、页面描述和按节点名缓存的控件。
 * 控件按节点名（code_name）取；由模板生成的实例名为“模板名_后缀”，类型按模板的obj_key。
 */
public class FactoryUI {
    private static FactoryUI factoryUI = null;
    /**
     * Business objects by UIKeyDefine key; only the three known keys are ever stored.
     */
    private HashMap<String, ObjectBase> bussiness = new HashMap<>();
    /**
     * Description managers by key. They are created empty on first request, so a caller must set a
     * file path and call init before any templates appear.
     */
    private HashMap<String, UIConfigManager> configs = new HashMap<>();
    /**
     * Live controls by node name. An entry stays until deleteControl removes it, so repeated
     * getControl calls return the same object.
     */
    private HashMap<String, UIBaseView> controls = new HashMap<>();

    public static synchronized FactoryUI getInstance() {
        if (factoryUI == null) {
            factoryUI = new FactoryUI();
        }
        return factoryUI;
    }

    /**
     * UI业务对象：UIKeyDefine.UIManager、MsgManager、UILogManagement，其他KEY返回null
     */
    public synchronized ObjectBase getBussiness(String key) {
        if (!bussiness.containsKey(key)) {
            ObjectBase pBussiness = null;
            if (key.equals(UIKeyDefine.MsgManager)) {
                pBussiness = new MessageManager();
            } else if (key.equals(UIKeyDefine.UILogManagement)) {
                pBussiness = new UILogManagement();
            } else if (key.equals(UIKeyDefine.UIManager)) {
                pBussiness = new UIManager();
            }
            // Unknown keys are not cached, so every call with one returns null again.
            if (pBussiness == null) {
                return null;
            }
            pBussiness.setKey(key);
            bussiness.put(key, pBussiness);
        }
        return bussiness.get(key);
    }

    public synchronized UIConfigManager getUIConfig(String key) {
        if (!configs.containsKey(key)) {
            UIConfigManager config = new UIConfigManager();
            config.setKey(key);
            configs.put(key, config);
        }
        return configs.get(key);
    }

    /**
     * 已加载的页面描述里名为key的节点模板，没有时返回null
     */
    public synchronized UIBaseView getUIControlConfig(String key) {
        if (key == null) {
            return null;
        }
        // Managers are searched in HashMap order. If two files define the same node name, the
        // first one found wins, and which one that is is not defined.
        for (UIConfigManager config : configs.values()) {
            UIBaseView template = config.getTemplate(key);
            if (template != null) {
                return template;
            }
        }
        return null;
    }

    /**
     * 按节点名取控件，没有时新建：有同名模板（或“模板名_后缀”的模板）时按模板类型，否则按type
     */
    public synchronized UIBaseView getControl(String key, String type) {
        UIBaseView control = controls.get(key);
        if (control == null) {
            // The template's type overrides the type argument. For example, getControl("Dialog_3",
            // "TextView") with a template Dialog of type PopWarn builds a PopWarnView.
            UIBaseView template = findTemplate(key);
            control = createControlObj(template != null ? template.getType() : type);
            control.setKey(key);
            // The stored type always matches the class that was actually built on the line above.
            control.setType(template != null ? template.getType() : type);
            controls.put(key, control);
        }
        return control;
    }

    /**
     * 按节点名取控件；没有这个控件也没有它的模板时返回null
     */
    public synchronized UIBaseView getControl(String key) {
        UIBaseView control = controls.get(key);
        if (control == null) {
            UIBaseView template = findTemplate(key);
            // With no cached control and no template there is no type to build, so nothing is
            // created or cached.
            if (template == null) {
                return null;
            }
            // Delegates to the two-argument form, which looks the template up again and caches the
            // new control.
            control = getControl(key, template.getType());
        }
        return control;
    }

    /**
     * 从缓存中去掉控件（页面关闭时由closeWindow调用）
     */
    public synchronized void deleteControl(String key) {
        if (key != null) {
            controls.remove(key);
        }
    }

    /**
     * 按类型新建控件对象（不放入缓存）
     */
    public static UIBaseView createControlObj(String type) {
        // A null type builds a plain UIBaseView like any unknown type. This mapping is needed
        // because switching on a null String throws NullPointerException.
        if (type == null) {
            type = "";
        }
        switch (type) {
            case UIKeyDefine.Page:
                return new UIPageBaseView();
            case UIKeyDefine.PopWarn:
                return new PopWarnView();
            case UIKeyDefine.TextView:
                return new UITextView();
            case UIKeyDefine.Button:
                return new UIButtonView();
            case UIKeyDefine.ImageView:
                return new UIImageView();
            case UIKeyDefine.EditText:
                return new UIEditTextView();
            case UIKeyDefine.WebView:
                return new UIWebView();
            case UIKeyDefine.ListView:
                return new UIListView();
            case UIKeyDefine.CountDownProgressView:
                return new CountDownProgressView();
            default:
                return new UIBaseView();
        }
    }

    private UIBaseView findTemplate(String key) {
        UIBaseView template = getUIControlConfig(key);
        // Only the prefix before the first underscore is tried. For "ListItem_2_a" the fallback is
        // "ListItem"; a key that starts with an underscore falls back to the empty name.
        if (template == null && key != null && key.contains("_")) {
            template = getUIControlConfig(key.substring(0, key.indexOf("_")));
        }
        return template;
    }
}
