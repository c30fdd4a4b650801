/*
 * Process-wide registry that creates tools, models and business objects lazily by key through
 * BussinessRegedit and then returns the same instance each time. The three getters are
 * synchronized on the singleton, so two threads asking for the same key get one instance. sendMsg
 * routes a message by asking the registry which business key is bound to it. UI objects come from
 * FactoryUI's own singleton rather than from these maps.
 */
package com.frame.appTest.frame.base;

import com.frame.appTest.business.BussinessRegedit;
import com.frame.appTest.ui.base.FactoryUI;
import com.frame.appTest.ui.iteration.bussiness.BussinessBase;

import java.util.HashMap;

/**
 * 顶层逻辑管理工厂：工具、模型、业务对象按KEY懒创建并缓存，由BussinessRegedit注册
 */
public class Factoray {

    /**
     * Created on the first getInstance call; the constructor is private, so this is the only
     * instance.
     */
    private static Factoray factoray = null;

    private HashMap<String, ToolsObjectBase> m_arrTools = new HashMap<>();
    private HashMap<String, BussinessBase> m_arrBussiness = new HashMap<>();
    private HashMap<String, DataModeObjectBase> m_arrModle = new HashMap<>();
    private BussinessRegedit m_registrationObject = new BussinessRegedit();

    private Factoray() {
    }

    public static synchronized Factoray getInstance() {
        if (null == factoray) {
            factoray = new Factoray();
        }
        return factoray;
    }

    /**
     * 把消息交给绑定的业务对象
     */
    public void sendMsg(String msgUid, String msgKey, Object obj) {
        // bindBussiness currently always returns START_MODE, so every message arrives at
        // StartMode.
        String bussinessKey = m_registrationObject.bindBussiness(msgUid, msgKey);
        BussinessBase pBussiness = getBussiness(bussinessKey);
        if (pBussiness != null) {
            pBussiness.receiveMsg(msgUid, msgKey, obj);
        }
    }

    /**
     * containsKey is true even when the stored value is null, so an unknown key is registered
     * once, cached as null, and never tried again.
     */
    public synchronized BussinessBase getBussiness(String bussinessKey) {
        if (!m_arrBussiness.containsKey(bussinessKey)) {
            m_arrBussiness.put(bussinessKey, m_registrationObject.registrationBussinessObject(bussinessKey));
        }
        return m_arrBussiness.get(bussinessKey);
    }

    public synchronized DataModeObjectBase getModel(String modleKey) {
        if (!m_arrModle.containsKey(modleKey)) {
            m_arrModle.put(modleKey, m_registrationObject.registrationModleObject(modleKey));
        }
        return m_arrModle.get(modleKey);
    }

    public synchronized ToolsObjectBase getTool(String toolKey) {
        if (!m_arrTools.containsKey(toolKey)) {
            m_arrTools.put(toolKey, m_registrationObject.registrationToolsObject(toolKey));
        }
        return m_arrTools.get(toolKey);
    }

    /**
     * Not cached here; each call goes to FactoryUI.getInstance.
     */
    public FactoryUI getUiObject() {
        return FactoryUI.getInstance();
    }
}
