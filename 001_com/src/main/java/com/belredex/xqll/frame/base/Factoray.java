/*
 * Holds the single instance that lazily creates tools, models and business objects by key through
 * a BussinessRegedit registry and caches them in three maps. It also holds the dispatch list that
 * every message is broadcast to. That list is built on the first sendMsg from the registry's
 * frame, business-controller and monitor maps, and after deleteProcessMsgDispatch it is rebuilt on
 * the next message. The caches, the dispatch list and the build flag are guarded by the instance
 * lock. sendMsg delivers outside that lock, on a snapshot, so a receiver may send further messages
 * or reset the list while handling one.
 */
package com.belredex.xqll.frame.base;

import com.belredex.xqll.business.BussinessRegedit;
import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.frame.iteration.RegistrationObjectBase;
import com.belredex.xqll.ui.base.FactoryUI;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.bussiness.MessageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * SDK的顶层逻辑管理工厂：工具、模型、业务对象按KEY懒创建并缓存，由注册表（BussinessRegedit）创建。
 * 消息由MessageManager.sendMessage交到sendMsg，依次送给消息分发表里的框架对象、业务控制器、SDK入口和监控对象
 */
public class Factoray {

    private static Factoray factoray = null;

    private final HashMap<String, ToolsObjectBase> m_arrTools = new HashMap<>();
    private final HashMap<String, BussinessObjectBase> m_arrBussiness = new HashMap<>();
    private final HashMap<String, BusinessModelBase> m_arrModle = new HashMap<>();
    private final RegistrationObjectBase m_registrationObject;
    /**
     * 接收全部消息的对象，第一次发消息时建立，deleteProcessMsgDispatch后重建
     */
    private ArrayList<BussinessObjectBase> processMsgDispatch = null;
    /**
     * Set while the dispatch list is being built. Java locks are reentrant, so a message sent from
     * a controller constructor during the build would otherwise start a second, recursive build;
     * with the flag it gets an empty receiver list instead.
     */
    private boolean buildingDispatch = false;

    private Factoray() {
        m_registrationObject = createRegistration();
    }

    public static synchronized Factoray getInstance() {
        if (null == factoray) {
            factoray = new Factoray();
        }
        return factoray;
    }

    private static RegistrationObjectBase createRegistration() {
        return new BussinessRegedit();
    }

    /**
     * 把消息送给分发表里的每个对象
     *
     * @param objKey 发送者/消息组KEY
     * @param msgKey 消息
     * @param obj    参数
     */
    public void sendMsg(String objKey, String msgKey, Object obj) {
        // Null keys become empty strings so receivers can call equals on them without null checks.
        if (objKey == null) {
            objKey = "";
        }
        if (msgKey == null) {
            msgKey = "";
        }
        // Every receiver gets the message whatever receiveMsg returns; a true result does not stop
        // delivery to the rest.
        for (BussinessObjectBase target : getProcessMsgDispatch()) {
            target.receiveMsg(objKey, msgKey, obj);
        }
    }

    private synchronized ArrayList<BussinessObjectBase> getProcessMsgDispatch() {
        if (processMsgDispatch == null) {
            if (buildingDispatch) {
                // 建立分发表时（控制器构造中）发出的消息没有接收者
                return new ArrayList<>();
            }
            buildingDispatch = true;
            // The finally clears the flag even when a registry call throws; processMsgDispatch
            // then stays null, so the next message retries the build.
            try {
                ArrayList<BussinessObjectBase> list = new ArrayList<>();
                // The order here is the delivery order: frame objects first, then business
                // controllers in their LinkedHashMap registration order, then monitors.
                list.addAll(m_registrationObject.initRegisterFrameObj().values());
                list.addAll(m_registrationObject.initRegisterBzObj().values());
                list.addAll(m_registrationObject.initRegisterMonitorObj().values());
                processMsgDispatch = list;
            } finally {
                buildingDispatch = false;
            }
        }
        // 处理消息时可能重建分发表，按当时的副本发送
        return new ArrayList<>(processMsgDispatch);
    }

    /**
     * 删除消息分发表，下一条消息时按注册表重建（控制器和它们的组件重新创建）
     */
    public synchronized void deleteProcessMsgDispatch() {
        processMsgDispatch = null;
    }

    /**
     * 获取业务对象：依次查业务对象、视图、框架和监控对象的注册
     */
    public synchronized BussinessObjectBase getBussiness(String bussinessKey) {
        // The check is containsKey rather than null, so a key that none of the four lookups
        // resolves is cached as null and the registry is asked only once per key.
        if (!m_arrBussiness.containsKey(bussinessKey)) {
            BussinessObjectBase obj = m_registrationObject.registrationBussinessObject(bussinessKey);
            if (obj == null) {
                obj = m_registrationObject.registerViewObj(bussinessKey);
            }
            if (obj == null) {
                obj = m_registrationObject.registerFrameObj(bussinessKey);
            }
            if (obj == null) {
                obj = m_registrationObject.registerMonitorObj(bussinessKey);
            }
            // Objects that did not set their own key receive the lookup key, so getKey matches the
            // key they are cached under.
            if (obj != null && obj.getKey() == null) {
                obj.setKey(bussinessKey);
            }
            m_arrBussiness.put(bussinessKey, obj);
        }
        return m_arrBussiness.get(bussinessKey);
    }

    public synchronized BusinessModelBase getModel(String modleKey) {
        if (!m_arrModle.containsKey(modleKey)) {
            // Whatever the registry returns, null included, is cached under the key until
            // delAllModle clears the map.
            m_arrModle.put(modleKey, m_registrationObject.registrationModleObject(modleKey));
        }
        return m_arrModle.get(modleKey);
    }

    /**
     * 删除全部模型，下次取时重新创建
     */
    public synchronized void delAllModle() {
        // Each cached model gets onDestroy before the map is cleared; null entries are skipped.
        for (Map.Entry<String, BusinessModelBase> entry : m_arrModle.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onDestroy();
            }
        }
        m_arrModle.clear();
    }

    public synchronized ToolsObjectBase getTool(String toolKey) {
        // Keys the registry does not recognise cache null here too, so getTool keeps returning
        // null for them without asking again.
        if (!m_arrTools.containsKey(toolKey)) {
            m_arrTools.put(toolKey, m_registrationObject.registrationToolsObject(toolKey));
        }
        return m_arrTools.get(toolKey);
    }

    /**
     * 删除全部工具，下次取时重新创建
     */
    public synchronized void delAllTool() {
        for (Map.Entry<String, ToolsObjectBase> entry : m_arrTools.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onDestroy();
            }
        }
        m_arrTools.clear();
    }

    public FactoryUI getUiObject() {
        return FactoryUI.getInstance();
    }

    public MessageManager getMsgObject() {
        // The message manager lives in the UI factory under UIKeyDefine.MsgManager and is cast to
        // MessageManager.
        return (MessageManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.MsgManager);
    }
}
