/*
 * Single shared entry point that creates business handlers, models and tools on first request
 * through a registration object, and caches them in three maps by key. sendMsg first offers each
 * message to SystemMessageDeal; only if that returns false is the message passed to the business
 * handler bound to it and then to the statistics tool. The UI factory and the message manager both
 * come from FactoryUI, the message manager once in the constructor. The del methods drop a cached
 * object so that the next get builds a new one.
 */
package com.frame.abs.frame.base;

import com.frame.abs.business.BussinessRegedit;
import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.tool.statisticEntry.StatisticMsgManage;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.MessageManager;

import java.util.HashMap;

/**
 * 顶层逻辑管理工厂
 */
public class Factoray {

    // 单例模式下先定义一个 私有的 静态属性，并且设置为null
    private static Factoray factoray = null;
    private String TAG = "Factoray     ";

    /**
     * Cache maps keyed by the same strings passed to getTool, getBussiness and getModel; a value
     * stays until the matching del call, even if it is null.
     */
    private HashMap<String, ToolsObjectBase> m_arrTools;
    private HashMap<String, BussinessObjectBase> m_arrBussiness;
    private HashMap<String, BusinessModelBase> m_arrModle;
    private BussinessRegedit m_registrationObject;
    private SystemMessageDeal systemMessageDeal;
    protected MessageManager m_pMessageManager;
    private FactoryUI m_uiObject;

    // 私有的构造方法，外部不允许直接 new  这个对象，必须走单例模式
    private Factoray() {
        this.m_arrTools = new HashMap<String, ToolsObjectBase>();
        this.m_arrBussiness = new HashMap<String, BussinessObjectBase>();
        this.m_arrModle = new HashMap<String, BusinessModelBase>();
        this.m_registrationObject = new BussinessRegedit();
        // The returned FactoryUI is not kept here; m_uiObject stays null until getUiObject is
        // first called.
        m_registrationObject.registrationUiObject();

        systemMessageDeal = new SystemMessageDeal();

        try {
            // If the lookup or the cast throws, the exception is dropped and m_pMessageManager
            // stays null, which getMsgObject then returns.
            m_pMessageManager = (MessageManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.MsgManager);
        } catch (Exception e) {

        }
    }

    // 公共的获取单例对象的方法
    public static Factoray getInstance() {
        // The first call builds the instance and runs the constructor's registrations; later calls
        // return that same object.
        if (null == factoray) {
            factoray = new Factoray();
        }
        return factoray;
    }

    public void sendMsg(String msgUid, String msgKey, Object obj) {

        // A true result means SystemMessageDeal consumed the message, so neither the business
        // handler nor the statistics tool sees it.
        boolean ret = systemMessageDeal.receiveMsg(msgUid, msgKey, obj);
        if (ret == false) {
            // 给相应的Controller发消息
            String bussinessKey = this.m_registrationObject.bindBussiness(msgUid, msgKey);
            BussinessObjectBase pBussinessObjectBase = this.getBussiness(bussinessKey);
            // The handler comes from the cache and is created on first use of its key; the
            // statistics tool below runs only after this call returns.
            pBussinessObjectBase.receiveMsg(msgUid, msgKey, obj);

            // 获取工具
            StatisticMsgManage statisticMsgManage = (StatisticMsgManage) this.getTool("StatisticMsgManage");
            statisticMsgManage.start(msgUid, msgKey, obj);
        }
    }

    /**
     * 获取处理器对象
     *
     * @param bussinessKey
     * @return
     */
    public BussinessObjectBase getBussiness(String bussinessKey) {

        // 如果没有创建则注册并加到map中缓存起来
        if (this.m_arrBussiness.containsKey(bussinessKey) == false) {
            // The registration result is stored as is, so a null for an unknown key is cached and
            // returned again without another registration attempt.
            this.m_arrBussiness.put(bussinessKey, this.m_registrationObject.registrationBussinessObject(bussinessKey));
        }

        // 获取
        return this.m_arrBussiness.get(bussinessKey);
    }

    /**
     * 删除处理器对象
     *
     * @param bussinessKey
     */
    public void delBussiness(String bussinessKey) {
        if (this.m_arrBussiness.containsKey(bussinessKey) == true) {
            // The next getBussiness with this key registers a fresh object rather than returning
            // the removed one.
            this.m_arrBussiness.remove(bussinessKey);
        }
    }

    /**
     * 获取模型对象
     *
     * @param modleKey
     * @return
     */
    public BusinessModelBase getModel(String modleKey) {

        // 如果没有创建则注册并加到map中缓存起来
        if (this.m_arrModle.containsKey(modleKey) == false) {
            this.m_arrModle.put(modleKey, this.m_registrationObject.registrationModleObject(modleKey));
        }

        // 获取
        return this.m_arrModle.get(modleKey);
    }

    /**
     * 删除模型对象
     *
     * @param modleKey
     */
    public void delModle(String modleKey) {
        if (this.m_arrModle.containsKey(modleKey) == true) {
            this.m_arrModle.remove(modleKey);
        }
    }

    /**
     * 获取工具对象
     *
     * @param toolKey
     * @return
     */
    public ToolsObjectBase getTool(String toolKey) {

        // 如果没有创建则注册并加到map中缓存起来
        if (this.m_arrTools.containsKey(toolKey) == false) {
            this.m_arrTools.put(toolKey, this.m_registrationObject.registrationToolsObject(toolKey));
        }

        // 获取
        return this.m_arrTools.get(toolKey);
    }

    /**
     * 删除工具对象
     *
     * @param toolKey
     */
    public void delTool(String toolKey) {
        if (this.m_arrTools.containsKey(toolKey) == true) {
            this.m_arrTools.remove(toolKey);
        }
    }


    public FactoryUI getUiObject() {

        if (this.m_uiObject == null) {
            // Filled lazily and reset to null by delUiObject, after which the next call asks the
            // registration object again.
            this.m_uiObject = this.m_registrationObject.registrationUiObject();
        }

        return this.m_uiObject;
    }

    public void delUiObject() {
        this.m_uiObject = null;
    }

    public MessageManager getMsgObject() {
        return this.m_pMessageManager;
    }
}
