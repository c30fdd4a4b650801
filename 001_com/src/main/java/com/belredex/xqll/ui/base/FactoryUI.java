/*
 * Holds the UI singletons: business objects built on demand for two known keys, one
 * UIConfigManager per key, and a cache of control instances by name. getControl finds a template
 * by name across all loaded configs, falling back to shorter underscore prefixes. It then creates
 * a control of the template's type through newControl and caches it. The caches are read and
 * filled inside synchronized methods of the single instance.
 */
package com.belredex.xqll.ui.base;

import com.belredex.xqll.frame.base.BussinessObjectBase;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.bussiness.MessageManager;
import com.belredex.xqll.ui.iteration.bussiness.UIConfigManager;
import com.belredex.xqll.ui.iteration.bussiness.UIManager;
import com.belredex.xqll.ui.iteration.control.CountDownProgressView;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.UIButtonView;
import com.belredex.xqll.ui.iteration.control.UIEditTextView;
import com.belredex.xqll.ui.iteration.control.UIImageView;
import com.belredex.xqll.ui.iteration.control.UIPageBaseView;
import com.belredex.xqll.ui.iteration.control.UIProgressView;
import com.belredex.xqll.ui.iteration.control.UITextView;

import java.util.HashMap;

/**
 * SDK的UI工厂：UI业务对象（UIManager、MessageManager）、页面描述文件和按节点名缓存的控件。
 * 页面描述里的节点是控件模板（getUIControlConfig），界面上的控件是按模板建立的实例（getControl）
 */
public class FactoryUI {
    private static FactoryUI factoryUI = null;
    private final HashMap<String, BussinessObjectBase> bussiness = new HashMap<>();
    private final HashMap<String, UIConfigManager> configs = new HashMap<>();
    private final HashMap<String, UIBaseView> controls = new HashMap<>();

    public static synchronized FactoryUI getInstance() {
        if (factoryUI == null) {
            factoryUI = new FactoryUI();
        }
        return factoryUI;
    }

    public synchronized BussinessObjectBase getBussiness(String key) {
        // An unknown key stores null, so later calls return null without building anything; a null
        // key throws at key.equals.
        if (!bussiness.containsKey(key)) {
            BussinessObjectBase obj = null;
            if (key.equals(UIKeyDefine.UIManager)) {
                obj = new UIManager();
            } else if (key.equals(UIKeyDefine.MsgManager)) {
                obj = new MessageManager();
            }
            if (obj != null) {
                obj.setKey(key);
            }
            bussiness.put(key, obj);
        }
        return bussiness.get(key);
    }

    /**
     * 页面描述文件管理对象，每个KEY一个
     */
    public synchronized UIConfigManager getUIConfig(String key) {
        if (!configs.containsKey(key)) {
            UIConfigManager config = new UIConfigManager();
            config.setKey(key);
            configs.put(key, config);
        }
        return configs.get(key);
    }

    /**
     * 已加载的页面描述里名为key的控件模板，没有时返回null
     */
    public synchronized UIBaseView getUIControlConfig(String key) {
        // Configs are searched in HashMap order, so when two descriptions share a node name,
        // either template may be returned.
        for (UIConfigManager config : configs.values()) {
            UIBaseView template = config.getTemplate(key);
            if (template != null) {
                return template;
            }
        }
        return null;
    }

    /**
     * 按类型新建控件对象
     */
    public static UIBaseView newControl(String type) {
        // A null type is mapped to "" because a switch on a null string throws; "" falls to the
        // default base view.
        if (type == null) {
            type = "";
        }
        switch (type) {
            // The four container types share UIPageBaseView.
            case UIKeyDefine.Page:
            case UIKeyDefine.Layout:
            case UIKeyDefine.ListView:
            case UIKeyDefine.FragmentView:
                return new UIPageBaseView();
            case UIKeyDefine.TextView:
                return new UITextView();
            case UIKeyDefine.Button:
                return new UIButtonView();
            case UIKeyDefine.EditText:
                return new UIEditTextView();
            case UIKeyDefine.ImageView:
                return new UIImageView();
            case UIKeyDefine.ProgressView:
                return new UIProgressView();
            case UIKeyDefine.CountDownProgressView:
                return new CountDownProgressView();
            default:
                return new UIBaseView();
        }
    }

    /**
     * 按KEY取控件；还没有时按同名模板的类型新建（视图在init(模板)时建立）并缓存。
     * 列表项的KEY为"模板KEY_对象KEY"（对象KEY可含"_"），没有同名模板时按模板KEY的类型新建
     */
    public synchronized UIBaseView getControl(String key) {
        UIBaseView control = controls.get(key);
        if (control == null) {
            UIBaseView template = getUIControlConfig(key);
            // Tries prefixes ending before each "_" in turn, shortest first. For "list_item_ab" it
            // checks "list" and then "list_item", stopping at the first template found. A key
            // starting with "_" gets no prefix search because at is 0.
            for (int at = key.indexOf('_'); template == null && at > 0; at = key.indexOf('_', at + 1)) {
                template = getUIControlConfig(key.substring(0, at));
            }
            // Without a template the control is a plain UIBaseView, and its type is left unset.
            control = newControl(template == null ? "" : template.getType());
            control.setKey(key);
            if (template != null) {
                control.setType(template.getType());
            }
            // Cached under the full key, so each list item gets its own control while sharing one
            // template.
            controls.put(key, control);
        }
        return control;
    }

    /**
     * 按KEY和指定类型取控件，没有时按该类型新建
     */
    public synchronized UIBaseView getControl(String key, String type) {
        // An existing control is returned as is, even when its type differs from the one
        // requested.
        UIBaseView control = controls.get(key);
        if (control == null) {
            control = newControl(type);
            control.setKey(key);
            control.setType(type);
            controls.put(key, control);
        }
        return control;
    }
}
